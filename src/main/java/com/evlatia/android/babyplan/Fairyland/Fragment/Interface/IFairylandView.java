/*
 * Declares the callbacks a screen receives when a tag list arrives or the app goes offline.
 */
package com.evlatia.android.babyplan.Fairyland.Fragment.Interface;

import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;

import java.util.List;

public interface IFairylandView extends IBaseView {
    void onGetTagsSuccess(List<TagEntity> list);

    void onBeOffline();
}
