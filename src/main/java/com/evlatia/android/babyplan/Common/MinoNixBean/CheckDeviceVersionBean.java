package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

/**
 * SDK data of checkDeviceVersion: {version, vcode, update_modules:[{feature}]}; an empty
 * update_modules means the firmware is current.
 */
public class CheckDeviceVersionBean {
    private String version;
    private String vcode;
    private List<UpdateModulesBean> update_modules;

    public String getVersion() {
        return version;
    }

    public String getVcode() {
        return vcode;
    }

    public List<UpdateModulesBean> getUpdate_modules() {
        return update_modules;
    }

    public static class UpdateModulesBean {
        private String feature;

        public String getFeature() {
            return feature;
        }
    }
}
