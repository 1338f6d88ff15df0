/*
 * Wraps the device SDK's account, device, resource and Wi-Fi configuration calls in one
 * process-wide singleton, so screens get parsed beans through OnCallBackListener instead of raw
 * ResultSupport objects. init must run first, because it builds the three SDK managers from a
 * Context and registers the stored user's third-party id and token. Until then, each listener call
 * that needs a manager fails at once, and setDeviceId and setPushToken do nothing. Each listener
 * call forwards its arguments to one SDK method and returns silently when the listener is null. In
 * the callback, result 0 gives onSuccess with a bean parsed by the shared Gson from the "data"
 * model, the server message, or an empty string. A nonzero result gives onFailed with
 * ErrorCodeManager's text, and transport errors pass through onErrorHandle, which can also call
 * onBeOffline.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.ErrorCodeManager;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.base.WifiConfigListener;
import com.minonix.sdk.base.WifiConfigManager;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.evlatia.android.babyplan.Common.EventBus.EventPlaySuccess;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.MinoNixBean.AddAvatarBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AddBabyBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.BindInfoBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.CategoryBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.ChatBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.CheckDeviceVersionBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.CollectListBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceHardInfoBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceInfoBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceListBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.InviteBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.PlayHistoryBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.PlayStateBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.ResourceBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.SearchBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.SoundWaveBean;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Eagerly created singleton. The constructor builds only the Gson instance, so the SDK managers
 * stay null until init runs, and any call made before then takes the "数据错误！" (data error) failure
 * path instead of reaching the SDK.
 */
public class MinonixUtil {

    /**
     * Shared Gson instance. Every success callback uses it to turn the "data" model string into a
     * bean, and addAlarm, editAlarm and deleteAlarm also use it to log their request arguments as
     * JSON.
     */
    private Gson mGson;
    /**
     * Created by init. It serves the user, invite, baby, growth and remark calls, and also
     * setDeviceId and setPushToken. While it is null, those two setters are ignored and the
     * listener calls fail before any request is sent.
     */
    private AccountManager mAccountManager;
    /**
     * Created by init. It serves the bind-info, device list and detail, hardware, TTS, voice,
     * custom command, chat, volume, rename, power, version and alarm calls, each of which checks
     * it for null first.
     */
    private DeviceManager mDeviceManager;
    /**
     * Created by init. It serves the category, album, resource, playback, play mode, favourites,
     * play history, custom album and search calls, each of which checks it for null first.
     */
    private ResourceManager mResourceManager;

    private static final MinonixUtil ourInstance = new MinonixUtil();

    /**
     * Returns the single shared instance. Its managers are used by every caller, so one init call
     * on it configures the SDK for all screens at once.
     */
    public static MinonixUtil getInstance() {
        return ourInstance;
    }

    /**
     * Private, so getInstance is the only entry point. It creates only the Gson, because the
     * managers need a Context and that is supplied later through init.
     */
    private MinonixUtil() {
        mGson = new Gson();
    }

    //=================================================
    //===================== 日志log ===================
    //=================================================
    private void print(String method, String result) {
        // Sends each log line to Tools.SystemOut.out with the calling method's tag in front, so
        // interleaved replies can be told apart; for example, print("getAlbumList", "{...}")
        // writes "getAlbumList 》》》 {...}".
        Tools.SystemOut.out(method + " 》》》 " + result);
    }

    //=================================================
    //===================== 初始化 ===================
    //=================================================
    private void onErrorHandle(int code, String message, OnCallBackListener listener) {
        // Maps SDK transport error codes to listener callbacks. Code -321 gives onFailed with a
        // fixed message asking the user to make sure the device is on and connected. Code -102
        // calls onBeOffline with no text. Code -5001 gives a fixed network-timeout message, and
        // any other code passes the SDK message through unchanged. It is called only from onError
        // handlers, after the code is logged, so a -102 error never reaches onFailed.
        switch (code) {
            case -321:
                listener.onFailed("设备不在线，请确认设备处在开机并正常联网状态。");
                break;
            case -102:
                listener.onBeOffline();
                break;
            case -5001:
                listener.onFailed("网络连接超时");
                break;
            default:
                listener.onFailed(message);
                break;
        }

    }

