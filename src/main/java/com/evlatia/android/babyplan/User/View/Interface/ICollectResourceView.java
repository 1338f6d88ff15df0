package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

import java.util.List;

/**
 * 描述：我的——>收藏——>音频、视频
 */
public interface ICollectResourceView extends IBaseView {
    //加载更多成功
    void onLoadMoreDataSuccess(List<CollectEntity> rows);
    //加载更多失败
    void onLoadMoreDataError();
    //刷新加载数据成功
    void onLoadDataSuccess(List<CollectEntity> rows, int total);
    //刷新加载数据失败
    void onLoadDataError();
}
