/*
 * Base for service implementations that keeps the constructor's Context for subclasses to use in
 * requests.
 */
package com.minonix.sdk.base.base;

import android.content.Context;

public abstract class AbstractServiceImpl implements PlusBaseService {

    public final static String TAG = AbstractServiceImpl.class.getSimpleName();
    protected Context context;

    public AbstractServiceImpl(Context context) {
        this.context = context;
    }
}
