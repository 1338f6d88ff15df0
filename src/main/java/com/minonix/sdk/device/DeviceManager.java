/*
 * Builds device, chat and alarm requests and hands each to a DeviceInfoModel together with the
 * base URL, action string, request body, result builder and listener. The model is a
 * DeviceInfoModelImpl made from the constructor's Context. Base URLs are rebuilt on every call
 * from AppConfig.URL_HOST. Calls that expect data use ResultBuilders.object, while commands use
 * NoDataResultBuilder. Every request copies the current user and device from JuanReqData when it
 * is constructed, so the device targeted is whichever was set last before that moment.
 */
package com.minonix.sdk.device;

import android.content.Context;

import com.minonix.appcommon.util.JsonUtil;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.ResultBuilders;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.device.bean.AddAlarmReq;
import com.minonix.sdk.device.bean.ChangeVolumeDataReq;
import com.minonix.sdk.device.bean.ChatMessageListReq;
import com.minonix.sdk.device.bean.DeleteAlarmReq;
import com.minonix.sdk.device.bean.DeviceListNoDetailReq;
import com.minonix.sdk.device.bean.GetMasterMaxVersionReq;
import com.minonix.sdk.device.bean.MasterRemarkReq;
import com.minonix.sdk.device.bean.RestartMasterReq;
import com.minonix.sdk.device.bean.SendMessageReq;
import com.minonix.sdk.device.bean.SendTTSTextDataReq;
import com.minonix.sdk.device.bean.ShutdownListReq;
import com.minonix.sdk.device.model.DeviceInfoModel;
import com.minonix.sdk.device.model.DeviceInfoModelImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设备相关：绑定、列表、详情、控制、聊天、闹钟。请求针对 AccountManager.setDeviceId 设下的当前设备。
 * 路径：设备与闹钟 URL_HOST + "/device"，聊天 URL_HOST + "/chat"。
 */
public class DeviceManager {

    /**
     * Device and alarm actions share this path; chat actions use CHAT_PATH.
     */
    private static final String DEVICE_PATH = "/device";
    private static final String CHAT_PATH = "/chat";
    /**
     * MIME type passed with voice uploads.
     */
    private static final String VOICE_TYPE = "audio/amr";
    /**
     * Fixed page size for chat history; callers cannot change it.
     */
    private static final int CHAT_PAGE_COUNT = 20;

    private final DeviceInfoModel mModel;

    public DeviceManager(Context context) {
        mModel = new DeviceInfoModelImpl(context);
    }

    /**
     * 闹钟 (提醒)。alarmTimer 为当天零点起的秒数，alarmRepeat 为星期数字串或 "-1" (一次)，
     * alarmType -128 为自动关机。
     */
    public static class AlarmMessage {
        /**
         * Copied one-to-one into AddAlarmReq by alarmReq; alarmID is only needed when editing.
         */
        public String alarmID;
        public int alarmType;
        public int alarmTimer;
        public String alarmName;
        public String alarmRepeat;
        public int alarmStatus;
        public String alarmExtra;
    }

    /**
     * Built per call rather than cached, so a URL_HOST change from chooseEnvCfg reaches later
     * requests; a host "H/sdk" gives "H/sdk/device".
     */
    private static String device() {
        return AppConfig.URL_HOST + DEVICE_PATH;
    }

    private static String chat() {
        return AppConfig.URL_HOST + CHAT_PATH;
    }

    /** 正在绑定的设备的绑定信息 */
    public void getDeviceBindInfo(ResultListener listener) {
        // Plain JuanReqData: only appId, userId, token and mcid are sent.
        mModel.getDeviceBindInfo(device(), "device/bindinfo", new JuanReqData(), ResultBuilders.object(), listener);
    }

    public void getDeviceList(boolean detail, ResultListener listener) {
        DeviceListNoDetailReq req = new DeviceListNoDetailReq();
        req.setDetail(detail);
        mModel.getDeviceListNoDetail(device(), "device/list", req, ResultBuilders.object(), listener);
    }

    public void getDeviceDetail(ResultListener listener) {
        mModel.getDeviceDetail(device(), "device/detail", new JuanReqData(), ResultBuilders.object(), listener);
    }

    /** 硬件信息 (SN、Wi-Fi、IP、MAC) */
    public void getDeviceHardwareInfo(ResultListener listener) {
        // Same plain body as getDeviceDetail; only the action and the model method differ.
        mModel.getPuddingInfo(device(), "device/hardware", new JuanReqData(), ResultBuilders.object(), listener);
    }

