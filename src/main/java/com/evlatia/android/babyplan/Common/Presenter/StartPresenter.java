/*
 * Start-screen presenter that wraps the audio, animation, user and behaviour Biz calls. Each
 * audio, animation and register method passes its arguments straight through and forwards only the
 * offline callback to the view, leaving success and failure unhandled at this level.
 * sendBehaviorInfoStartup builds a startup report from the given user record, the installed
 * package version, the device model and the channel code, and only logs the result.
 */
package com.evlatia.android.babyplan.Common.Presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evlatia.android.babyplan.Common.Biz.AnimationBizImpl;
import com.evlatia.android.babyplan.Common.Biz.AudioBizImpl;
import com.evlatia.android.babyplan.Common.Biz.Base.IAnimationBiz;
import com.evlatia.android.babyplan.Common.Biz.Base.IAudioBiz;
import com.evlatia.android.babyplan.Common.Biz.Base.IUserBehaviorBiz;
import com.evlatia.android.babyplan.Common.Biz.UserBehaviorBizImpl;
import com.evlatia.android.babyplan.Common.Retrofit.Params.Behavior.StartupParams;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorBean;
import com.evlatia.android.babyplan.Common.Retrofit.Params.BehaviorParams;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.View.Base.IStartView;
import com.evlatia.android.babyplan.User.Biz.Impl.UserBizImpl;
import com.evlatia.android.babyplan.User.Biz.Interface.IUserBiz;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;
import com.evlatia.android.babyplan.User.Retrofit.Params.RegisterParams;

/**
 * ************************************************************
 * 包  名: com.evlatia.android.babyplan.Common.Presenter
 * 说  明:StartActivity表述层实现
 * ************************************************************
 */

public class StartPresenter {
    private IStartView mView;

    private IAnimationBiz mAnimationBiz;//Biz层接口
    private IAudioBiz mAudioBiz;//Biz层接口
    private IUserBiz mUserBiz;//Biz层接口
    /**
     * Behaviour-reporting Biz, used only by sendBehaviorInfoStartup.
     */
    private IUserBehaviorBiz mBiz;

    /**
     * All four Biz implementations are created here, so each presenter owns its own instances.
     */
    public StartPresenter(IStartView view) {
        mView = view;

        mAnimationBiz = new AnimationBizImpl();
        mAudioBiz = new AudioBizImpl();
        mUserBiz = new UserBizImpl();
        mBiz = new UserBehaviorBizImpl();
    }

    /**
     * 获取音频TAG
     */
    public void getAudioTag() {
        // The tag result and any failure are not used here; only the offline signal reaches the
        // view.
        mAudioBiz.getAudioTag(new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取音频总数
     */
    public void getAudioCount(String classId, String hasWords, String keyword) {
        // Filter strings go to the Biz layer unchanged; no parsing or validation happens here, so
        // empty or null values are left for the Biz layer to handle.
        mAudioBiz.getAudioCount(classId, hasWords, keyword, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取音频列表
     */
    public void getAudioList(String classId, String hasWords, String keyword, String page, String rows) {
        // page and rows stay strings and are passed through unconverted, together with the same
        // filters as getAudioCount.
        mAudioBiz.getAudioList(classId, hasWords, keyword, page, rows, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取音频信息
     */
    public void getAudioInfo(String id) {
        // Same pattern as the other fetches: the info result and any failure are discarded at this
        // level.
        mAudioBiz.getAudioInfo(id, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取动画分类TAG
     */
    public void getAnimationTag() {
        // The animation calls mirror the audio ones, going through mAnimationBiz instead of
        // mAudioBiz.
        mAnimationBiz.getAnimationTag(new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取动画总数
     */
    public void getAnimationCount(String classId, String keyword) {
        // Only classId and keyword filter the count; unlike the audio count there is no hasWords
        // argument.
        mAnimationBiz.getAnimationCount(classId, keyword, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取动画列表
     */
    public void getAnimationList(String classId, String keyword, String page, String rows) {
        // page and rows are forwarded as strings together with the same classId and keyword
        // filters that getAnimationCount uses.
        mAnimationBiz.getAnimationList(classId, keyword, page, rows, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取动画信息
     */
    public void getAnimationInfo(String id) {
        mAnimationBiz.getAnimationInfo(id, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取动画作品总数
     */
    public void getAnimationOpusCount(String id) {
        // id selects the animation whose works are counted; the count itself never reaches the
        // view.
        mAnimationBiz.getAnimationOpusCount(id, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取动画作品列表
     */
    public void getAnimationOpusList(String id, String page, String rows) {
        // Paged like getAnimationList, but keyed by a single animation id instead of class and
        // keyword filters.
        mAnimationBiz.getAnimationOpusList(id, page, rows, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 获取动画作品信息
     */
    public void getAnimationOpusInfo(String id) {
        mAnimationBiz.getAnimationOpusInfo(id, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(Object failed) {
            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * 注册
     */

    public void register(RegisterParams json) {
        // The register outcome is not reported to the view; only onBeOffline is forwarded.
        mUserBiz.register(json, new OnCallBackListener() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailed(Object failed) {

            }

            @Override
            public void onBeOffline() {
                mView.onBeOffline();
            }
        });
    }

    /**
     * Expects a user record whose id and token are set; the report is sent without waiting for its
     * outcome or returning it to the caller.
     */
    public void sendBehaviorInfoStartup(UserInfoEntity entity) {
        BehaviorParams params = new BehaviorParams();
        StartupParams startupParams = new StartupParams();

        // Type and data are set as a pair: the type "startup" goes with the StartupParams payload
        // set below.
        params.setType("startup");

        startupParams.setUserid(entity.getUserId());
        startupParams.setToken(entity.getToken());
        startupParams.setSystem("1");

        // The version reported is the versionName of this app's own package, looked up with flags
        // 0.
        PackageManager packageManager = mView.getContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(mView.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        startupParams.setVersion_code(packInfo.versionName);

        // Build.MODEL, the device model string, is reported as the terminal.
        startupParams.setTerminal(Build.MODEL);

        startupParams.setChannel(Tools.VersionUtils.getChannelCode(mView.getContext()));

        params.setData(startupParams);
        // On success the Biz layer delivers a BehaviorBean; errcode 0 is logged as success and any
        // other code as failure, without telling the view.
        mBiz.behavior(params, new OnCallBackListener(){

            @Override
            public void onSuccess(Object data) {
                BehaviorBean bean = (BehaviorBean)data;
                if (bean.getErrcode() == 0) {
                    Tools.SystemOut.out("大数据 》》》 启动： 成功");
                } else {
                    Tools.SystemOut.out("大数据 》》》 启动： 失败");
                }
            }

            @Override
            public void onFailed(Object failed) {
                // failed is logged through toString(), so what the log shows depends on the object
                // the Biz layer passes.
                Tools.SystemOut.out("大数据 》》》 启动： " + failed.toString());            }

            // Being offline is ignored for this report, unlike the other calls, which notify the
            // view.
            @Override
            public void onBeOffline() {

            }
        });
    }
}
