/*
 * Receives push-service callbacks, turns pass-through payloads into PushBean objects and acts on
 * each by its mt code. Most listed codes only post a notification through showNotify. Code 82 also
 * posts an EventBus event. Code 6000 posts an event, may show a voice-message notification titled
 * with the sender device's name, stores a MessageEntity row and sets the launcher badge. Code 6001
 * shows a notification, parses a CustomCommandBean and posts an event. Both notification builders
 * first check a stored on/off flag through checkSetting, which reads the greenDAO session that
 * MyApplication puts in AppGlobal. The client-id callback stores the push token in MinonixUtil.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.evlatia.android.babyplan.Common.Bean.SettingPushEntity;
import com.evlatia.android.babyplan.Common.EventBus.BaiduPush.EventGeTuiPush6000;
import com.evlatia.android.babyplan.Common.EventBus.BaiduPush.EventGeTuiPush6001;
import com.evlatia.android.babyplan.Common.EventBus.BaiduPush.EventGeTuiPush82;
import com.evlatia.android.babyplan.Common.GreenDao.DeviceEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.MessageEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.SettingPushEntityDao;
import com.evlatia.android.babyplan.Common.MinoNixBean.CustomCommandBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.MessageEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.PushBean;
import com.evlatia.android.babyplan.Common.View.StartActivity;
import com.evlatia.android.babyplan.Device.Orm.DeviceEntity;
import com.evlatia.android.babyplan.R;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息,所有消息在线程中回调,如果注册了该服务,则务必要在AndroidManifest中声明,否则无法接收消息<br>
 */
public class GeTuiPushIntentService extends GTIntentService {

    /**
     * One Gson instance is reused to parse both the outer PushBean payload and the nested
     * custom-command JSON.
     */
    private Gson mGson = new Gson();

