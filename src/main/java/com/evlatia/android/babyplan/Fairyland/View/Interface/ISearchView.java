/*
 * Declares what a search view must support: result lists for a first search, for load-more and for
 * fuzzy matches, switching between its history, fuzzy and result boxes, the stored search history,
 * recommendations, offline, and setting the keyword shown.
 */
package com.evlatia.android.babyplan.Fairyland.View.Interface;

import com.evlatia.android.babyplan.Common.MinoNixBean.SearchBean;
import com.evlatia.android.babyplan.Common.View.Base.IBaseView;
import com.evlatia.android.babyplan.Fairyland.Bean.AnimationRecommendBean;
import com.evlatia.android.babyplan.Fairyland.Orm.SearchHistory;

import java.util.List;

public interface ISearchView extends IBaseView {
    void onLoadMoreSuccess(List<SearchBean.ResourcesBean> data);

    void onGetResultSuccess(List<SearchBean.ResourcesBean> resources);

    void onGetFuzzySuccess(List<SearchBean.ResourcesBean> fuzzySearchList);

    void onBeOffline();

    void showHistoryBox();

    void showFuzzyBox();

    void showResultBox();

    void getHistorySuccess(List<SearchHistory> list);

    void onAfterTextChanged();

    /**
     * The only member here that returns a value, so the implementing view reports this flag
     * instead of receiving it.
     */
    boolean getCanFuzzy();

    void onCloseFuzzy();

    void toggle(boolean show);

    void onGetSearchRecommendListSuccess(AnimationRecommendBean data);

    void setKeyword(String keyword);
}
