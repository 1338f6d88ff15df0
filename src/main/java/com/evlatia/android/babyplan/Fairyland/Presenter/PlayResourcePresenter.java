/*
 * Drives the episode screen of an album: it loads paged episode lists, plays, stops and collects
 * episodes and adds an episode to an album, passing each outcome to IPlayResourceView. Every
 * public method wraps its remote request in a CallBack handed to work from BasePresenter. Each
 * listener maps onSuccess, onFailed and onBeOffline to view calls. After a successful play or
 * collect, a second, reporting request goes through mBehaviorBiz, built from the user row stored
 * in the local database. That report's outcome is only logged and never reaches the view.
 */
package com.evlatia.android.babyplan.Fairyland.Presenter;

import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.CollectParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.PlayParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.ResourceBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.Biz.Impl.ResourceBizImpl;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IResourceBiz;
import com.evlatia.android.babyplan.Fairyland.Fragment.Interface.IPlayResourceView;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import java.util.ArrayList;

public
class PlayResourcePresenter extends BasePresenter
{
    /**
     * Receives every result, message and offline signal; it is set once in the constructor, and
     * the same object is also given to BasePresenter.
     */
    private IPlayResourceView mView;
    private IResourceBiz mBiz;
    /**
     * Sends the "play" and "collection" reports built after a successful play or collect.
     */
    private IUserBehaviorBiz mBehaviorBiz;

    public PlayResourcePresenter(IPlayResourceView view)
    {
        super(view);
        this.mView = view;
        this.mBiz = new ResourceBizImpl();
        this.mBehaviorBiz = new UserBehaviorBizImpl();
    }

