package com.evlatia.android.babyplan.Common.MinoNixBean;

/**
 * SDK data of getDeviceBindInfo: whether the device is bound, the phone of its
 * binder and the device id (mainctl).
 */
public class BindInfoBean {
    private boolean isBinded;
    private String bindtel;
    private String mainctl;

    public boolean isIsBinded() {
        return isBinded;
    }

    public String getBindtel() {
        return bindtel;
    }

    public String getMainctl() {
        return mainctl;
    }
}