    /**
     * Must run before any other call. It reads the single stored UserInfoEntity, creates the
     * account, device and resource managers from the Context, then registers the user's
     * third-party id and token together with the app id of the chosen environment. A stored user
     * row must already exist, because every branch reads its id and token. Calling init again
     * replaces all three managers with new ones.
     */
    public void init(Context context) {
        UserInfoEntityDao mUserInfoDao = AppGlobal.daoSession.getUserInfoEntityDao();

        // greenDAO's unique() returns the one matching row, so the user table is expected to hold
        // at most one entry here.
        UserInfoEntity mUserInfo = mUserInfoDao.queryBuilder().unique();

        mAccountManager = new AccountManager(context);
        mDeviceManager = new DeviceManager(context);
        mResourceManager = new ResourceManager(context);
        // 0开发 1测试 2正式
        int env = 2;
        // env is fixed at 2, so only the Release branch runs. It sets AppGlobal.currentVersion to
        // "Release" and passes the release app id to both setUserInfo and AppConfig.chooseEnvCfg.
        // Changing env to 0 or 1 switches the version label, the app id and the environment config
        // together. Any other value matches no case, so no user info is registered.
        switch (env) {
            case 0:
                AppGlobal.currentVersion = "Develop";
                mAccountManager.setUserInfo(mUserInfo.getThird_userid(), mUserInfo.getThird_token(), "YOUR_DEV_APP_ID");
                AppConfig.chooseEnvCfg("YOUR_DEV_APP_ID", env);
                break;
            case 1:
                AppGlobal.currentVersion = "Beta";
                mAccountManager.setUserInfo(mUserInfo.getThird_userid(), mUserInfo.getThird_token(), "YOUR_BETA_APP_ID");
                AppConfig.chooseEnvCfg("YOUR_BETA_APP_ID", env);
                break;
            case 2:
                AppGlobal.currentVersion = "Release";
                mAccountManager.setUserInfo(mUserInfo.getThird_userid(), mUserInfo.getThird_token(), "YOUR_RELEASE_APP_ID");
                AppConfig.chooseEnvCfg("YOUR_RELEASE_APP_ID", env);
                break;
        }
    }

    //=================================================
    //===================== 基础信息设置 ================
    //=================================================

    /**
     * 设置设备ID
     */
    public void setDeviceId(String deviceId) {
        // Updates AppGlobal.currentDeviceId and the SDK's device id together, and only after init
        // has created the account manager. Before that the call does nothing, and the global keeps
        // whatever value it had.
        if (mAccountManager != null) {
            AppGlobal.currentDeviceId = deviceId;
            mAccountManager.setDeviceId(deviceId);
        }
    }

    /**
     * Registers a push token with the account service. There is no listener, so the outcome
     * reaches only the log: the server message on result 0, ErrorCodeManager's text on any other
     * result, and code plus message on a transport error. The call is ignored before init.
     */
    public void setPushToken(String token) {
        if (mAccountManager != null) {
            mAccountManager.setPushToken(token, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    // Result 0 means success in every ResultListener in this class. Any other
                    // value is a server-side failure and is handled apart from onError, which
                    // reports transport failures.
                    if (resultSupport.getResult() == 0) {
                        String message = resultSupport.getMsg();
                        print("setPushToken", message);
                    } else {
                        print("setPushToken", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("setPushToken", " code = " + code + "  message = " + msg);
                }
            });
        }
    }

    //=================================================
    //===================== 设备配置 ===================
    //=================================================

