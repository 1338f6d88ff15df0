/*
 * Callbacks that a baby-detail screen implements for one baby: avatar upload, labels, loading and
 * updating its info, deletion and refresh.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.AddAvatarBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Bean.BabyInfoBean;
import com.evlatia.android.babyplan.User.Bean.BabyLabelBean;

public interface IBabyInfoView extends IBaseView {
    //上传头像成功
    void onUploadSuccess(String path, AddAvatarBean avatar);

    //获取标签成功
    void onGetLabelSuccess(BabyLabelBean result);

    //编辑宝贝信息成功
    void onUpdateSuccess(Object object);

    //编辑宝贝信息失败
    void onUpdateError(String msg);

    //获取宝贝信息成功
    void onGetInfoSuccess(BabyInfoBean info);

    //删除宝贝成功
    void onDelSuccess(int size);

    /**
     * Reports a refresh without passing any data.
     */
    void onRefreshSuccess();

    /**
     * Failure counterpart of onDelSuccess, carrying only a message.
     */
    void onDelError(String msg);
}
