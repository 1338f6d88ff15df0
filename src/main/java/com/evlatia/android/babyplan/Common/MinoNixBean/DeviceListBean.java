/*
 * Holds the device list that Gson parses; each entry is parsed straight into the imported
 * DeviceEntity type.
 */
package com.evlatia.android.babyplan.Common.MinoNixBean;

import com.evlatia.android.babyplan.Device.Orm.DeviceEntity;
import java.util.List;

/**
 * SDK data of getDeviceList: {mcids:[DeviceEntity]}.
 */
public class DeviceListBean {
    private List<DeviceEntity> mcids;

    public List<DeviceEntity> getMcids() {
        return mcids;
    }
}
