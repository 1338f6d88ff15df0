/*
 * Backs the play-history screen. Each public action runs its MinonixUtil request inside the onTodo
 * of a CallBack handed to the inherited work method, and passes the result to the view. loadData
 * fetches from 0 and loadDataMore from a caller-given id, each with its own pair of view
 * callbacks. del and clearAll call loadData again on success. play also reports a "play" behavior
 * event for the single stored user.
 */
package com.evlatia.android.babyplan.User.Presenter;

import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.PlayParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.MinoNixBean.PlayHistoryBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.View.Interface.IPlayHistoryView;

import java.util.ArrayList;

public class PlayHistoryPresenter extends BasePresenter {

    private IPlayHistoryView mView;
    /**
     * Used only by play, to send the behavior event after a resource starts.
     */
    private IUserBehaviorBiz mBehaviorBiz;

    public PlayHistoryPresenter(IPlayHistoryView view) {
        super(view);
        this.mView = view;
        this.mBehaviorBiz = new UserBehaviorBizImpl();
    }

    /**
     * Passes 0L as the starting id. Results go to onLoadDataSuccess/onLoadDataError, kept apart
     * from the paging callbacks of loadDataMore.
     */
    public void loadData() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getPlayHistory(0L, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        PlayHistoryBean bean = (PlayHistoryBean) data;
                        mView.onLoadDataSuccess(bean.getList());
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onLoadDataError(failed);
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
     * Same request as loadData, but starting from the caller's id, with results routed to
     * onLoadDataMoreSuccess/onLoadDataMoreError.
     */
    public void loadDataMore(final int id) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().getPlayHistory(id, new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        PlayHistoryBean bean = (PlayHistoryBean) data;
                        mView.onLoadDataMoreSuccess(bean.getList());
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.onLoadDataMoreError(failed);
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
     * resId arrives as a string and is parsed here. A non-numeric value throws
     * NumberFormatException inside onTodo before any request is made.
     */
    public void play(final String resId, final String name) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().playResource(0, 0, Integer.parseInt(resId), new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The toast is shown first, so the user sees playback confirmed even if
                        // the behavior report below is skipped or fails.
                        mView.showToast("播放：" + name);

                        //大数据
                        BehaviorParams params = new BehaviorParams();
                        PlayParams playParams = new PlayParams();

                        params.setType("play");
                        // unique() returns null for an empty table and throws if more than one row
                        // exists. Login and register both clear the login data before inserting,
                        // which keeps this to one row.
                        UserInfoEntity user = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().build().unique();
                        // With no stored user, the behavior event is skipped silently; playback
                        // itself has already succeeded.
                        if (user != null) {
                            playParams.setUserid(user.getUserId());
                            playParams.setToken(user.getToken());
                            // The episode id is sent as the original string and the item as the
                            // display name, so the report matches what the toast showed.
                            playParams.setEpisodeid("" + resId);
                            playParams.setEpisodeitem(name);

                            params.setData(playParams);

                            Tools.SystemOut.out("大数据 》》》  播放资源 ： 参数 ： EpisodeId : " + resId + "  setEpisodeTitle : " + name);

                            // The result is only logged: errcode 0 is success, and any other code
                            // or a failure is printed. Offline is ignored here, unlike the
                            // playback callback's onBeOffline, which tells the view.
                            mBehaviorBiz.behavior(params, new OnCallBackListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    BehaviorBean bean = (BehaviorBean) data;
                                    if (bean.getErrcode() == 0) {
                                        Tools.SystemOut.out("大数据 》》》  播放资源 ： 成功");
                                    } else {
                                        Tools.SystemOut.out("大数据 》》》  播放资源 ： 失败");
                                    }
                                }

                                @Override
                                public void onFailed(Object failed) {
                                    Tools.SystemOut.out("大数据 》》》  播放资源 ： " + failed.toString());
                                }

                                @Override
                                public void onBeOffline() {

                                }
                            });

                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                        // Shows the failure object's toString text, so what appears depends on
                        // what MinonixUtil passes back.
                        mView.showToast("播放：" + failed.toString());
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
     * deletePlayHistory takes a list, so the single id is wrapped in a one-element list.
     */
    public void del(final int id, final String name) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                ArrayList<Integer> params = new ArrayList<>();
                params.add(id);
                MinonixUtil.getInstance().deletePlayHistory(params, new OnCallBackListener() {

                    @Override
                    public void onSuccess(Object data) {
                        mView.showToast("删除：" + name + "成功!");
                        // Reloads from the first page on success, starting a second work call so
                        // the view drops the deleted entry.
                        loadData();
                    }

                    @Override
                    public void onFailed(Object failed) {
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

    public void stop(final String resId, final String name) {
        work(new CallBack() {
            @Override
            public void onTodo() {
                // Parses resId the same way play does, so the same NumberFormatException applies
                // to a non-numeric id.
                MinonixUtil.getInstance().stopResource(Integer.parseInt(resId), new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.showToast("暂停播放：" + name);
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showToast("暂停播放：" + failed.toString());
                    }

                    @Override
                    public void onBeOffline() {
                        mView.onBeOffline();
                    }
                });
            }
        });
    }

    public void clearAll() {
        work(new CallBack() {
            @Override
            public void onTodo() {
                MinonixUtil.getInstance().cleanPlayHistory(new OnCallBackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.showToast("清除所有成功");
                        // Like del, reloads the first page so the view shows the now-empty
                        // history.
                        loadData();
                    }

                    @Override
                    public void onFailed(Object failed) {
                        mView.showToast("清除所有异常");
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
