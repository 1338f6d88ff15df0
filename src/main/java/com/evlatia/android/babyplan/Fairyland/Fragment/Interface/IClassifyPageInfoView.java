/*
 * Declares the callbacks a category page receives for its album list, both first load and
 * load-more, along with failures and going offline.
 */
package com.evlatia.android.babyplan.Fairyland.Fragment.Interface;

import com.evlatia.android.babyplan.Common.Bean.BannerEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;

import java.util.List;

public interface IClassifyPageInfoView extends IBaseView {
    //获取专辑列表 成功
    void onGetAlbumListSuccess(List<AlbumsEntity> list);
    /**
     * This overload also carries the banners shown below the albums, alongside the album list.
     */
    void onGetAlbumListSuccess(List<AlbumsEntity> list,List<BannerEntity> bottomList);

    //获取专辑列表  加载更多 成功
    void onGetAlbumListLoadMoreSuccess(List<AlbumsEntity> list);

    //获取专辑列表 失败
    void onGetAlbumListError(Object failed);
    //获取专辑列表  加载更多 失败
    void onGetAlbumListLoadMoreError(Object failed);
    void onBeOffline();
}