    // 获取分页数据
    public void getResource(final int id , final int page)
    {
        // 异步执行
        work(new CallBack() {
            @Override
            public void onTodo()
            {
                // Asks for page `page` of the list identified by id with a fixed page size of 10;
                // the ResourceBean goes to the view as received, so any merging across pages is
                // the view's job.
                MinonixUtil.getInstance().getResourceList(id, page, 10, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data)
                    {
                        // The listener delivers Object, so this cast relies on the request
                        // reporting a ResourceBean; any other type throws ClassCastException
                        // inside the callback.
                        ResourceBean bean = (ResourceBean)data;
                        mView.onGetResourceSuccess(bean);
                    }

                    @Override
                    public void onFailed(Object failed)
                    {
                        // The failure detail is dropped; the view only gets a fixed message.
                        mView.showMessage("获取剧集异常");
                    }

                    @Override
                    public void onBeOffline()
                    {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    // 播放剧集
    public void play(final ResourceEntity entity , final int albumId , final String name)
    {
        work(new CallBack() {
            @Override
            public void onTodo()
            {
                // The episode id comes from entity, while albumId and name come from the caller,
                // so the caller must pass the album that entity belongs to; the first argument is
                // always 0 here.
                MinonixUtil.getInstance().playResource(0 , albumId , entity.getId() ,new OnCallBackListener() {

                    @Override
                    public void onSuccess(Object data)
                    {
                        // The toast and the report below follow only a successful play request; a
                        // failed play sends no report.
                        mView.showToast("播放："+entity.getName());

                        BehaviorParams params = new BehaviorParams();
                        PlayParams playParams = new PlayParams();
                        params.setType("play");

                        // greenDAO's unique() returns null when the user table is empty and throws
                        // when it holds more than one row, so a report is built only when exactly
                        // one user row is stored.
                        UserInfoEntity userInfoEntity = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().build().unique();
                        if(userInfoEntity != null)
                        {
                            playParams.setUserid(userInfoEntity.getUserId());
                            playParams.setToken(userInfoEntity.getToken());
                            // Ids are sent as decimal strings, e.g. episode id 42 becomes "42" and
                            // albumId 7 becomes "7".
                            playParams.setEpisodeid(entity.getId()+"");
                            playParams.setEpisodeitem(entity.getName());
                            playParams.setAnimationid(albumId+"");
                            playParams.setAnimationitem(name);
                            // The payload is attached only inside this branch, so with no user row
                            // nothing is sent at all.
                            params.setData(playParams);

                            Tools.SystemOut.out("大数据 》》》  播放资源 ： 参数 = EpisodeID : "+entity.getId() + "  EpisodeTitle : "+entity.getName() + "  AnimationID : "+albumId+"  AnimationTitle : "+name);
                            // The report runs after the toast, and its outcome never changes what
                            // the user sees.
                            mBehaviorBiz.behavior(params, new OnCallBackListener() {
                                @Override
                                public void onSuccess(Object data)
                                {
                                    // An errcode of 0 is logged as success and any other value as
                                    // failure; neither is shown to the user.
                                    BehaviorBean bean = (BehaviorBean) data;
                                    if(bean.getErrcode() == 0)
                                    {
                                        Tools.SystemOut.out("大数据 》》》  播放资源 ： 成功");
                                    }
                                    else
                                    {
                                        Tools.SystemOut.out("大数据 》》》  播放资源 ： 失败");
                                    }
                                }

                                @Override
                                public void onFailed(Object failed)
                                {
                                    Tools.SystemOut.out("大数据 》》》  播放资源 ： "+failed.toString());
                                }

                                // Going offline during the report is ignored, while the main
                                // request forwards onBeOffline to the view.
                                @Override
                                public void onBeOffline()
                                {

                                }
                            });


                        }
                    }

                    @Override
                    public void onFailed(Object failed)
                    {
                        // Unlike a successful play, a failure shows the failure object's text
                        // rather than the episode name.
                        mView.showToast("播放："+failed.toString());
                    }

                    @Override
                    public void onBeOffline()
                    {
                        // The view decides how to react to the offline state; the presenter keeps
                        // no flag of its own.
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    public void addCustomResource(final int albumId, final int resourceId)
    {
        work(new CallBack() {
            @Override
            public void onTodo()
            {

                // The single resourceId is wrapped in a list, e.g. resourceId 7 is sent as [7]
                // together with albumId.
                ArrayList<Integer> params = new ArrayList<Integer>();
                params.add(resourceId);

                MinonixUtil.getInstance().addCustomResource(params,albumId, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data)
                    {
                        // Both outcomes only show a message; no data comes back to the view.
                        mView.showMessage("添加成功");
                    }

                    @Override
                    public void onFailed(Object failed)
                    {
                        mView.showMessage("添加异常");
                    }

                    @Override
                    public void onBeOffline()
                    {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    // 暂停剧集
    public void stop(final ResourceEntity entity)
    {
        work(new CallBack() {
            @Override
            public void onTodo()
            {
                // Only the episode id is sent; entity is kept for the name in the toast.
                MinonixUtil.getInstance().stopResource(entity.getId() , new OnCallBackListener() {

                    @Override
                    public void onSuccess(Object data)
                    {
                        mView.showToast("暂停："+entity.getName());
                    }

                    @Override
                    public void onFailed(Object failed)
                    {
                        mView.showToast("暂停："+failed.toString());
                    }

                    @Override
                    public void onBeOffline()
                    {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    // 收藏
    public void addCollect(final ResourceEntity resourceEntity)
    {
        work(new CallBack() {
            @Override
            public void onTodo()
            {
                ArrayList<CollectionResourceReq> params = new ArrayList<>();
                CollectionResourceReq param = new CollectionResourceReq();
                // Each call builds one entry: cid is fixed at 0 and rid is the episode id, so
                // exactly one episode is collected per call.
                param.setCid(0);
                param.setRid(resourceEntity.getId());
                params.add(param);
                MinonixUtil.getInstance().addCollection(params, new OnCallBackListener() {

                    @Override
                    public void onSuccess(Object data)
                    {
                        // The report below is built only after the collect request succeeds.
                        mView.showToast("收藏《"+ resourceEntity.getName() +"》成功！");

                        BehaviorParams params = new BehaviorParams();
                        CollectParams collectParams = new CollectParams();
                        params.setType("collection");

                        UserInfoEntity userInfoEntity = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().build().unique();
                        if(userInfoEntity != null)
                        {
                            collectParams.setUserid(userInfoEntity.getUserId());
                            collectParams.setToken(userInfoEntity.getToken());
                            // This report puts the episode's own id and name into the animation
                            // fields, whereas play sends albumId and the album name there.
                            collectParams.setAnimationid(resourceEntity.getId()+"");
                            collectParams.setAnimationitem(resourceEntity.getName());
                            params.setData(collectParams);

                            Tools.SystemOut.out("大数据 》》》  收藏资源 ： 参数     id : "+resourceEntity.getId() + "    title : "+resourceEntity.getName() );

                            mBehaviorBiz.behavior(params, new OnCallBackListener() {
                                @Override
                                public void onSuccess(Object data)
                                {
                                    // Same rule as in play: errcode 0 is logged as success,
                                    // anything else as failure.
                                    BehaviorBean bean = (BehaviorBean) data;
                                    if(bean.getErrcode() == 0)
                                    {
                                        Tools.SystemOut.out("大数据 》》》  收藏资源 ： 成功");
                                    }
                                    else
                                    {
                                        Tools.SystemOut.out("大数据 》》》  收藏资源 ： 失败");
                                    }

                                }

                                @Override
                                public void onFailed(Object failed)
                                {
                                    Tools.SystemOut.out("大数据 》》》  收藏资源 ： "+failed.toString());
                                }

                                @Override
                                public void onBeOffline()
                                {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Object failed)
                    {
                        // The failure toast names the episode and drops the failure detail, unlike
                        // play and stop, which show failed.toString().
                        mView.showToast("收藏《"+ resourceEntity.getName() +"》失败！");
                    }

                    @Override
                    public void onBeOffline()
                    {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }
}