    /**
     * 获取设备声波信息
     */
    public void getSoundWave(String wifiName, String password, final OnCallBackListener listener) {
        // Needs no manager, so it also works before init. WifiConfigManager's singleton builds the
        // sound-wave data from the Wi-Fi name and password. The JSON string it returns is parsed
        // straight into a SoundWaveBean, because this listener gets a plain string rather than a
        // ResultSupport. With a null listener nothing is requested.
        if (listener != null) {
            WifiConfigManager.getInstance().getSoundwave(wifiName, password, new WifiConfigListener() {
                @Override
                public void onSuccess(String data) {
                    print("getSoundWave", data);
                    // The string from WifiConfigListener is used as-is, without the "data"
                    // unwrapping that the ResultListener callbacks do.
                    SoundWaveBean bean = mGson.fromJson(data, SoundWaveBean.class);
                    listener.onSuccess(bean);
                }

                @Override
                public void onError(int code, String msg) {
                    print("getSoundWave", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * Fetches the device binding details through the device manager and hands back a BindInfoBean.
     * Like the other calls, it returns silently when the listener is null.
     */
    public void getDeviceBindInfo(final OnCallBackListener listener) {
        if (listener != null) {
            // The missing-manager failure is reported inside this call, before it returns and
            // before any network request, unlike the other outcomes, which arrive later through
            // the SDK callback.
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.getDeviceBindInfo(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        // The "data" model object is turned back into a JSON string with
                        // toString() so that Gson can rebuild it as the typed bean. Every
                        // bean-returning callback here uses this same two-step conversion.
                        String data = resultSupport.getModel("data").toString();
                        // A data string of 40 characters or fewer is reported as an abnormal
                        // server reply ("服务器返回数据异常") and is not parsed. For example, "{}" (2
                        // characters) fails here, while a full binding object goes on to Gson.
                        if (data == null || data.length() <= 40) {
                            listener.onFailed("服务器返回数据异常");
                            return;
                        }
                        print("getDeviceBindInfo", data);
                        BindInfoBean bean = mGson.fromJson(data, BindInfoBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getDeviceBindInfo", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        // A nonzero result is turned by ErrorCodeManager into readable text. The
                        // same text goes to the log and to onFailed, so what the user sees matches
                        // the log line.
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getDeviceBindInfo", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * Hands the manager role to the user with managerId. On result 0 the server message is only
     * logged and the listener gets an empty string, so onSuccess here is just an acknowledgement.
     */
    public void changeManager(String managerId, final OnCallBackListener listener) {
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.changeManager(managerId, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("changeManager", data);
                        listener.onSuccess("");
                    } else {
                        print("changeManager", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("changeManager", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * Invites a user by phone number. On success the listener gets an InviteBean parsed from the
     * "data" model; a nonzero result gives onFailed with ErrorCodeManager's text.
     */
    public void inviteUser(String phone, final OnCallBackListener listener) {
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.inviteUser(phone, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("inviteUser", data);
                        InviteBean bean = mGson.fromJson(data, InviteBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("inviteUser", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("inviteUser", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * Removes the user with userId. On success the listener gets an empty string, and the server
     * message appears only in the log.
     */
    public void deleteUser(String userId, final OnCallBackListener listener) {
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.deleteUser(userId, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("deleteUser", data);
                        listener.onSuccess("");
                    } else {
                        print("deleteUser", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("deleteUser", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    //=================================================
    //===================== 账号相关接口 ===================
    //=================================================


    /**
     * 添加宝宝信息
     * birthday 宝宝出生日期
     * gender 性别
     * nickName 宝宝昵称
     * url 头像路径
     */
    public void addBabyInfo(String nickName, String birthday, String gender, String url, final OnCallBackListener listener) {
        // Copies the four arguments into an SDK BabyMessage, with url stored as imgPath and babyID
        // left unset; editBabyInfo is the variant that fills babyID. birthday and gender are
        // forwarded exactly as given, so any format checks must happen before this call. On
        // success the listener gets an AddBabyBean parsed from "data".
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            AccountManager.BabyMessage mBabyMessage = new AccountManager.BabyMessage();
            mBabyMessage.birthday = birthday;
            mBabyMessage.gender = gender;
            mBabyMessage.nickName = nickName;
            mBabyMessage.imgPath = url;

            mAccountManager.addBabyInfo(mBabyMessage, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("addBabyInfo", data);
                        AddBabyBean bean = mGson.fromJson(data, AddBabyBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("addBabyInfo", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("addBabyInfo", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 修改宝贝信息
     */
    public void editBabyInfo(String babyId, String nickName, String birthday, String gender, String url, final OnCallBackListener listener) {
        // Builds the same BabyMessage as addBabyInfo, but with babyID filled in, and sends it to
        // the SDK's editBabyInfo. On success the listener gets an empty string rather than the
        // stored record, so updated values must be read again, for example through getBabyInfo.
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            AccountManager.BabyMessage mBabyMessage = new AccountManager.BabyMessage();
            mBabyMessage.babyID = babyId;
            mBabyMessage.birthday = birthday;
            mBabyMessage.gender = gender;
            mBabyMessage.nickName = nickName;
            mBabyMessage.imgPath = url;

            mAccountManager.editBabyInfo(mBabyMessage, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("editBabyInfo", data);
                        listener.onSuccess("");
                    } else {
                        print("editBabyInfo", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("editBabyInfo", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * Attaches one tag string to the baby with babyId. On success the listener gets an empty
     * string.
     */
    public void addBabyTags(String babyId, String tag, final OnCallBackListener listener) {
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.addBabyTags(babyId, tag, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("addBabyTags", data);
                        listener.onSuccess("");
                    } else {
                        print("addBabyTags", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("addBabyTags", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取宝贝信息
     */
    public void getBabyInfo(final OnCallBackListener listener) {
        // Calls the SDK's getBabyList rather than fetching a single baby, and on success hands the
        // listener a List<BabyInfoEntity>, not one entity.
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.getBabyList(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getBabyInfo", data);
                        // A data string of 10 characters or fewer is treated as "no babies" and
                        // returns an empty ArrayList without parsing. For example, "[]" (2
                        // characters) gives an empty list, while a list holding one baby object is
                        // longer and goes to Gson.
                        if (data.length() <= 10) {
                            List<BabyInfoEntity> bean = new ArrayList<BabyInfoEntity>();
                            listener.onSuccess(bean);
                        } else {
                            // The anonymous TypeToken subclass keeps the generic element type at
                            // run time, so Gson builds BabyInfoEntity objects instead of untyped
                            // maps.
                            Type listType = new TypeToken<ArrayList<BabyInfoEntity>>() {
                            }.getType();
                            List<BabyInfoEntity> bean = mGson.fromJson(data, listType);
                            listener.onSuccess(bean);
                        }
                    } else {
                        print("getBabyInfo", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getBabyInfo", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 上传宝宝头像
     * filePath 图片路径
     */
    public void uploadBabyAvatar(String babyId, String filePath, final OnCallBackListener listener) {
        // Uploads the local image at filePath as the avatar of babyId. On success the listener
        // gets resultSupport.getMsg() as its payload, because this reply is not unwrapped from
        // "data".
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.uploadBabyAvatar(babyId, filePath, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("uploadBabyAvatar", data);
                        listener.onSuccess(data);
                    } else {
                        print("uploadBabyAvatar", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("uploadBabyAvatar", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 添加成长图片
     * url 图片路径
     */
    public void addAvatar(String url, final OnCallBackListener listener) {
        // Sends one image url as a growth picture and returns an AddAvatarBean parsed from "data".
        // Unlike uploadBabyAvatar, it takes a url, not a local file path and a baby id.
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.addAvatar(url, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("addAvatar", data);
                        AddAvatarBean bean = mGson.fromJson(data, AddAvatarBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("addAvatar", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("addAvatar", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 删除宝贝信息
     */
    public void deleteBabyInfo(ArrayList<String> ids, final OnCallBackListener listener) {
        // Deletes every baby whose id is in ids, all in one request. On success the listener gets
        // an empty string.
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.deleteBabyInfo(ids, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("deleteBabyInfo", data);
                        listener.onSuccess("");
                    } else {
                        print("deleteBabyInfo", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("deleteBabyInfo", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取成长信息
     */
    public void getGrowthModel(String babyID, final OnCallBackListener listener) {
        // Requests growth data for babyID through the account manager. The reply or its error text
        // is logged, and transport errors reach the listener through onErrorHandle.
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.getGrowthModel(babyID, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getGrowthModel", data);
                    } else {
                        print("getGrowthModel", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getGrowthModel", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }


    //=================================================
    //===================== 设备信息 ===================
    //=================================================

    /**
     * 获取用户设备
     */
    public void getDeviceList(boolean detail, final OnCallBackListener listener) {
        // Forwards the detail flag unchanged to the SDK's getDeviceList. On success it returns a
        // DeviceListBean parsed from "data".
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.getDeviceList(detail, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        // A missing "data" model does not count as a failure: onSuccess gets the
                        // string "返回数据为空" (returned data is empty) instead of a bean. Callers must
                        // therefore check the payload's type before casting it to DeviceListBean.
                        Object object = resultSupport.getModel("data");
                        if (object == null) {
                            listener.onSuccess("返回数据为空");
                        } else {
                            String data = object.toString();
                            print("getDeviceList", data);
                            DeviceListBean bean = mGson.fromJson(data, DeviceListBean.class);
                            if (listener != null) {
                                listener.onSuccess(bean);
                            }
                        }
                    } else {
                        print("getDeviceList", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        if (listener != null) {
                            listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getDeviceList", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取设备详情
     */
    public void getDeviceDetail(final OnCallBackListener listener) {
        // Takes no device id argument. On success it returns a DeviceInfoBean parsed from the
        // "data" model.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.getDeviceDetail(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getDeviceDetail", data);
                        DeviceInfoBean bean = mGson.fromJson(data, DeviceInfoBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getDeviceDetail", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getDeviceDetail", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取设备硬件信息
     */
    public void getDeviceHardwareInfo(final OnCallBackListener listener) {
        // Takes no arguments besides the listener. On success it returns a DeviceHardInfoBean
        // parsed from "data", which is a separate bean class from the DeviceInfoBean of
        // getDeviceDetail.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.getDeviceHardwareInfo(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getDeviceHardwareInfo", data);
                        DeviceHardInfoBean bean = mGson.fromJson(data, DeviceHardInfoBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getDeviceHardwareInfo", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getDeviceHardwareInfo", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 发送TTS文本
     */
    public void sendTTSText(String text, final OnCallBackListener listener) {
        // Sends text to be spoken. On success the listener gets the server message string.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            // The text is logged before the request, so it appears in the log even if the SDK
            // never calls back.
            print("sendTTSText", text);
            mDeviceManager.sendTTSText(text, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("sendTTSText", data);
                        listener.onSuccess(data);
                    } else {
                        print("sendTTSText", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("sendTTSText", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 发送语音
     *
     * @param filePath 文件路径
     * @param duration 语音时长
     */
    public void sendVoice(String filePath, int duration, final OnCallBackListener listener) {
        // Sends the audio file at filePath together with its duration, both passed to the SDK as
        // given. On success the listener gets the server message string.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.sendVoice(filePath, duration, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("sendVoice", data);
                        listener.onSuccess(data);
                    } else {
                        print("sendVoice", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("sendVoice", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 发送自定义透传消息
     */
    public void sendCustomCommand(HashMap<String, Object> params, final OnCallBackListener listener) {
        // Forwards the key-value map unchanged as a pass-through message. No keys or value types
        // are checked here. On success the listener gets the server message string.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.sendCustomCommand(params, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("sendCustomCommand", data);
                        listener.onSuccess(data);
                    } else {
                        print("sendCustomCommand", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("sendCustomCommand", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取Chat聊天记录
     */
    public void getChatMessageList(long fromId, final OnCallBackListener listener) {
        // Forwards fromId unchanged to the SDK's getChatMessageList. On success it returns a
        // ChatBean parsed from "data".
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.getChatMessageList(fromId, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getChatMessageList", data);
                        ChatBean bean = mGson.fromJson(data, ChatBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getChatMessageList", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getChatMessageList", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 修改设备音量
     */
    public void changeDeviceVolume(int sound, final OnCallBackListener listener) {
        // Passes sound to the SDK without any range check, so the caller must keep it within the
        // range the device accepts. On success the listener gets an empty string.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.changeDeviceVolume(sound, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        print("changeDeviceVolume", resultSupport.getMsg());
                        listener.onSuccess("");
                    } else {
                        print("changeDeviceVolume", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("changeDeviceVolume", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 修改设备名称
     */
    public void updateDeviceName(String name, final OnCallBackListener listener) {
        // Renames the device through the device manager. On success the listener gets an empty
        // string, and no field in this class or in AppGlobal is updated with the new name.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.updateDeviceName(name, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("updateDeviceName", data);
                        listener.onSuccess("");
                    } else {
                        print("updateDeviceName", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("updateDeviceName", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 关闭设备
     */
    public void shutdownDevice(final OnCallBackListener listener) {
        // Asks the device to shut down. On success the listener gets resultSupport.getMsg() as its
        // payload.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.shutdownDevice(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        print("shutdownDevice", resultSupport.getMsg());
                        listener.onSuccess(resultSupport.getMsg());
                    } else {
                        print("shutdownDevice", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("shutdownDevice", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 重启设备
     */
    public void restartDevice(final OnCallBackListener listener) {
        // Asks the device to restart. The reply is logged, and transport errors reach the listener
        // through onErrorHandle.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.restartDevice(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("restartDevice", data);
                    } else {
                        print("restartDevice", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("restartDevice", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 删除设备
     */
    public void deleteDevice(final OnCallBackListener listener) {
        // Asks the SDK to delete the device. On success the listener gets the server message
        // string. AppGlobal.currentDeviceId is not changed here.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.deleteDevice(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("deleteDevice", data);
                        listener.onSuccess(data);
                    } else {
                        print("deleteDevice", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("deleteDevice", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 检查设备版本
     */
    public void checkDeviceVersion(final OnCallBackListener listener) {
        // Asks for version information only and returns a CheckDeviceVersionBean parsed from
        // "data". Starting an upgrade is the separate updateDevice call.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.checkDeviceVersion(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("checkDeviceVersion", data);
                        CheckDeviceVersionBean bean = mGson.fromJson(data, CheckDeviceVersionBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("checkDeviceVersion", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("checkDeviceVersion", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 升级设备
     */
    public void updateDevice(final OnCallBackListener listener) {
        // Sends the device upgrade request. On success the listener gets an empty string, and the
        // server message appears only in the log.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.updateDevice(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("updateDevice", data);
                        listener.onSuccess("");
                    } else {
                        print("updateDevice", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("updateDevice", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    //=================================================
    //===================== 提醒相关接口 ===================
    //=================================================

    /**
     * 获取闹钟列表
     */
    public void getAlarmList(final OnCallBackListener listener) {
        // Fetches the device's alarms and returns an AlarmBean parsed from the "data" model.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mDeviceManager.getAlarmList(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getAlarmList", data);
                        AlarmBean bean = mGson.fromJson(data, AlarmBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getAlarmList", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getAlarmList", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 添加闹钟
     */
    public void addAlarm(DeviceManager.AlarmMessage alarmMessage, final OnCallBackListener listener) {
        // Sends the caller's AlarmMessage, built on DeviceManager's nested type, to the SDK's
        // addAlarm. On success the listener gets an empty string.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            // Gson turns the message into JSON only for this log line, prefixed "参数："
            // (parameters). The SDK call below still receives the original object.
            print("addAlarm", "参数：" + mGson.toJson(alarmMessage));
            mDeviceManager.addAlarm(alarmMessage, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("addAlarm", data);
                        listener.onSuccess("");
                    } else {
                        print("addAlarm", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("addAlarm", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 编辑闹钟
     */
    public void editAlarm(DeviceManager.AlarmMessage alarmMessage, final OnCallBackListener listener) {
        // Logs the AlarmMessage as JSON, then passes it to the SDK's editAlarm. On success the
        // listener gets an empty string.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            print("editAlarm", mGson.toJson(alarmMessage));
            mDeviceManager.editAlarm(alarmMessage, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("editAlarm", data);
                        listener.onSuccess("");
                    } else {
                        print("editAlarm", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("editAlarm", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 删除闹钟
     */
    public void deleteAlarm(ArrayList<String> IDs, final OnCallBackListener listener) {
        // Deletes every alarm whose id is in IDs, all in one request. On success the listener gets
        // an empty string.
        if (listener != null) {
            if (mDeviceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            // Gson writes the id list as a JSON array for the log; for example, a list holding "3"
            // and "7" logs " params = ["3","7"]".
            print("deleteAlarm", " params = " + mGson.toJson(IDs));
            mDeviceManager.deleteAlarm(IDs, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("deleteAlarm", data);
                        listener.onSuccess("");
                    } else {
                        print("deleteAlarm", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("deleteAlarm", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    //=================================================
    //===================== 内容资源 ======================
    //=================================================

    /**
     * 修改昵称
     *
     * @param name 昵称
     */
    public void updateUserRemark(String userId, String name, final OnCallBackListener listener) {
        // Sets a remark name for userId through the account manager. On success the listener gets
        // an empty string.
        if (listener != null) {
            if (mAccountManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mAccountManager.updateUserRemark(userId, name, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        // The log lines for this method use the tag "changeName", not the method
                        // name, so search the log for that tag.
                        print("changeName", data);
                        listener.onSuccess("");
                    } else {
                        print("changeName", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("changeName", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取分类列表
     *
     * @param babyAge 宝宝年龄
     */
    public void getCategoryList(int babyAge, final OnCallBackListener listener) {
        // Forwards babyAge as a plain int and returns a CategoryBean parsed from "data".
        // Categories are then passed by id to getAlbumList.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.getCategoryList(babyAge, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getCategoryList", data);
                        CategoryBean bean = mGson.fromJson(data, CategoryBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getCategoryList", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getCategoryList", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取专辑列表
     *
     * @param cID  分类ID
     * @param page 第几页
     */
    public void getAlbumList(int cID, int page, final OnCallBackListener listener) {
        // Requests one page of albums for category cID. On success it returns an AlbumBean parsed
        // from "data".
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            // Writes through Tools.SystemOut.out directly instead of print, so this line has no
            // "》》》" tag; for example, cID 5 and page 1 log "getAlbumList params ： cID = 5 page =
            // 1".
            Tools.SystemOut.out("getAlbumList params ： cID = " + cID + " page = " + page);
            mResourceManager.getAlbumList(cID, page, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getAlbumList", data);
                        AlbumBean bean = mGson.fromJson(data, AlbumBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getAlbumList", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getAlbumList", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取资源列表
     *
     * @param aID   专辑id
     * @param page  第几页
     * @param count 拉取个数
     */
    public void getResourceList(int aID, int page, int count, final OnCallBackListener listener) {
        // Forwards aID, page and count unchanged and returns a ResourceBean parsed from "data".
        // The log line before the request shows aID and count but not page.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            print("getResourceList", "aID = " + aID + "  count = " + count);
            mResourceManager.getResourceList(aID, page, count, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getResourceList", data);
                        ResourceBean bean = mGson.fromJson(data, ResourceBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getResourceList", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getResourceList", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 播放资源
     *
     * @param type 类型
     * @param aID  专辑ID
     * @param rID  资源ID
     */
    public void playResource(int type, int aID, int rID, final OnCallBackListener listener) {
        // Asks the SDK to play resource rID of album aID with the given type. On result 0 the
        // listener gets the server message first, and only after onSuccess returns is the playback
        // event posted.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            print("playResource", "type = " + type + "  aID = " + aID + " rID = " + rID);
            mResourceManager.playResource(type, aID, rID, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("playResource", data);
                        listener.onSuccess(data);
                        // EventPlaySuccess is posted on the default EventBus only on result 0.
                        // Nonzero results and transport errors post nothing, so each event marks a
                        // play request the server accepted.
                        EventBus.getDefault().post(new EventPlaySuccess());
                    } else {
                        print("playResource", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("playResource", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 停止播放
     */
    public void stopResource(int rID, final OnCallBackListener listener) {
        // Stops resource rID. On success the listener gets an empty string, and no EventBus event
        // is posted, unlike in playResource.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.stopResource(rID, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("stopResource", data);
                        listener.onSuccess("");
                    } else {
                        print("stopResource", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("stopResource", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 设置播放模式
     */
    public void setPlayMode(int mode, final OnCallBackListener listener) {
        // Passes mode to the SDK as a raw int with no check here. On success the listener gets the
        // server message string.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.setPlayMode(mode, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        print("setPlayMode", resultSupport.getMsg());
                        listener.onSuccess(resultSupport.getMsg());
                    } else {
                        print("setPlayMode", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("setPlayMode", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取播放状态
     */
    public void getPlayState(final OnCallBackListener listener) {
        // Fetches the current playback state and returns a PlayStateBean parsed from "data".
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.getPlayState(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getPlayState", data);
                        PlayStateBean bean = mGson.fromJson(data, PlayStateBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getPlayState", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getPlayState", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取收藏列表
     */
    public void getCollectionList(int type, int page, final OnCallBackListener listener) {
        // Forwards type and page unchanged and returns a CollectListBean parsed from "data".
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.getCollectionList(type, page, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getCollectionList", data);
                        CollectListBean bean = mGson.fromJson(data, CollectListBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getCollectionList", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getCollectionList", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 添加收藏
     */
    public void addCollection(ArrayList<CollectionResourceReq> posInfoList, final OnCallBackListener listener) {
        // Adds every CollectionResourceReq in posInfoList as favourites, all in one request. On
        // success the listener gets the server message string.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.addCollection(posInfoList, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("addCollection", data);
                        listener.onSuccess(data);
                    } else {
                        print("addCollection", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("addCollection", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 删除收藏
     *
     * @param collectIDs 收藏资源ID列表
     */
    public void deleteCollection(ArrayList<Integer> collectIDs, final OnCallBackListener listener) {
        // Removes the listed favourites in one request. On success the listener gets the server
        // message string.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            // Logs each id on its own line before the request. The loop calls size(), so
            // collectIDs must not be null; an empty list logs nothing but is still sent to the
            // SDK.
            for (int i = 0; i < collectIDs.size(); i++) {
                Tools.SystemOut.out("" + String.valueOf(collectIDs.get(i)));
            }
            mResourceManager.deleteCollection(collectIDs, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("deleteCollection", data);
                        listener.onSuccess(data);
                    } else {
                        print("deleteCollection", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("deleteCollection", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取播放历史
     */
    public void getPlayHistory(long fromId, final OnCallBackListener listener) {
        // Forwards fromId unchanged to the SDK's getPlayHistory and parses the reply into a
        // PlayHistoryBean.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.getPlayHistory(fromId, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getPlayHistory", data);
                        // Only a data string longer than 5 characters is parsed and passed to
                        // onSuccess. A shorter reply, such as "{}" (2 characters), is logged and
                        // neither parsed nor reported to the listener.
                        if (data.length() > 5) {
                            PlayHistoryBean bean = mGson.fromJson(data, PlayHistoryBean.class);
                            listener.onSuccess(bean);
                        }
                    } else {
                        print("getPlayHistory", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getPlayHistory", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 删除播放历史
     *
     * @param IDs 播放ID列表
     */
    public void deletePlayHistory(ArrayList<Integer> IDs, final OnCallBackListener listener) {
        // Deletes the listed play-history entries in one request. On success the listener gets an
        // empty string.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.deletePlayHistory(IDs, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("deletePlayHistory", data);
                        listener.onSuccess("");
                    } else {
                        print("deletePlayHistory", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("deletePlayHistory", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 清空播放历史
     */
    public void cleanPlayHistory(final OnCallBackListener listener) {
        // Clears the whole play history in one call with no id list. On success the listener gets
        // an empty string.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.cleanPlayHistory(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("cleanPlayHistory", data);
                        listener.onSuccess("");
                    } else {
                        print("cleanPlayHistory", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("cleanPlayHistory", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 获取自定义节目单
     */
    public void getCustomAlbumList(final OnCallBackListener listener) {
        // Fetches the custom album list and returns a CustomAlbumBean parsed from the "data"
        // model.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.getCustomAlbumList(new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("getCustomAlbumList", data);
                        CustomAlbumBean bean = mGson.fromJson(data, CustomAlbumBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("getCustomAlbumList", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("getCustomAlbumList", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 添加至自定义节目单
     *
     * @param rIDs 资源ID列表
     * @param aID  专辑ID
     */
    public void addCustomResource(ArrayList<Integer> rIDs, int aID, final OnCallBackListener listener) {
        // Adds every resource id in rIDs to custom album aID, all in one request. On success the
        // listener gets an empty string.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.addCustomResource(rIDs, aID, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("addCustomResource", data);
                        listener.onSuccess("");
                    } else {
                        print("addCustomResource", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("addCustomResource", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 删除自定义节目单中的资源
     *
     * @param rIDs 资源ID列表
     * @param aID  专辑ID
     */
    public void deleteCustomResource(ArrayList<Integer> rIDs, int aID, final OnCallBackListener listener) {
        // Takes the same arguments as addCustomResource but removes the listed ids from album aID
        // through the SDK's deleteCustomResource. On success the listener gets an empty string.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.deleteCustomResource(rIDs, aID, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("deleteCustomResource", data);
                        listener.onSuccess("");
                    } else {
                        print("deleteCustomResource", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("deleteCustomResource", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 重置自定义节目单
     */
    public void resetCustomAlbum(int aID, final OnCallBackListener listener) {
        // Resets custom album aID through the SDK's resetCustomAlbum. On success the listener gets
        // an empty string.
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.resetCustomAlbum(aID, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getMsg();
                        print("resetCustomAlbum", data);
                        listener.onSuccess("");
                    } else {
                        print("resetCustomAlbum", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("resetCustomAlbum", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }
    }

    /**
     * 搜索资源
     *
     * @param keyword 关键字
     * @param type    类型
     * @param page    页数
     */
    public void searchResource(String keyword, int type, int page, final OnCallBackListener listener) {
        // Forwards keyword, type and page unchanged, with no trimming or empty-string check here.
        // On success it returns a SearchBean parsed from "data".
        if (listener != null) {
            if (mResourceManager == null) {
                listener.onFailed("数据错误！");
                return;
            }
            mResourceManager.searchResource(keyword, type, page, new ResultListener() {
                @Override
                public void onSuccess(ResultSupport resultSupport) {
                    if (resultSupport.getResult() == 0) {
                        String data = resultSupport.getModel("data").toString();
                        print("searchResource", data);
                        SearchBean bean = mGson.fromJson(data, SearchBean.class);
                        listener.onSuccess(bean);
                    } else {
                        print("searchResource", ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                        listener.onFailed(ErrorCodeManager.getErrorMsg(resultSupport.getResult()));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    print("searchResource", " code = " + code + "  message = " + msg);
                    onErrorHandle(code, msg, listener);
                }
            });
        }

    }

}
