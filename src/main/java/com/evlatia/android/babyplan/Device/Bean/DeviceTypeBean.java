/*
 * Carries a parsed device-type reply: a status code, a message, and the list of type entries that
 * AdapterDeviceClassify shows by name and icon. The class has only getters, so code that uses it
 * reads these values and never changes them.
 */
package com.evlatia.android.babyplan.Device.Bean;

import java.util.List;

/**
 * GET device_type: App server reply {errcode, errmsg, data:[{device_type, name, icon}]}; errcode 0
 * means success.
 */
public class DeviceTypeBean {
    private int errcode;
    private String errmsg;
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One element of data; its field names spell the reply keys exactly, underscore included.
     */
    public static class DataBean {
        private String device_type;
        private String name;
        private String icon;

        public String getDevice_type() {
            return device_type;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
