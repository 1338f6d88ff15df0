/*
 * Defines the callbacks a user screen implements so a presenter can return results to it. These
 * cover the user's own data, the baby list and a user count, plus outcomes for logout, profile
 * update and upload. Logout, update and upload each have their own error callback, and there is a
 * shared offline notice.
 */
package com.evlatia.android.babyplan.User.Fragment.Interface;

import com.evlatia.android.babyplan.Common.Bean.LoadBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Bean.LogoutBean;
import com.evlatia.android.babyplan.User.Bean.UpdateUserInfoBean;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import java.util.List;

public interface IUserView extends IBaseView {
    void onGetUserInfoByLocationSuccess(UserInfoEntity userInfo);
    void onGetBabyListSuccess(List<BabyInfoEntity> babyInfo);
    void onBeOffline();
    void onGetUserCountSuccess(String userCount);
    void onLogoutSuccess(LogoutBean logoutBean);
    void onLogoutError(Object message);
    /**
     * The update result comes together with the upload path, so the screen gets both from one
     * callback.
     */
    void onUpdateInfoSuccess(UpdateUserInfoBean updateInfo, String uploadPath);
    void onUpdateInfoError(Object message);
    void onUploadError(Object message);
    void onUploadSuccess(LoadBean uploadInfo);
}
