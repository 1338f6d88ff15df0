/*
 * Loads the category tags shown on the main page, using a local greenDAO table as a cache in front
 * of the Minonix category list. If the table is empty, getTags fetches the categories, stores them
 * and then gives them to the view. Otherwise it gives the stored rows to the view at once and
 * refreshes the table in the background. The refreshed rows are seen only on a later getTags call.
 */
package com.evlatia.android.babyplan.Fairyland.Presenter;

import com.minonix.sdk.resource.ResourceManager;
import com.evlatia.android.babyplan.Common.GreenDao.TagEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.MinoNixBean.CategoryBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Fairyland.Biz.Impl.RecommendBizImpl;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IRecommendBiz;
import com.evlatia.android.babyplan.Fairyland.Fragment.Interface.IFairylandView;
import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;

import java.util.List;

/**
 * 梦幻仙境页的逻辑控制类
 */

public class FairylandPresenter extends BasePresenter {

    private IFairylandView mView;
    private IRecommendBiz mBiz;
    /**
     * Taken from the global daoSession in the constructor, so AppGlobal.daoSession must be set
     * before this presenter is built.
     */
    private final TagEntityDao mDao;
    private final ResourceManager mResourceManager;

    public FairylandPresenter(IFairylandView view) {
        super(view);
        mView=view;
        mBiz=new RecommendBizImpl();
        mDao= AppGlobal.daoSession.getTagEntityDao();
        // Built from the view's context, so the view must be able to supply one while the
        // presenter is being constructed.
        mResourceManager=new ResourceManager(mView.getContext());
    }

    //获取列表
    public void getTags(){
        // 读取本地分类
        List<TagEntity> localTags = mDao.queryBuilder()
                .orderAsc(TagEntityDao.Properties.Id)
                .list();
        // An empty cache takes the fetch-then-show path; any stored row takes the
        // show-then-refresh path.
        if (localTags.size()==0){
            // 数据库为空
            work(new CallBack() {
                @Override
                public void onTodo() {
                    MinonixUtil.getInstance().getCategoryList(0, new OnCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            CategoryBean bean= (CategoryBean) data;
                            List<CategoryBean.ModulesBean> modules = bean.getModules();
                            // Each module becomes one row, inserted in the order the response
                            // lists them.
                            for (int i=0;i<modules.size();i++){
                                CategoryBean.ModulesBean module = modules.get(i);
                                TagEntity tag=new TagEntity(null,module.getId(),module.getTitle(),
                                        module.getDescription(),module.getIcon(),module.getFlag(),module.getAttr());
                                mDao.insert(tag);
                            }
                            // Re-read from the table, sorted by Id like the cached path, so both
                            // paths give the view the same ordering. If this first fetch fails,
                            // the view receives no tags, only the error.
                            mView.onGetTagsSuccess(mDao.queryBuilder()
                                    .orderAsc(TagEntityDao.Properties.Id)
                                    .list());
                        }

                        @Override
                        public void onFailed(Object failed) {
                            mView.showToast("获取分类异常");
                        }

                        @Override
                        public void onBeOffline() {
                           mView.onBeOffline();
                        }
                    });
                }
            });
        }else{
            // The stored tags go to the view before any network call. The refresh below only
            // rewrites the table and never calls onGetTagsSuccess.
            mView.onGetTagsSuccess(localTags);

            // 刷新本地分类
            work(new CallBack() {
                @Override
                public void onTodo() {
                    MinonixUtil.getInstance().getCategoryList(0, new OnCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            // 先清除数据
                            mDao.deleteAll();
                            CategoryBean bean= (CategoryBean) data;
                            List<CategoryBean.ModulesBean> modules = bean.getModules();
                            for (int i=0;i<modules.size();i++){
                                CategoryBean.ModulesBean module = modules.get(i);
                                TagEntity tag=new TagEntity(null,module.getId(),module.getTitle(),
                                        module.getDescription(),module.getIcon(),module.getFlag(),module.getAttr());
                                mDao.insert(tag);
                            }
                        }
                        // A failed background refresh stays silent, since the cached tags are
                        // already on screen.
                        @Override
                        public void onFailed(Object failed) {

                        }

                        @Override
                        public void onBeOffline() {
                            mView.onBeOffline();
                        }
                    });
                }
            });
        }
    }
}
