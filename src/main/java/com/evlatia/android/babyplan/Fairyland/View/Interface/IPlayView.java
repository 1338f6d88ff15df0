/*
 * Declares the callbacks a play view receives: the episode list, one album's details, recommended
 * albums or an error object, offline, collect added or checked, and an added-to-custom-album
 * result passed as a size.
 */
package com.evlatia.android.babyplan.Fairyland.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.ResourceBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.Fairyland.Bean.EpisodeListBean;

import java.util.List;

/**
 * 播放演示的View接口
 */

public interface IPlayView extends IBaseView {
    void onGetEpisodeListSuccess(EpisodeListBean episodeListBean);

    void onGetAlbumSuccess(ResourceBean info);

    void onGetAlbumRecommendSuccess(List<AlbumsEntity> values);

    void onGetAlbumRecommendError(Object error);

    void onBeOffline();

    void onAddCollectSuccess();

    void onCheckCollectSuccess(ResourceBean value);

    void addCustomAlbumSuccess(int size);

}
