/*
 * Drives the play screen. It offers album recommendations drawn at random from the locally stored
 * albums, collects an album or a batch of resources, adds resources to a custom album and checks
 * the collection state. Most network actions run inside work(...) and report back through the
 * view. addCollectAll and getAlbumRecommend do not use work: the first calls MinonixUtil directly
 * and the second reads only the local table. A successful single collect also sends a "collection"
 * behavior report through mBizBehavior when a user row is stored locally.
 */
package com.evlatia.android.babyplan.Fairyland.Presenter;

import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.GreenDao.AlbumsEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.CollectParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.ResourceBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.Biz.Impl.ResourceBizImpl;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IResourceBiz;
import com.evlatia.android.babyplan.Fairyland.View.Interface.IPlayView;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayPresenter extends BasePresenter {

    private IPlayView mView;
    private IResourceBiz mBiz;
    /**
     * The local album table, read only by getAlbumRecommend.
     */
    private final AlbumsEntityDao mDaoAlbum;
    /**
     * Used only by addCollect, to send the collection report after the collect call succeeds.
     */
    private IUserBehaviorBiz mBizBehavior;

    private static final String TYPE_PLAY="TYPE_PLAY";

    public PlayPresenter(IPlayView view) {
        super(view);
        mView=view;
        mBiz=new ResourceBizImpl();
        mDaoAlbum = AppGlobal.daoSession.getAlbumsEntityDao();
        mBizBehavior=new UserBehaviorBizImpl();
    }

    //获取专辑推荐
    public void getAlbumRecommend(){
        // 读取本地专辑
        List<AlbumsEntity> albums = mDaoAlbum.loadAll();
        // With fewer than four stored albums the method returns without calling the view at all.
        int max=albums.size();
        if (max>=4){
            List<AlbumsEntity> data=new ArrayList<>();
            int min=0;
            Random random = new Random();
            // Four independent draws, so the same album can appear more than once in the list.
            for (int i=0;i<4;i++){
                // min is 0, so the modulo by max+1 leaves nextInt's value unchanged. For example,
                // with max 6 a draw of 5 gives 5 % 7 + 0 = 5, always within 0..max-1.
                int num=random.nextInt(max)%(max-min+1) + min;
                data.add(albums.get(num));
            }
            mView.onGetAlbumRecommendSuccess(data);
        }
    }

    //收藏
    public void addCollect(final int id, final String title){
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                ArrayList<CollectionResourceReq> list=new ArrayList<>();
                CollectionResourceReq req=new CollectionResourceReq();
                // For a single collect the given id goes into cid with rid 0. addCollectAll does
                // the reverse, with cid 0 and each id in rid.
                req.setCid(id);
                req.setRid(0);
                list.add(req);

                MinonixUtil.getInstance().addCollection(list, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The view hears of success before the report is built, so the report's
                        // outcome never reaches the view.
                        mView.onAddCollectSuccess();

                        // 行为统计，收藏资源
                        BehaviorParams params=new BehaviorParams();
                        CollectParams collectParams=new CollectParams();
                        params.setType("collection");
                        // 检查是否登陆
                        UserInfoEntity userInfoEntity=AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder()
                                .build().unique();
                        // When getUserInfoEntityDao's unique() finds no stored user it gives null,
                        // and the collection report is skipped.
                        if (userInfoEntity!=null){
                            // 属性创建
                            collectParams.setUserid(userInfoEntity.getUserId());
                            collectParams.setToken(userInfoEntity.getToken());
                            collectParams.setAnimationid(id+"");
                            collectParams.setAnimationitem(title);
                            params.setData(collectParams);
                            Tools.SystemOut.out("大数据 》》》  收藏资源 ： 参数" +
                                    "     id : "+id+"    title : "+title);
                            // The report result is only logged: errcode 0 logs success and any
                            // other code logs failure.
                            mBizBehavior.behavior(params, new OnCallBackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    BehaviorBean bean = (BehaviorBean) data;
                                    if (bean.getErrcode()==0){
                                        Tools.SystemOut.out("大数据 》》》  收藏资源 ： 成功");
                                    }else{
                                        Tools.SystemOut.out("大数据 》》》  收藏资源 ： 失败");
                                    }
                                }

                                @Override
                                public void onFailed(Object failed) {
                                    Tools.SystemOut.out("大数据 》》》  收藏资源 ： "+failed.toString());
                                }

                                @Override
                                public void onBeOffline() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showToast("收藏失败！");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    //添加到自定义专辑
    public void addCustomAlbum(final int albumId, final List<Integer> ids){
        work(new CallBack() {
            @Override
            public void onTodo() {
                ArrayList<Integer> list=new ArrayList<>();
                // ids is copied when the work runs, so the request holds the list's contents at
                // that moment.
                list.addAll(ids);
                MinonixUtil.getInstance().addCustomResource(list, albumId, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The count passed to the view is read from ids when the callback fires.
                        mView.addCustomAlbumSuccess(ids.size());
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showToast("添加到自定义异常");
                    }

                    @Override
                    public void onBeOffline() {

                    }
                });
            }
        });
    }

    //查看收藏按钮是否已经收藏
    public void checkCollect(final String aID){
        work(new CallBack() {
            @Override
            public void onTodo() {
                // 读取收藏
                MinonixUtil.getInstance().getResourceList(Integer.parseInt(aID), 1, 0, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        ResourceBean bean= (ResourceBean) data;
                        Tools.SystemOut.out("checkCollect 》》》 "+bean.toString());
                        // The whole response bean goes to the view, which decides from it whether
                        // the collect button shows as collected.
                        mView.onCheckCollectSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        Tools.SystemOut.out("checkCollect 》》》 "+failed.toString());
                        mView.showMessage("获取收藏失败");
                    }

                    @Override
                    public void onBeOffline() {

                    }
                });

            }
        });
    }

    //专辑全部收藏
    public void addCollectAll(List<Integer> ids){
        // One request is built per resource id, in list order. An empty ids list sends an empty
        // request list.
        ArrayList<CollectionResourceReq> list=new ArrayList<>();
        for (int i=0;i<ids.size();i++){
            CollectionResourceReq req=new CollectionResourceReq();
            req.setCid(0);
            req.setRid(ids.get(i));
            list.add(req);
        }

        // Called directly rather than inside work(...), so the request is made as soon as this
        // method runs.
        MinonixUtil.getInstance().addCollection(list, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                mView.showToast("收藏全部成功！");
            }

            @Override
            public void onFailed(Object failed) {
                mView.showToast("收藏全部失败！");
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }
}
