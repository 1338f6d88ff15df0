/*
 * Connects GreenDaoActivityAdd's four EditText fields to views found by id in the given root, and
 * clears them again on unbind. Each lookup is required, so a layout lacking one of these ids fails
 * during construction.
 */
package com.evlatia.android.babyplan.Common.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlatia.android.babyplan.R;

public class GreenDaoActivityAdd_ViewBinding<T extends GreenDaoActivityAdd> implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    protected T target;

    @UiThread
    public GreenDaoActivityAdd_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'mEtSex'", EditText.class);
        target.mEtAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'mEtAge'", EditText.class);
        target.mEtImage = Utils.findRequiredViewAsType(source, R.id.et_image, "field 'mEtImage'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mEtName = null;
        target.mEtSex = null;
        target.mEtAge = null;
        target.mEtImage = null;

        this.target = null;
    }
}
