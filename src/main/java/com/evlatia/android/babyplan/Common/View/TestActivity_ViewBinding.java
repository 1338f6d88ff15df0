/*
 * Binds TestActivity's five annotated view fields by looking each one up by id under the given
 * root view, and clears them in unbind. Each lookup fails with an exception if the id is missing
 * or the view has a different type. After unbind the target reference is dropped, so a second
 * unbind throws IllegalStateException.
 */
package com.evlatia.android.babyplan.Common.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.Common.weigets.PlayingAnimatorView;
import com.evlatia.android.babyplan.Device.Weigets.TogglePlayView;
import com.evlatia.android.babyplan.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TestActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.mTogglePlayView = Utils.findRequiredViewAsType(source, R.id.TogglePlayView, "field 'mTogglePlayView'", TogglePlayView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.LoadingView, "field 'mLoadingView'", LoadingView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mBoxSong = Utils.findRequiredViewAsType(source, R.id.box_song, "field 'mBoxSong'", RelativeLayout.class);
    target.mPlayingAnimatorView = Utils.findRequiredViewAsType(source, R.id.PlayingAnimatorView, "field 'mPlayingAnimatorView'", PlayingAnimatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTogglePlayView = null;
    target.mLoadingView = null;
    target.mTvName = null;
    target.mBoxSong = null;
    target.mPlayingAnimatorView = null;

    // Drops the reference so this binder no longer holds the activity.
    this.target = null;
  }
}
