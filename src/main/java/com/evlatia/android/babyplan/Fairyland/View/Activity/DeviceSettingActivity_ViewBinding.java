/*
 * Connects DeviceSettingActivity to its layout. The constructor looks up each view by id, casts it
 * into the activity's fields, and sends clicks on the back, custom-plan, hour and minute buttons
 * to onViewClicked through debouncing listeners. The four clicked views are kept in fields so
 * unbind can detach their listeners. unbind clears the activity's view fields and these
 * references, and a second call throws IllegalStateException.
 */
package com.evlatia.android.babyplan.Fairyland.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlatia.android.babyplan.R;

public class DeviceSettingActivity_ViewBinding<T extends DeviceSettingActivity> implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind is caught.
   */
  protected T target;

  /**
   * Each of these four fields holds one clicked view, so unbind can remove its listener.
   */
  private View view2131296353;

  private View view2131296379;

  private View view2131296371;

  private View view2131296372;

  @UiThread
  public DeviceSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type, so every id
    // here must exist in the bound layout.
    target.mScAutoPower = Utils.findRequiredViewAsType(source, R.id.sc_auto_power, "field 'mScAutoPower'", Switch.class);
    target.mScChildLock = Utils.findRequiredViewAsType(source, R.id.sc_child_lock, "field 'mScChildLock'", Switch.class);
    target.mScPlaySetting = Utils.findRequiredViewAsType(source, R.id.sc_play_setting, "field 'mScPlaySetting'", Switch.class);
    // The back button is both a field and a click target, so one lookup serves both: it is found
    // once, then cast into mBtnBack.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    view2131296353 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing one on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCloseHour = Utils.findRequiredViewAsType(source, R.id.tv_close_hour, "field 'mTvCloseHour'", TextView.class);
    target.mTvCloseMinute = Utils.findRequiredViewAsType(source, R.id.tv_close_minute, "field 'mTvCloseMinute'", TextView.class);
    target.mBoxPower = Utils.findRequiredViewAsType(source, R.id.box_power, "field 'mBoxPower'", LinearLayout.class);
    target.mBoxAutoClose = Utils.findRequiredViewAsType(source, R.id.box_auto_close, "field 'mBoxAutoClose'", LinearLayout.class);
    // The custom-plan, hour and minute buttons have no field in the activity; they are looked up
    // only to attach click listeners.
    view = Utils.findRequiredView(source, R.id.btn_custom_plan, "method 'onViewClicked'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_hour, "method 'onViewClicked'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_minute, "method 'onViewClicked'");
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScAutoPower = null;
    target.mScChildLock = null;
    target.mScPlaySetting = null;
    target.mBtnBack = null;
    target.mTvCloseHour = null;
    target.mTvCloseMinute = null;
    target.mBoxPower = null;
    target.mBoxAutoClose = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;

    this.target = null;
  }
}