    /** 让设备朗读文字，同时记入聊天记录 */
    public void sendTTSText(String text, ResultListener listener) {
        SendTTSTextDataReq req = new SendTTSTextDataReq();
        req.setText(text);
        // The text is not length-checked here; NoDataResultBuilder is used because no data is
        // expected back.
        mModel.sendDeviceTtsCmd(chat(), "chat/tts", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 上传语音消息给设备，duration 为秒数 */
    public void sendVoice(String filePath, int duration, ResultListener listener) {
        UploadFileReq req = new UploadFileReq();
        req.setDuration(duration);
        // The upload goes through the model with the file path and VOICE_TYPE; duration is
        // autoboxed into UploadFileReq's Integer.
        mModel.uploadVoiceFun(chat(), "chat/voice", filePath, VOICE_TYPE, req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 自定义透传消息，params 以 JSON 文本发给设备 */
    public void sendCustomCommand(HashMap<String, Object> params, ResultListener listener) {
        SendMessageReq req = new SendMessageReq();
        // params is turned into an immutable String here, so later changes to the map are not
        // sent.
        req.setContent(JsonUtil.toJsonString(params));
        mModel.sendMessage(device(), "device/custom", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** fromId 为 0 取最新一页，否则取比 fromId 更早的一页 */
    public void getChatMessageList(long fromId, ResultListener listener) {
        ChatMessageListReq req = new ChatMessageListReq();
        req.setFromId(fromId);
        // count is always CHAT_PAGE_COUNT (20); fromId is passed on as given.
        req.setCount(CHAT_PAGE_COUNT);
        mModel.getChatMessageList(chat(), "chat/list", req, ResultBuilders.object(), listener);
    }

    public void changeDeviceVolume(int volume, ResultListener listener) {
        ChangeVolumeDataReq req = new ChangeVolumeDataReq();
        req.setVolume(volume);
        // No range check is made on volume before it is sent.
        mModel.sendDeviceVolumeCmd(device(), "device/volume", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void updateDeviceName(String name, ResultListener listener) {
        MasterRemarkReq req = new MasterRemarkReq();
        req.setName(name);
        mModel.updateMasterRemark(device(), "device/remark", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void shutdownDevice(ResultListener listener) {
        // Shutdown and restart share RestartMasterReq and the same model call; only the action
        // differs, and restart uses the object builder to receive data.
        mModel.sendDeviceRestartCmd(device(), "device/shutdown", new RestartMasterReq(), new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void restartDevice(ResultListener listener) {
        mModel.sendDeviceRestartCmd(device(), "device/restart", new RestartMasterReq(), ResultBuilders.object(), listener);
    }

    /** 解除当前用户与设备的绑定 */
    public void deleteDevice(ResultListener listener) {
        // Unbinds the device named by the mcid that this request copied at construction.
        mModel.deleteDevice(device(), "device/delete", new JuanReqData(), new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 可升级的最高版本 */
    public void checkDeviceVersion(ResultListener listener) {
        // GetMasterMaxVersionReq adds no fields, so the body carries only the common ones.
        mModel.getMasterMaxVersion(device(), "device/version", new GetMasterMaxVersionReq(), ResultBuilders.object(), listener);
    }

    /** 把设备升级到最高版本 */
    public void updateDevice(ResultListener listener) {
        mModel.forceUpdateMaxVersion(device(), "device/update", new JuanReqData(), new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void getAlarmList(ResultListener listener) {
        // ShutdownListReq adds no fields beyond the common ones, so the alarms listed are those of
        // the current mcid.
        mModel.getAlarmList(device(), "alarm/list", new ShutdownListReq(), ResultBuilders.object(), listener);
    }

    public void addAlarm(AlarmMessage message, ResultListener listener) {
        mModel.addAlarm(device(), "alarm/add", alarmReq(message), new DataBuilder.NoDataResultBuilder(), listener);
    }

    /** 按 alarmID 修改闹钟 */
    public void editAlarm(AlarmMessage message, ResultListener listener) {
        // Same model method and body type as addAlarm; only the action string differs, and the
        // alarmID on the body names the alarm to change.
        mModel.addAlarm(device(), "alarm/edit", alarmReq(message), new DataBuilder.NoDataResultBuilder(), listener);
    }

    public void deleteAlarm(ArrayList<String> alarmIDs, ResultListener listener) {
        DeleteAlarmReq req = new DeleteAlarmReq();
        // The ID list is stored by reference, not copied.
        req.setAlarmIDs(alarmIDs);
        mModel.deleteAlarm(device(), "alarm/delete", req, new DataBuilder.NoDataResultBuilder(), listener);
    }

    /**
     * Copies all seven fields, primitives included, so an int left unset in AlarmMessage is sent
     * as 0.
     */
    private AddAlarmReq alarmReq(AlarmMessage message) {
        AddAlarmReq req = new AddAlarmReq();
        req.setAlarmID(message.alarmID);
        req.setAlarmType(message.alarmType);
        req.setAlarmTimer(message.alarmTimer);
        req.setAlarmName(message.alarmName);
        req.setAlarmRepeat(message.alarmRepeat);
        req.setAlarmStatus(message.alarmStatus);
        req.setAlarmExtra(message.alarmExtra);
        return req;
    }
}
