/*
 * Callbacks for a family-member screen: the loaded member list, then notices with no data that a
 * change, deletion or device unbinding succeeded.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.UsersBeanEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

import java.util.List;

public interface IFamilyView extends IBaseView {
    //获取家庭成员成功
    void onLoadUserSuccess(List<UsersBeanEntity> list);
    //修改成功
    void onChangeSuccess();
    //删除成功
    void onDelSuccess();
    //解绑设备成功
    void onUnbindDeviceSuccess();
}
