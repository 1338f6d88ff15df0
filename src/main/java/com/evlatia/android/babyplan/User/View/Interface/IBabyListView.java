package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

import java.util.List;

/**
 * 描述：列出所有宝贝(当前宝贝 + 已管理宝贝)
 */
public interface IBabyListView extends IBaseView {
    //获取宝贝列表成功
    void onGetBabyListSuccess(List<BabyInfoEntity> list);
    //检查宝贝成功，如果存在该宝贝
    void onGetBabyListCheckBabyExits(BabyInfoEntity entity);
    //检查宝贝成功，如果不存在该宝贝
    void onGetBabyListCheckBabyNotExits();
    //检查宝贝成功，如果宝贝列表是空的
    void onGetBabyListCheckEmptyData();
    //刷新宝贝列表成功
    void onRefreshBabySuccess(List<BabyInfoEntity> list);
}
