/*
 * Wires GreenDaoEditActivity's four EditText fields and its submit button to views found by id,
 * and undoes both on unbind. The submit view is kept in a field only so unbind can remove its
 * click listener. That listener forwards clicks to onViewClicked through a debouncing wrapper that
 * drops rapid repeats.
 */
package com.evlatia.android.babyplan.Common.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlatia.android.babyplan.R;

public class GreenDaoEditActivity_ViewBinding<T extends GreenDaoEditActivity> implements Unbinder {
    protected T target;

    private View submitView;

    @UiThread
    public GreenDaoEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'mEtSex'", EditText.class);
        target.mEtAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'mEtAge'", EditText.class);
        target.mEtImage = Utils.findRequiredViewAsType(source, R.id.et_image, "field 'mEtImage'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mEtName = null;
        target.mEtSex = null;
        target.mEtAge = null;
        target.mEtImage = null;

        // Clearing the listener drops its reference to target, so the button no longer calls into
        // the activity after unbind.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
