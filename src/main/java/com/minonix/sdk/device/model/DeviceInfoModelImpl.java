/*
 * Implements each DeviceInfoModel operation by wrapping the caller's action name and request
 * object in a new BaseHttp. That wrapper goes to HttpRequest together with the url, the result
 * builder, the listener and the Context held by AbstractServiceImpl. Every method but
 * uploadVoiceFun uses HttpRequest.post; uploadVoiceFun calls HttpRequest.update and also passes a
 * local file path and type. No method checks or alters its arguments, and each returns nothing, so
 * results come back only through the listener. Callers such as NoticeMessageManager choose the
 * url, the action and the builder.
 */
package com.minonix.sdk.device.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.base.AbstractServiceImpl;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.device.bean.AddAlarmReq;
import com.minonix.sdk.device.bean.AutoShutdownReq;
import com.minonix.sdk.device.bean.ChangeMessageStateReq;
import com.minonix.sdk.device.bean.ChangeVolumeDataReq;
import com.minonix.sdk.device.bean.ChatMessageListReq;
import com.minonix.sdk.device.bean.DeleteAlarmReq;
import com.minonix.sdk.device.bean.DeleteMessageReq;
import com.minonix.sdk.device.bean.DeviceListNoDetailReq;
import com.minonix.sdk.device.bean.GetMasterMaxVersionReq;
import com.minonix.sdk.device.bean.GetNoticeMessageListReq;
import com.minonix.sdk.device.bean.RestartMasterReq;
import com.minonix.sdk.device.bean.SendMessageReq;
import com.minonix.sdk.device.bean.SendTTSTextDataReq;
import com.minonix.sdk.device.bean.ShutdownListReq;

public class DeviceInfoModelImpl extends AbstractServiceImpl implements DeviceInfoModel {

    /**
     * The Context goes to AbstractServiceImpl's protected field, which every request method below
     * passes to HttpRequest.
     */
    public DeviceInfoModelImpl(Context context) {
        super(context);
    }

