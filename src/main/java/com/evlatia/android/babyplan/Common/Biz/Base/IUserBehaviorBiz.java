package com.evlatia.android.babyplan.Common.Biz.Base;

import com.evlatia.android.babyplan.Common.Retrofit.Params.AddBabyParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.UpdateBabyParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.addDeviceParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.updateDeviceParams;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;

/**
 * Add and update calls take parameter objects, but the delete calls take loose strings. Their
 * order matters: delDevice takes userId, token, serialNo, thirdUserId; delBaby takes userId,
 * token, babyId.
 */
public interface IUserBehaviorBiz {

    //用户行为
    void behavior(BehaviorParams params,OnCallBackListener listener);

    //添加设备
    void addDevice(addDeviceParams params,OnCallBackListener listener);
    //修改设备
    void updateDevice(updateDeviceParams params,OnCallBackListener listener);
    //解除设备
    void delDevice(String userId,String token,String serialNo,String thirdUserId,OnCallBackListener listener);


    //添加宝宝
    void addBaby(AddBabyParams params,OnCallBackListener listener);
    //修改宝宝
    void updateBaby(UpdateBabyParams params,OnCallBackListener listener);
    //解除宝宝
    void delBaby(String userId,String token,String babyId,OnCallBackListener listener);
}
