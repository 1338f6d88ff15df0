/*
 * Shows the locally stored tags as tabs: getTabs reads every TagEntity row through the
 * TagEntityDao taken from AppGlobal.daoSession, sorted by ascending Id, and hands the list to
 * ITabClassifyView, or reports an error when the table is empty.
 */
package com.evlatia.android.babyplan.Fairyland.Presenter;

import com.google.gson.Gson;
import com.minonix.sdk.resource.ResourceManager;
import com.evlatia.android.babyplan.Common.GreenDao.TagEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Fairyland.Biz.Impl.RecommendBizImpl;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IRecommendBiz;
import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;
import com.evlatia.android.babyplan.Fairyland.View.Interface.ITabClassifyView;

import java.util.List;

public
class TabClassifyPresenter extends BasePresenter
{
    private ITabClassifyView mView;
    private IRecommendBiz mBiz;
    private Gson mGson = new Gson();
    private TagEntityDao mDao;
    private ResourceManager mResourceManager;

    public TabClassifyPresenter(ITabClassifyView view)
    {
        super(view);
        this.mView = view;
        this.mBiz = new RecommendBizImpl();
        mDao = AppGlobal.daoSession.getTagEntityDao();
    }

    // 获取本地保存的标签(按 id 升序排列)
    public void getTabs()
    {
        // Runs directly on the caller's thread rather than inside work; an empty table yields
        // OnGetTabsError with a fixed message instead of an empty list.
        List<TagEntity> list = mDao.queryBuilder().orderAsc(TagEntityDao.Properties.Id).list();
        if(list.size() == 0)
            mView.OnGetTabsError("无数据");
        else
            mView.OnGetTabsSuccess(list);
    }
}