    public GeTuiPushIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Tools.SystemOut.out("onReceiveServicePid: " + "pid = " + pid);
    }

    /**
     * 接收透传消息，payload 为消息内容
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are decoded with the platform default charset before being parsed as
        // JSON.
        String message = new String(msg.getPayload());
        print("onMessage", Tools.DateUtils.getCurrentDateThree() + " message = " + message);
        Tools.SystemOut.out("onReceiveMessageData: " + "msg = " + message);
        // Payloads shorter than 20 characters are dropped without parsing. Longer ones must be
        // PushBean JSON, and an mt code with no case below does nothing.
        if (message.length() >= 20) {
            PushBean bean = mGson.fromJson(message, PushBean.class);
            Tools.SystemOut.out("推送码：" + bean.getMt());
            // For the plain cases, mt is also the notification id. Two pushes with mt 5 therefore
            // share id 5, and the second replaces the first in the status bar.
            switch (bean.getMt()) {
                case 5:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 53:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 54:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 56:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;

                case 66:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 67:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 68:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 69:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 70:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 71:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 72:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 73:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 74:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 75:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;


                case 103:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;


                case 87:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 88:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 83:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 89:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 82:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    // The event is posted whether or not checkSetting let the notification
                    // through.
                    EventBus.getDefault().post(new EventGeTuiPush82());
                    break;


                case 1015:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 1020:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
                case 1021:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    break;
//                音频消息
                case 6000:
                    // The event is posted before the setting check and the database writes, so
                    // subscribers hear of every 6000 push even when notifications are switched
                    // off.
                    EventBus.getDefault().post(new EventGeTuiPush6000());
                    // The same stored flag is checked again inside showNotifyMessage.
                    if (checkSetting()) {
                        DeviceEntityDao deviceEntityDao = AppGlobal.daoSession.getDeviceEntityDao();
                        // Looks up the stored device whose mcid matches the push. Its name becomes
                        // the notification title, and the fixed fallback string is used when no
                        // device matches and unique() returns null.
                        DeviceEntity unique = deviceEntityDao.queryBuilder().where(DeviceEntityDao.Properties.Mcid.eq(bean.getMcid())).build().unique();

                        String messageTitle;
                        if (unique != null) {
                            messageTitle = unique.getName();
                        } else {
                            messageTitle = "萌宝计划";
                        }
                        showNotifyMessage(bean.getMt(), bean.getAps().getContentavailable(), messageTitle);
                    }
                    MessageEntityDao messageEntityDao = AppGlobal.daoSession.getMessageEntityDao();
                    // Each 6000 push adds one row with the current minute timestamp and the sender
                    // mcid, even when notifications are off.
                    messageEntityDao.insert(new MessageEntity(null, Tools.DateUtils.getCurrentTimeMinute(), bean.getMcid()));
                    // The badge shows the total number of stored message rows, not just unseen
                    // ones. With 3 rows already stored, this push makes 4 and the badge shows 4.
                    List<MessageEntity> messageEntities = messageEntityDao.loadAll();
                    final int size = messageEntities.size();
                    ShortcutBadger.applyCount(this, size);
                    break;

//                自定义消息
                case 6001:
                    showNotify(bean.getMt(), bean.getAps().getContentavailable(), bean.getAps().getAlert());
                    // Gson gives untyped Object fields as LinkedTreeMap, so data is cast to one.
                    // Its "content" entry, converted with toString, is parsed a second time into
                    // CustomCommandBean, which is only logged here.
                    CustomCommandBean commandBean = mGson.fromJson(((LinkedTreeMap) bean.getData()).get("content").toString(), CustomCommandBean.class);
                    Tools.SystemOut.out("自定义消息 : " + mGson.toJson(commandBean));
                    EventBus.getDefault().post(new EventGeTuiPush6001());
                    break;


            }
        }
    }

    /**
     * Returns the status of the first SettingPushEntity row. An empty table first gets a row with
     * status true, so notifications default to on.
     */
    private boolean checkSetting() {
        SettingPushEntityDao mDao = AppGlobal.daoSession.getSettingPushEntityDao();
        List<SettingPushEntity> list = mDao.loadAll();
        if (list.size() == 0) {
            mDao.insert(new SettingPushEntity(null, true));
        }
        // The list is reloaded after the possible insert so that get(0) also sees the freshly
        // created default row.
        list.clear();
        list.addAll(mDao.loadAll());
        SettingPushEntity settingPushEntity = list.get(0);
        return settingPushEntity.getStatus();
    }

    /**
     * 接收cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Tools.SystemOut.out("onReceiveClientId -> " + "clientId = " + clientId);
        // Each new client id overwrites the push token held by MinonixUtil.
        MinonixUtil.getInstance().setPushToken(clientId);
    }

    /**
     * cid 离线上线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Tools.SystemOut.out("onReceiveOnlineState: online = " + online);
    }

    /**
     * 各种事件处理回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Tools.SystemOut.out("onReceiveCommandResult: cmdMessage = " + cmdMessage.toString());
    }

    /**
     * Prefixes the tag with a separator onto one log line.
     */
    private void print(String tag, String log) {
        Tools.SystemOut.out(tag + " 》》》 " + log);
    }

    /**
     * This is the voice-message variant of showNotify. It uses the same gating, tap intent and
     * timing, but a voice chat layout with the title in tv_name and its own ticker. The caller
     * passes mt 6000 as the notification id.
     */
    public void showNotifyMessage(int notificationId, int contentAvailable, String name) {
        if (checkSetting()) {
            // A contentAvailable of exactly 1 suppresses the visible notification, and any other
            // value shows it.
            if (contentAvailable == 1) {
                return;
            }
            NotificationManager mNotificationManager = null;
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            // A custom RemoteViews layout takes the place of the standard notification title and
            // text.
            RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_chat_voice);
//        设置标题
            mRemoteViews.setTextViewText(R.id.tv_name, name);
            mRemoteViews.setTextViewText(R.id.tv_time, Tools.DateUtils.getCurrentTimeMinute());
//        设置通知布局
            mBuilder.setContent(mRemoteViews)
//        设置通知时间,显示为当前发送时间
                    .setWhen(System.currentTimeMillis())
//        设置优先级
                    .setPriority(Notification.PRIORITY_DEFAULT)
//        设置在通知栏的点击自动清除效果
                    .setAutoCancel(true)
//        设置通知小图标
                    .setSmallIcon(R.mipmap.logo_100);

            //        设置直接在状态栏弹出的中间栏显示的文本
            String tickerText = "收到一条语音消息";
            mBuilder.setTicker(tickerText);

            Notification build = mBuilder.build();
            // Tapping opens StartActivity in a fresh task. CLEAR_TASK together with NEW_TASK
            // removes any activities the app already had open.
            Intent intentStart = new Intent(GeTuiPushIntentService.this, StartActivity.class);
            intentStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, intentStart, PendingIntent.FLAG_CANCEL_CURRENT);
            build.contentIntent = pendingIntent;

            // Posting with an id already shown replaces that notification instead of adding
            // another.
            mNotificationManager.notify(notificationId, build);
        }
    }

    /**
     * 通知推送消息
     */
    public void showNotify(int notificationId, int contentAvailable, String name) {
        // Nothing is shown when the stored push switch is off.
        if (checkSetting()) {
            if (contentAvailable == 1) {
                return;
            }
            NotificationManager mNotificationManager = null;
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            // The normal layout puts the alert text in the content view, with the current minute
            // beside it in tv_time.
            RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_normal);
//        设置标题
            mRemoteViews.setTextViewText(R.id.content, name);
            mRemoteViews.setTextViewText(R.id.tv_time, Tools.DateUtils.getCurrentTimeMinute());
//        设置通知布局
            mBuilder.setContent(mRemoteViews)

//        设置通知时间,显示为当前发送时间
                    .setWhen(System.currentTimeMillis())
//        设置优先级
                    .setPriority(Notification.PRIORITY_DEFAULT)
//        设置在通知栏的点击自动清除效果
                    .setAutoCancel(true)
//        设置通知小图标
                    .setSmallIcon(R.mipmap.logo_100);

            //        设置直接在状态栏弹出的中间栏显示的文本
            String tickerText = "萌宝计划：提示";
            mBuilder.setTicker(tickerText);

            Notification build = mBuilder.build();

            // The tap intent matches the one in showNotifyMessage and also restarts the app at
            // StartActivity.
            Intent intentStart = new Intent(GeTuiPushIntentService.this, StartActivity.class);
            intentStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, intentStart, PendingIntent.FLAG_CANCEL_CURRENT);
            build.contentIntent = pendingIntent;

            // The id is the caller's mt code, so each code keeps at most one notification in the
            // status bar.
            mNotificationManager.notify(notificationId, build);
        }
    }
}
