/*
 * Callbacks that a baby-adding screen implements to receive results: the avatar upload with its
 * path, the labels, the add outcome, and a list reload.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.AddAvatarBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Bean.BabyLabelBean;

public interface IBabyAddView extends IBaseView {
    //上传头像成功
    void onUploadSuccess(String path, AddAvatarBean avatar);
    //获取标签成功
    void onGetLabelSuccess(BabyLabelBean result);
    //添加宝贝信息成功
    void onAddBabySuccess(Object object);
    /**
     * Failure counterpart of onAddBabySuccess, carrying only a message.
     */
    void onAddBabyFailed(String msg);
    //获取宝贝列表成功
    void onGetBabyListSuccess();
}
