/*
 * Manages the collected-resource list, fetched through MinonixUtil with a first argument of 1 and
 * paged by mPage. It also handles play, stop and delete actions on a single CollectEntity. All
 * three loaders advance mPage only when a page comes back non-empty. loadDataAndRefresh restarts
 * from page 1 and restores the old page on failure or going offline. On a successful play, a play
 * behavior event carrying the stored user's id and token and the entity's rid and title is sent,
 * and its outcome is only logged. del removes one entry by its id and then reloads from page 1.
 * Every action runs inside the inherited work callback.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.CollectEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.PlayParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.CollectListBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.View.Interface.ICollectResourceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:收藏中资源Presenter
 */
public class CollectResourcePresenter extends BasePresenter {

    private ICollectResourceView mView;
    private IUserBehaviorBiz mBehaviorBiz;
    private final CollectEntityDao mDaoCollect;
    /**
     * The next page to request, starting at 1, shared by loadData, loadDataAndRefresh and
     * loadMoreData.
     */
    private int mPage = 1;


    public CollectResourcePresenter(ICollectResourceView view) {
        super(view);
        this.mView = view;
        mDaoCollect = AppGlobal.daoSession.getCollectEntityDao();
        this.mBehaviorBiz = new UserBehaviorBizImpl();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getCollectionList(1, mPage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        CollectListBean bean = (CollectListBean) o;
                        List<CollectEntity> list = bean.getList();
                        mView.onLoadDataSuccess(list, bean.getCount());
                        // Only a non-empty page advances the counter. Example: if page 2 comes
                        // back empty, mPage stays 2 and the next load asks for page 2 again.
                        if (list.size() > 0)
                            mPage++;
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.onLoadDataError();
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * 加载并刷新
     */
    public void loadDataAndRefresh() {
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                // The current page is kept so it can be put back if the refresh fails. Example:
                // with mPage at 3, the reset makes it 1. A non-empty result makes it 2, while a
                // failure or going offline restores 3.
                final int tempPage = mPage;
                mPage = 1;
                MinonixUtil.getInstance().getCollectionList(1, mPage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        CollectListBean bean = (CollectListBean) o;
                        List<CollectEntity> list = bean.getList();
                        mView.onLoadDataSuccess(list, bean.getCount());
                        if (list.size() > 0)
                            mPage++;
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.onLoadDataError();
                        mPage = tempPage;
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                        mPage = tempPage;
                    }
                });
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getCollectionList(1, mPage, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        CollectListBean bean = (CollectListBean) o;
                        List<CollectEntity> list = bean.getList();
                        // The view gets only the new page to append, with no total count, unlike
                        // onLoadDataSuccess.
                        mView.onLoadMoreDataSuccess(list);
                        if (list.size() > 0)
                            mPage++;
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.onLoadMoreDataError();
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * 播放
     *
     * @param entity
     */
    public void play(final CollectEntity entity) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // The two leading zeros are fixed arguments. The resource is identified by its
                // rid, which stop also uses.
                MinonixUtil.getInstance().playResource(0, 0, entity.getRid(), new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The toast is shown as soon as playback succeeds, before and regardless
                        // of whether the behavior event is sent.
                        mView.showToast("播放：" + entity.getTitle());
                        BehaviorParams params = new BehaviorParams();
                        PlayParams playParams = new PlayParams();
                        params.setType("play");

                        UserInfoEntityDao dao = AppGlobal.daoSession.getUserInfoEntityDao();
                        // When no user row is stored, the behavior event is skipped silently,
                        // while playback itself has already succeeded.
                        UserInfoEntity user = dao.queryBuilder().build().unique();
                        if (user != null) {
                            playParams.setUserid(user.getUserId());
                            playParams.setToken(user.getToken());

                            // The rid is sent to the behavior service as a string.
                            playParams.setEpisodeid(entity.getRid() + "");
                            playParams.setEpisodeitem(entity.getTitle());
                            params.setData(playParams);

                            Tools.SystemOut.out("大数据 》》》  播放资源 ： 参数 ： EpisodeId : " + entity.getRid() + "  setEpisodeTitle : " + entity.getTitle());
                            mBehaviorBiz.behavior(params, new OnCallBackListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    BehaviorBean bean = (BehaviorBean) o;
                                    // An errcode of 0 is logged as success and anything else as
                                    // failure. Neither outcome reaches the view.
                                    if (bean.getErrcode() == 0) {
                                        Tools.SystemOut.out("大数据 》》》  播放资源 ： 成功");
                                    } else {
                                        Tools.SystemOut.out("大数据 》》》  播放资源 ： 失败");
                                    }
                                }

                                @Override
                                public void onFailed(Object o) {
                                    Tools.SystemOut.out("大数据 》》》  播放资源 ： " + o.toString());
                                }

                                // Going offline during the behavior report is ignored, so it never
                                // affects the play action seen by the user.
                                @Override
                                public void onBeOffline() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.showToast("播放：" + o.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * 停止播放
     *
     * @param entity
     */
    public void stop(final CollectEntity entity) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // Stopping uses the same rid that play used, and reports through toasts only.
                MinonixUtil.getInstance().stopResource(entity.getRid(), new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        mView.showToast("暂停播放：" + entity.getTitle());
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.showToast("暂停播放：" + o.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    /**
     * 删除收藏资源
     *
     * @param entity
     */
    public void del(final CollectEntity entity) {
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                ArrayList<Integer> params = new ArrayList<>();
                // Deletion uses the entity's id, not the rid used for play and stop. The single id
                // is wrapped in an ArrayList because deleteCollection takes one.
                params.add(entity.getId());
                MinonixUtil.getInstance().deleteCollection(params, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        mView.showToast("删除：" + entity.getTitle() + "成功!");
                        // After a successful delete, the list is reloaded from page 1, so the view
                        // receives a fresh first page through onLoadDataSuccess without the
                        // removed item.
                        loadDataAndRefresh();
                    }

                    @Override
                    public void onFailed(Object o) {
                        mView.showToast("删除异常");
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
