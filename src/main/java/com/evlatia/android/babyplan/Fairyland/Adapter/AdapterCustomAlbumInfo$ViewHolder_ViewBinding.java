/*
 * Connects the five views of one custom-album row to the fields of a ViewHolder. The constructor
 * looks each view up by id in the row's root and casts it to the field's type. unbind later clears
 * those fields and the target. Binding and unbinding form a strict pair: a second unbind throws
 * IllegalStateException.
 */
package com.evlatia.android.babyplan.Fairyland.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatia.android.babyplan.R;

public class AdapterCustomAlbumInfo$ViewHolder_ViewBinding<T extends AdapterCustomAlbumInfo.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public AdapterCustomAlbumInfo$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field text is used in the error when an id is missing or its view has the wrong
    // type.
    target.mBtnPlayStart = Utils.findRequiredViewAsType(source, R.id.btn_play_start, "field 'mBtnPlayStart'", ImageView.class);
    target.mBtnPlayStop = Utils.findRequiredViewAsType(source, R.id.btn_play_stop, "field 'mBtnPlayStop'", ImageView.class);
    target.mLength = Utils.findRequiredViewAsType(source, R.id.length, "field 'mLength'", TextView.class);
    target.mBtnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'mBtnDel'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind; the local copy is what the fields below are cleared
    // through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnPlayStart = null;
    target.mBtnPlayStop = null;
    target.mLength = null;
    target.mBtnDel = null;
    target.mTitle = null;

    this.target = null;
  }
}
