/*
 * Binds the five view fields of AdapterPlayHistory.ViewHolder to views in its row layout, and
 * later clears them. The constructor looks up each id in source. findRequiredViewAsType throws if
 * the id is absent or the view has a different type, and the quoted string names the field in that
 * message. unbind nulls every field and then the target, so a second call throws
 * IllegalStateException.
 */
package com.evlatia.android.babyplan.User.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatia.android.babyplan.R;

public class AdapterPlayHistory$ViewHolder_ViewBinding<T extends AdapterPlayHistory.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AdapterPlayHistory$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mBtnPlayStart = Utils.findRequiredViewAsType(source, R.id.btn_play_start, "field 'mBtnPlayStart'", ImageView.class);
    target.mBtnPlayStop = Utils.findRequiredViewAsType(source, R.id.btn_play_stop, "field 'mBtnPlayStop'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mLength = Utils.findRequiredViewAsType(source, R.id.length, "field 'mLength'", TextView.class);
    target.mBtnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'mBtnDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnPlayStart = null;
    target.mBtnPlayStop = null;
    target.mTitle = null;
    target.mLength = null;
    target.mBtnDel = null;

    this.target = null;
  }
}
