/*
 * Wires FamilyActivity to its layout: the constructor finds each required view in the source view,
 * stores it in the matching target field, and routes clicks on btn_del, btn_submit and btn_back to
 * target.onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.evlatia.android.babyplan.User.View.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlatia.android.babyplan.R;

public class FamilyActivity_ViewBinding<T extends FamilyActivity> implements Unbinder {
  protected T target;

  /**
   * Click-bound views kept only so unbind can remove their listeners.
   */
  private View viewBtnDel;

  private View viewBtnSubmit;

  private View viewBtnBack;

  @UiThread
  public FamilyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'onViewClicked'");
    target.mBtnDel = Utils.castView(view, R.id.btn_del, "field 'mBtnDel'", TextView.class);
    viewBtnDel = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mBoxContent = Utils.findRequiredViewAsType(source, R.id.box_content, "field 'mBoxContent'", LinearLayout.class);
    target.mBoxLoading = Utils.findRequiredViewAsType(source, R.id.box_loading, "field 'mBoxLoading'", ProgressBar.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // btn_back has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnDel = null;
    target.mRv = null;
    target.mBtnSubmit = null;
    target.mSrl = null;
    target.mBoxContent = null;
    target.mBoxLoading = null;
    target.mTvTips = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
