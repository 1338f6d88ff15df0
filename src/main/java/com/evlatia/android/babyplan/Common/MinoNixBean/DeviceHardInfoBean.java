/*
 * Wraps a list of DeviceHardInfoEntity rows in a single field named list, which stays null until
 * setList is called.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import java.util.List;

public class DeviceHardInfoBean {
    private List<DeviceHardInfoEntity> list;

    public List<DeviceHardInfoEntity> getList() {
        return list;
    }

    public void setList(List<DeviceHardInfoEntity> list) {
        this.list = list;
    }
}
