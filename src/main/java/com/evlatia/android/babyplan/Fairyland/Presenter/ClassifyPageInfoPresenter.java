/*
 * Loads the album list of one category for a view, serving albums cached in local greenDAO tables
 * first and then refreshing them from the network; it also records clicks on banner ads.
 * getAlbumFirst and getAlbum read the cache for the category. When the cache is empty they fetch
 * the albums, tag them, store them and then report them. When it is not empty they report the
 * cache at once and then rewrite it from the network without passing the new albums to the view.
 * getAlbumFirst also fetches the bottom banners and replaces the stored set. getAlbumListLoadMore
 * goes to the network only, and all three run their body inside the base class's work callback.
 */
package com.evlatia.android.babyplan.Fairyland.Presenter;

import com.evlatia.android.babyplan.Common.Bean.BannerEntity;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.AlbumsEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.BannerEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.ClickADParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.AppSingleton;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.Bean.BannerBean;
import com.evlatia.android.babyplan.Fairyland.Biz.Impl.ResourceBizImpl;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IResourceBiz;
import com.evlatia.android.babyplan.Fairyland.Fragment.Interface.IClassifyPageInfoView;
import com.evlatia.android.babyplan.Fairyland.Retrofit.RecommendService;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps the specific view type in mView besides the reference passed to the base constructor. It
 * takes its DAOs, Retrofit service and behaviour client from app-wide singletons.
 */
public class ClassifyPageInfoPresenter extends BasePresenter {
    private IResourceBiz mBiz;
    private final AlbumsEntityDao mDaoAlbum;
    private final BannerEntityDao mDaoBanner;
    private final RecommendService mService;

    private IClassifyPageInfoView mView;

    /**
     * AppGlobal.daoSession and AppSingleton's retrofit must already be set up before a presenter
     * is built, since both are read here. mBizBehavior is assigned here although it is declared
     * further down the class.
     */
    public ClassifyPageInfoPresenter(IClassifyPageInfoView view) {
        super(view);
        this.mView = view;
        this.mBiz = new ResourceBizImpl();
        mDaoAlbum = AppGlobal.daoSession.getAlbumsEntityDao();
        mDaoBanner = AppGlobal.daoSession.getBannerEntityDao();
        mService = AppSingleton.getInstance().retrofit.create(RecommendService.class);
        mBizBehavior = new UserBehaviorBizImpl();
    }

