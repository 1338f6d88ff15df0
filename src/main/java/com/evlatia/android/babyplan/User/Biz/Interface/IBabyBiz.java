/*
 * Declares the operations on baby records: a paged list, labels, a single record's info, and add,
 * delete and update. Every method returns void, so any result can reach the caller only through
 * the OnCallBackListener argument.
 */
package com.evlatia.android.babyplan.User.Biz.Interface;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.User.Retrofit.Params.BabyAddParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.BabyDelParams;
import com.evlatia.android.babyplan.User.Retrofit.Params.BabyUpdateParams;

public interface IBabyBiz {

    /**
     * page and rows are passed as strings, not numbers, so callers must format them first.
     */
    void getList(String uid, String token, String page, String rows, OnCallBackListener listener);

    void getLabel(OnCallBackListener listener);

    void getInfo(String uid, String token, String bid, OnCallBackListener listener);

    void addBaby(BabyAddParams params, OnCallBackListener listener);

    void del(BabyDelParams params, OnCallBackListener listener);

    void update(BabyUpdateParams params, OnCallBackListener listener);
}
