/*
 * Two callbacks for a tab screen: the loaded list of tag entities, or an error passed as a plain
 * Object.
 */
package com.evlatia.android.babyplan.Fairyland.View.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;

import java.util.List;

public interface ITabClassifyView extends IBaseView {
    void OnGetTabsSuccess(List<TagEntity> tagEntities);

    void OnGetTabsError(Object error);
}
