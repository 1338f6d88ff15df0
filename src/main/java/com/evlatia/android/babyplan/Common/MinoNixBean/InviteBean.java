/*
 * Holds one boolean flag, registed, read through isRegisted, which is false on a fresh instance.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

public class InviteBean {

    /**
     * registed : false
     */

    private boolean registed;

    public boolean isRegisted() {
        return registed;
    }

    public void setRegisted(boolean registed) {
        this.registed = registed;
    }
}
