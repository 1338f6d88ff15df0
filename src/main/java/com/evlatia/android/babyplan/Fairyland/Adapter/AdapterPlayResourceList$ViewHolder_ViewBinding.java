/*
 * Connects the five views of one play-resource row to a ViewHolder's fields. The constructor finds
 * each view by id under the row's root and casts it to the declared type. unbind then sets those
 * fields and the stored target to null. Calling unbind twice throws IllegalStateException because
 * the target is already gone.
 */
package com.evlatia.android.babyplan.Fairyland.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatia.android.babyplan.R;

public class AdapterPlayResourceList$ViewHolder_ViewBinding<T extends AdapterPlayResourceList.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; null here means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public AdapterPlayResourceList$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a view is missing or of another
    // type.
    target.mTvEpisode = Utils.findRequiredViewAsType(source, R.id.tv_episode, "field 'mTvEpisode'", TextView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", ImageView.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    target.mBtnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'mBtnStop'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind before touching any field, so the holder is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvEpisode = null;
    target.mBtnAdd = null;
    target.mBtnPlay = null;
    target.mBtnStop = null;
    target.mLayout = null;

    this.target = null;
  }
}
