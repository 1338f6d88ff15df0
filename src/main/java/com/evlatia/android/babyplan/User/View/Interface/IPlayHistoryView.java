/*
 * Callbacks for a paged play-history list: the first load and each load-more report success with
 * entities or failure with untyped data.
 */
package com.evlatia.android.babyplan.User.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.User.Orm.PlayHistoryEntity;

import java.util.List;

public interface IPlayHistoryView extends IBaseView {
    void onLoadDataError(Object data);
    void onLoadDataSuccess(List<PlayHistoryEntity> list);
    void onLoadDataMoreError(Object data);
    void onLoadDataMoreSuccess(List<PlayHistoryEntity> list);
}
