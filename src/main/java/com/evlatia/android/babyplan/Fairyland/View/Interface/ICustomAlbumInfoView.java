/*
 * Declares the callbacks through which a custom-album view gets results: a resource list for
 * refresh and for load-more, each with an error call, plus offline, album reset, deletion and play
 * notices.
 */
package com.evlatia.android.babyplan.Fairyland.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;

import java.util.List;

public interface ICustomAlbumInfoView extends IBaseView {
    void onGetResourceRefreshSuccess(List<ResourceEntity> resourceEntities);

    void onGetResourceRefreshError();

    void onGetResourceLoadMoreSuccess(List<ResourceEntity> resourceEntities);

    void onGetResourceLoadMoreError();

    void onBeOffline();

    void onRestAlbumsSuccess();

    void onDeleteCustomResourceSuccess();

    void onPlayResourceSuccess(String name);
}