    //第一次 获取 有banner  和专辑列表
    public void getAlbumFirst(int categoryId, int page) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // Cached albums are those whose Type was set to this category when they were
                // inserted; see the tagging loops below.
                List<AlbumsEntity> listAlbum = mDaoAlbum.queryBuilder().where(AlbumsEntityDao.Properties.Type.eq(categoryId)).list();
                // Banners are not filtered by category; the whole stored set is shown with any
                // category.
                List<BannerEntity> listBanner = mDaoBanner.loadAll();
                // On a first visit to a category the view hears nothing until both the album
                // request and the banner request have answered.
                if (listAlbum.size() == 0) {//本地无数据时，请求网络
                    MinonixUtil.getInstance().getAlbumList(categoryId, page, new OnCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            AlbumBean bean = (AlbumBean) data;

                            List<AlbumsEntity> entities = bean.getCategories();
                            // Tags every fetched album with the category as a string, for example
                            // 7 becomes "7", so the cache query above finds them on the next call.
                            for (int i = 0; i < entities.size(); i++) {
                                entities.get(i).setType(categoryId + "");
                            }
                            // Inserting without deleting first is enough here, because this branch
                            // runs only when the cache held no album of this category.
                            mDaoAlbum.insertInTx(entities);

                            //获取底部广告栏的图片
                            mService.getBanner().subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BannerBean>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // When the banner request errors, this toast is the
                                            // only thing the view receives; onGetAlbumListSuccess
                                            // is not called on this path.
                                            mView.showToast("获取广告图异常");
                                        }

                                        @Override
                                        public void onNext(BannerBean bannerBean) {
                                            // Starts empty so that a non-zero errcode still
                                            // reports the albums, paired with an empty banner
                                            // list.
                                            List<BannerEntity> banners = new ArrayList<>();
                                            if (bannerBean.getErrcode() == 0) {
                                                banners = bannerBean.getData();
                                                // deleteAll runs before the insert, so the stored
                                                // banners are exactly the latest set rather than an
                                                // accumulation of old and new.
                                                mDaoBanner.deleteAll();
                                                mDaoBanner.insertInTx(banners);
                                            } else {
                                                mView.showToast(bannerBean.getErrmsg());
                                            }

                                            // The fetched albums and banners reach the view
                                            // together, only after both are stored.
                                            mView.onGetAlbumListSuccess(entities, banners);
                                        }
                                    });

                        }

                        @Override
                        public void onFailed(Object failed) {
                            mView.onGetAlbumListError(failed);
                        }

                        @Override
                        public void onBeOffline() {
                            mView.onBeOffline();
                        }
                    });
                } else { //本地有数据  显示 本地数据  并刷新数据
                    // The cached albums and banners are shown immediately; the network result
                    // below only refreshes the tables.
                    mView.onGetAlbumListSuccess(listAlbum, listBanner);
                    //              刷新数据
                    MinonixUtil.getInstance().getAlbumList(categoryId, page, new OnCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            AlbumBean bean = (AlbumBean) data;
                            // Clears this category's cached rows before inserting, so a refresh
                            // replaces the albums rather than duplicating them. Other categories'
                            // rows are untouched.
                            mDaoAlbum.queryBuilder().where(AlbumsEntityDao.Properties.Type.eq(categoryId)).buildDelete().executeDeleteWithoutDetachingEntities();
                            List<AlbumsEntity> entities = bean.getCategories();
                            for (int i = 0; i < entities.size(); i++) {
                                entities.get(i).setType(categoryId + "");
                            }
                            // The refreshed list is stored but not sent to the view, which keeps
                            // showing the cached list until the next load.
                            mDaoAlbum.insertInTx(entities);

                            //获取底部广告
                            mService.getBanner().subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BannerBean>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            mView.showToast("获取广告图异常");
                                        }

                                        @Override
                                        public void onNext(BannerBean bannerBean) {
                                            List<BannerEntity> banners = new ArrayList<>();
                                            // A good banner response only replaces the stored set
                                            // here, while a bad one shows its errmsg; in neither
                                            // case is the view given banners.
                                            if (bannerBean.getErrcode() == 0) {
                                                banners = bannerBean.getData();
                                                mDaoBanner.deleteAll();
                                                mDaoBanner.insertInTx(banners);
                                            } else {
                                                mView.showToast(bannerBean.getErrmsg());
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onFailed(Object failed) {
                            // This error is reported even though cached albums have already been
                            // shown to the view.
                            mView.onGetAlbumListError(failed);
                        }

                        @Override
                        public void onBeOffline() {
                            mView.onBeOffline();
                        }
                    });
                }
            }
        });
    }

    //第一次 获取专辑列表
    public void getAlbum(int categoryId, int page) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // Same cache-then-network flow as getAlbumFirst, but without banners, so the
                // single-list callback is used.
                List<AlbumsEntity> listAlbum = mDaoAlbum.queryBuilder().where(AlbumsEntityDao.Properties.Type.eq(categoryId)).list();

                if (listAlbum.size() == 0) {//本地无数据时，请求网络
                    MinonixUtil.getInstance().getAlbumList(categoryId, page, new OnCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            AlbumBean bean = (AlbumBean) data;

                            List<AlbumsEntity> entities = bean.getCategories();
                            for (int i = 0; i < entities.size(); i++) {
                                entities.get(i).setType(categoryId + "");
                            }
                            mDaoAlbum.insertInTx(entities);
                            // On a first visit the view receives the fetched albums right after
                            // they are stored.
                            mView.onGetAlbumListSuccess(entities);
                        }

                        @Override
                        public void onFailed(Object failed) {
                            mView.onGetAlbumListError(failed);
                        }

                        @Override
                        public void onBeOffline() {
                            mView.onBeOffline();
                        }
                    });
                } else { //本地有数据  显示 本地数据  并刷新数据
                    // Cached albums are shown at once; the request below only rewrites the cache
                    // for the next visit.
                    mView.onGetAlbumListSuccess(listAlbum);
                    //              刷新数据
                    MinonixUtil.getInstance().getAlbumList(categoryId, page, new OnCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            AlbumBean bean = (AlbumBean) data;
                            // Deleting this category's rows first keeps the cache to one copy of
                            // each album for the category.
                            mDaoAlbum.queryBuilder().where(AlbumsEntityDao.Properties.Type.eq(categoryId)).buildDelete().executeDeleteWithoutDetachingEntities();
                            List<AlbumsEntity> entities = bean.getCategories();
                            for (int i = 0; i < entities.size(); i++) {
                                entities.get(i).setType(categoryId + "");
                            }
                            mDaoAlbum.insertInTx(entities);

                        }

                        @Override
                        public void onFailed(Object failed) {
                            mView.onGetAlbumListError(failed);
                        }

                        @Override
                        public void onBeOffline() {
                            mView.onBeOffline();
                        }
                    });
                }
            }
        });
    }

    //获取专辑列表
    public void getAlbumListLoadMore(int categoryId, int page) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // Later pages go straight to the network and are neither read from nor written to
                // the album cache.
                MinonixUtil.getInstance().getAlbumList(categoryId, page, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        AlbumBean bean = (AlbumBean) data;
                        // Only the albums of the requested page are passed on; the view is
                        // responsible for appending them.
                        mView.onGetAlbumListLoadMoreSuccess(bean.getCategories());
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onGetAlbumListLoadMoreError(failed);
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    //大数据
    private IUserBehaviorBiz mBizBehavior;

    /**
     * Records a click on a banner ad, and only when a user is stored locally. The outcome of the
     * call is only logged, so the caller gets no result.
     */
    public void sendBehaviorClickAd(final BannerEntity entity) {

        BehaviorParams params = new BehaviorParams();
        ClickADParams clickADParams = new ClickADParams();

        // The event type "clickad" marks these params as an ad click; the ad details travel in
        // clickADParams.
        params.setType("clickad");

        // unique() expects at most one stored user row and returns null when there is none.
        UserInfoEntity userInfoEntity = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().build().unique();
        // With no stored user, nothing is sent and the click goes unrecorded.
        if (userInfoEntity != null) {
            clickADParams.setUserid(userInfoEntity.getUserId());
            clickADParams.setToken(userInfoEntity.getToken());
            // The ad id is sent as a string, for example 12 becomes "12".
            clickADParams.setAdid(entity.getAdid() + "");
            params.setData(clickADParams);
            Tools.SystemOut.out("大数据 》》》  单击广告 ： 参数     id : " + entity.getAdid() + "    title : " + entity.getTitle());

            mBizBehavior.behavior(params, new OnCallBackListener() {
                @Override
                public void onSuccess(Object data) {
                    BehaviorBean bean = (BehaviorBean) data;
                    // An errcode of 0 counts as success; any other value is logged as a failure,
                    // with no retry.
                    if (bean.getErrcode() == 0) {
                        Tools.SystemOut.out("大数据 》》》  单击广告 ： 成功");
                    } else {
                        Tools.SystemOut.out("大数据 》》》  单击广告 ： 失败");
                    }
                }

                @Override
                public void onFailed(Object failed) {
                    Tools.SystemOut.out("大数据 》》》  收藏资源 ： " + failed.toString());
                }

                @Override
                public void onBeOffline() {
                }
            });


        }
    }
}
