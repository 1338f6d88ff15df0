/*
 * Callbacks that DeviceListActivity implements for its presenter: the device list loaded or
 * failed, the baby lookup for a tapped device succeeding, failing with a message or finding no
 * baby, and logout succeeding.
 */
package com.evlatia.android.babyplan.Device.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.Device.Orm.DeviceEntity;
import com.evlatia.android.babyplan.User.Bean.LogoutBean;

import java.util.List;

public interface IDeviceListView extends IBaseView {
    /**
     * 获取设备列表成功
     */
    void onGetDeviceListSuccess(List<DeviceEntity> mcids);

    /**
     * 获取设备列表失败
     */
    void onGetDeviceListError();

    /**
     * 设备所属用户，宝宝信息获取失败.没有宝宝信息
     */
    void onGetBabyListNoExist();

    /**
     * 获取设备所属用户，宝宝信息成功
     *
     * @param entity
     */
    void onGetBabyListSuccess(DeviceEntity entity);

    /**
     * 退出当前账号成功
     *
     * @param bean
     */
    void onLogoutSuccess(LogoutBean bean);

    /**
     * 获取设备所属用户，宝宝信息失败
     *
     * @param msg
     */
    void onGetBabyListError(String msg);
}