    /**
     * Takes the general JuanReqData, so only the caller's url and action set this query apart from
     * other JuanReqData calls.
     */
    @Override
    public void getDeviceBindInfo(String url,
                                  String action,
                                  JuanReqData reqData,
                                  HttpRequest.ResultBuilder resultBuilder,
                                  ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Uses the same JuanReqData type as the bind-info call; only the action and url given by the
     * caller tell the two apart.
     */
    @Override
    public void getDeviceDetail(String url,
                                String action,
                                JuanReqData reqData,
                                HttpRequest.ResultBuilder resultBuilder,
                                ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a DeviceListNoDetailReq; how the returned list is parsed depends entirely on the
     * resultBuilder the caller passes.
     */
    @Override
    public void getDeviceListNoDetail(String url,
                                      String action,
                                      DeviceListNoDetailReq reqData,
                                      HttpRequest.ResultBuilder resultBuilder,
                                      ResultListener
                                              listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a RestartMasterReq; the listener hears the outcome of the request, and nothing here
     * waits on the device itself.
     */
    @Override
    public void sendDeviceRestartCmd(String url,
                                     String action,
                                     RestartMasterReq reqData,
                                     HttpRequest.ResultBuilder resultBuilder,
                                     ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a JuanReqData query; the parsed result reaches the listener through whichever
     * ResultBuilder the caller supplies.
     */
    @Override
    public void getPuddingInfo(String url,
                               String action,
                               JuanReqData reqData,
                               HttpRequest.ResultBuilder resultBuilder,
                               ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a SendTTSTextDataReq, wrapped with the action in a new BaseHttp built for this call.
     */
    @Override
    public void sendDeviceTtsCmd(String url,
                                 String action,
                                 SendTTSTextDataReq reqData,
                                 HttpRequest.ResultBuilder resultBuilder,
                                 ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a ChangeVolumeDataReq as given; this method applies no checks to its values.
     */
    @Override
    public void sendDeviceVolumeCmd(String url,
                                    String action,
                                    ChangeVolumeDataReq reqData,
                                    HttpRequest.ResultBuilder resultBuilder,
                                    ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Sends a file rather than a plain body: HttpRequest.update receives the local filepath and
     * fileType together with a BaseHttp built from the UploadFileReq.
     */
    @Override
    public void uploadVoiceFun(String url, String action, String filepath,
                               String fileType, UploadFileReq uploadFile, HttpRequest
                                       .ResultBuilder resultBuilder, ResultListener listener) {
        HttpRequest.update(context, url, filepath, fileType, new BaseHttp
                        (action, uploadFile), resultBuilder,
                listener);
    }

    /**
     * Posts a JuanReqData deletion request; the method returns nothing, so the caller learns the
     * outcome only through the listener.
     */
    @Override
    public void deleteDevice(String url,
                             String action,
                             JuanReqData reqData,
                             HttpRequest.ResultBuilder resultBuilder,
                             ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a GetMasterMaxVersionReq; the version information arrives only through the listener
     * callback.
     */
    @Override
    public void getMasterMaxVersion(String url, String action, GetMasterMaxVersionReq reqData,
                                    HttpRequest.ResultBuilder resultBuilder, ResultListener
                                            listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a plain JuanReqData, unlike getMasterMaxVersion, which has a request class of its own.
     */
    @Override
    public void forceUpdateMaxVersion(String url, String action, JuanReqData reqData, HttpRequest
            .ResultBuilder resultBuilder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a JuanReqData; the new remark must already be set on that object, since this method
     * adds nothing to it.
     */
    @Override
    public void updateMasterRemark(String url, String action, JuanReqData reqData, HttpRequest
            .ResultBuilder resultBuilder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a ChatMessageListReq; every query field comes from that object as the caller filled
     * it.
     */
    @Override
    public void getChatMessageList(String url, String action, ChatMessageListReq reqData,
                                   HttpRequest.ResultBuilder resultBuilder,
                                   ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a SendMessageReq, wrapped with the action in a fresh BaseHttp on each call.
     */
    @Override
    public void sendMessage(String url, String action, SendMessageReq reqData, HttpRequest
            .ResultBuilder resultBuilder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Uses ShutdownListReq as the request type for the alarm list and posts it like any other
     * body.
     */
    @Override
    public void getAlarmList(String url, String action, ShutdownListReq reqData, HttpRequest
            .ResultBuilder resultBuilder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts an AddAlarmReq; any data coming back is shaped by the caller's resultBuilder.
     */
    @Override
    public void addAlarm(String url, String action, AddAlarmReq reqData, HttpRequest.ResultBuilder
            resultBuilder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts a DeleteAlarmReq through the same post path as the other alarm calls.
     */
    @Override
    public void deleteAlarm(String url,
                            String action,
                            DeleteAlarmReq reqData,
                            HttpRequest.ResultBuilder resultBuilder,
                            ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * Posts an AutoShutdownReq through HttpRequest.post, just like the alarm calls.
     */
    @Override
    public void autoShutdown(String url, String action, AutoShutdownReq reqData, HttpRequest
            .ResultBuilder resultBuilder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * NoticeMessageManager.getMessageList calls this with a request for 20 messages and a builder
     * that yields the data, msg and result map.
     */
    @Override
    public void getNoticeMessageList(String url,
                                     String action,
                                     GetNoticeMessageListReq reqData,
                                     HttpRequest.ResultBuilder resultBuilder,
                                     ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * NoticeMessageManager.changeMessageState calls this with the message id and new state,
     * pairing it with NoDataResultBuilder.
     */
    @Override
    public void changeMessageState(String url,
                                   String action,
                                   ChangeMessageStateReq reqData,
                                   HttpRequest.ResultBuilder resultBuilder,
                                   ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

    /**
     * NoticeMessageManager.deleteMessage calls this with a DeleteMessageReq that holds the list of
     * message ids to remove.
     */
    @Override
    public void deleteMessage(String url,
                              String action,
                              DeleteMessageReq reqData,
                              HttpRequest.ResultBuilder resultBuilder,
                              ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(action,
                reqData), resultBuilder, listener);
    }

}
