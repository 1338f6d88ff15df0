/*
 * Presenter for a custom album screen: it pages through the album's resources, plays or stops one,
 * deletes a resource from the album and resets the album. Each public method wraps one MinonixUtil
 * singleton call in work(...), and that call's listener passes the result to the view as a success
 * callback, a message or toast, or onBeOffline. Refresh and load-more share the mPage counter. A
 * refresh resets it, so the first load-more after a refresh asks for page 2. A successful play
 * also sends a "play" behavior report through mBehaviorBiz when a user row is stored locally.
 */
package com.evlatia.android.babyplan.Fairyland.Presenter;

import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.PlayParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.ResourceBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.View.Interface.ICustomAlbumInfoView;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import java.util.ArrayList;

public class CustomAlbumInfoPresenter extends BasePresenter{

    private ICustomAlbumInfoView mView;
    /**
     * Used only by playResource, to send the play report after the player call succeeds.
     */
    private IUserBehaviorBiz mBehaviorBiz;
    /**
     * Next page to request by load-more. A refresh always asks for page 1 and sets this to 2 only
     * on success, so a failed refresh leaves it where the list on screen ends. Load-more advances
     * it only when a page comes back non-empty.
     */
    private int mPage=1;
    /**
     * Page size for both refresh and load-more. Because they use the same size, page numbers from
     * either path count in the same units.
     */
    private int mRows=10;

    public CustomAlbumInfoPresenter(ICustomAlbumInfoView view) {
        super(view);
        mView=view;

        mBehaviorBiz=new UserBehaviorBizImpl();
    }

    //专辑中的歌曲刷新
    public void getResourceRefresh(final int id){
        // Always the first page, even after several load-mores.
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                // The album id is passed through as given, with page 1 and mRows.
                MinonixUtil.getInstance().getResourceList(id, 1,mRows, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        ResourceBean bean= (ResourceBean) data;
                        mView.onGetResourceRefreshSuccess(bean.getList());

                        // mPage is reset only here, after the view already has the first page. For
                        // example, after load-mores have moved mPage to 4, a successful refresh
                        // puts it back to 2.
                        mPage=2;
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onGetResourceRefreshError();
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
    //专辑中的歌曲加载更多
    public void getResourceLoadMore(final int id){
        work(new BasePresenter.CallBack() {
            @Override
            public void onTodo() {
                // mPage is read as it stands when the work runs. Before any successful refresh it
                // is still 1, so the first load-more then asks for the first page.
                MinonixUtil.getInstance().getResourceList(id, mPage,mRows, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        ResourceBean bean= (ResourceBean) data;
                        mView.onGetResourceLoadMoreSuccess(bean.getList());
                        // An empty page does not advance the counter. For example, with mPage 3,
                        // ten rows move it to 4; zero rows keep it at 3, so the next load-more
                        // asks for page 3 again.
                        if (bean.getList().size()!=0){
                            mPage++;
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // A failure leaves mPage untouched, so a retry asks for the same page.
                        mView.onGetResourceLoadMoreError();
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
    //播放当前资源
    public void playResource(final int albumId, final String albumName, final int resourceId, final String name){
        work(new CallBack() {
            @Override
            public void onTodo() {
                // The view is told of a successful play before the behavior report is built. The
                // report's outcome never reaches the view.
                MinonixUtil.getInstance().playResource(0,albumId, resourceId, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // 成功
                        mView.onPlayResourceSuccess(name);
                        // 行为统计，播放资源
                        BehaviorParams params=new BehaviorParams();
                        // Built before the login check, but attached to params only when a user
                        // row exists.
                        PlayParams playParams=new PlayParams();
                        params.setType("play");
                        // 检查是否登陆
                        UserInfoEntity userInfoEntity=AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder()
                                .build().unique();
                        // With greenDAO's unique(), no stored user row gives null, so plays made
                        // without a stored user send no report at all.
                        if (userInfoEntity!=null){
                            // 属性创建
                            playParams.setUserid(userInfoEntity.getUserId());
                            playParams.setToken(userInfoEntity.getToken());
                            // The ids are turned into decimal strings by concatenation, e.g.
                            // albumId 42 becomes "42".
                            playParams.setAnimationid(albumId+"");
                            playParams.setAnimationitem(albumName);
                            playParams.setEpisodeid(resourceId+"");
                            playParams.setEpisodeitem(name);
                            params.setData(playParams);
                            Tools.SystemOut.out("大数据 》》》  播放资源 ： 参数 = "+
                                    "EpisodeID : "+resourceId+"  EpisodeTitle : "+name+
                                    "  AnimationID : "+albumId+"  AnimationTitle : "+albumName);
                            // The report's result is only logged: errcode 0 logs success and any
                            // other code logs failure. Errors and offline here do not touch the
                            // view.
                            mBehaviorBiz.behavior(params, new OnCallBackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    BehaviorBean bean = (BehaviorBean) data;
                                    if (bean.getErrcode()==0){
                                        Tools.SystemOut.out("大数据 》》》  播放资源 ： 成功");
                                    }else{
                                        Tools.SystemOut.out("大数据 》》》  播放资源 ： 失败");
                                    }
                                }

                                @Override
                                public void onFailed(Object failed) {
                                    Tools.SystemOut.out("大数据 》》》  播放资源 ： "+failed.toString());
                                }

                                @Override
                                public void onBeOffline() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // A play failure shows a fixed message; the failed object is not shown.
                        mView.showMessage("播放异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
    //停止播放
    public void stopResource(final int id, final int entityId, final String name){
        work(new CallBack() {
            @Override
            public void onTodo() {
                // The stop request is keyed by entityId alone; name only feeds the toast text.
                MinonixUtil.getInstance().stopResource(entityId, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // 成功
                        mView.showToast("暂停播放："+name);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // Unlike the fixed messages in the other failure paths, this toast shows
                        // failed.toString().
                        mView.showToast("暂停播放："+failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
    //自定义专辑删除资源
    public void deleteCustomResource(final int albumId, final int resourceId){
        work(new CallBack() {
            @Override
            public void onTodo() {
                // The delete call takes a list, so the single resource id is wrapped in a
                // one-element list.
                ArrayList<Integer> list=new ArrayList<>();
                list.add(resourceId);
                MinonixUtil.getInstance().deleteCustomResource(list, albumId, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // Success carries no data to the view, only the signal that the delete
                        // went through.
                        mView.onDeleteCustomResourceSuccess();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("删除异常");
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
    //自定义专辑重置
    public void restAlbums(final int id){
        work(new CallBack() {
            @Override
            public void onTodo() {
                // Reset is keyed only by the album id; success and failure each reach the view
                // without any returned data.
                MinonixUtil.getInstance().resetCustomAlbum(id, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onRestAlbumsSuccess();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showMessage("重置异常");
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
