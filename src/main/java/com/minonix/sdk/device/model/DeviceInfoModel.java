package com.minonix.sdk.device.model;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.base.base.PlusBaseService;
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

/**
 * 设备相关接口
 */

public interface DeviceInfoModel extends PlusBaseService {

    /**
     * 获取设备绑定信息
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void getDeviceBindInfo(String url,
                           String action,
                           JuanReqData reqData,
                           HttpRequest.ResultBuilder resultBuilder,
                           ResultListener listener);

    /**
     * 获取设备详细信息
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void getDeviceDetail(String url,
                         String action,
                         JuanReqData reqData,
                         HttpRequest.ResultBuilder resultBuilder,
                         ResultListener listener);

    /**
     * 获取设备列表，不包含详细信息
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void getDeviceListNoDetail(String url,
                               String action,
                               DeviceListNoDetailReq reqData,
                               HttpRequest.ResultBuilder resultBuilder,
                               ResultListener listener);

    /**
     * 设备重启控制
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void sendDeviceRestartCmd(String url,
                              String action,
                              RestartMasterReq reqData,
                              HttpRequest.ResultBuilder resultBuilder,
                              ResultListener listener);

    /**
     * 获取布丁信息
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void getPuddingInfo(String url,
                        String action,
                        JuanReqData reqData,
                        HttpRequest.ResultBuilder resultBuilder,
                        ResultListener listener);

    /**
     * 发送播放语音命令
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void sendDeviceTtsCmd(String url,
                          String action,
                          SendTTSTextDataReq reqData,
                          HttpRequest.ResultBuilder resultBuilder,
                          ResultListener listener);

    /**
     * 设置音量
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void sendDeviceVolumeCmd(String url,
                             String action,
                             ChangeVolumeDataReq reqData,
                             HttpRequest.ResultBuilder resultBuilder,
                             ResultListener listener);

    /**
     * 上传语音文件给予回复
     */
    void uploadVoiceFun(String url,
                        String action,
                        String filepath,
                        String fileType,
                        UploadFileReq uploadFile,
                        HttpRequest.ResultBuilder resultBuilder,
                        ResultListener listener);

    /**
     * 删除设备
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void deleteDevice(String url,
                      String action,
                      JuanReqData reqData,
                      HttpRequest.ResultBuilder resultBuilder,
                      ResultListener listener);

    /**
     * 获取主板最大可升级版本信息
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void getMasterMaxVersion(String url,
                             String action,
                             GetMasterMaxVersionReq reqData,
                             HttpRequest.ResultBuilder resultBuilder,
                             ResultListener listener);

    /**
     * 强制更新主板系统版本到最大可用版本
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void forceUpdateMaxVersion(String url,
                               String action,
                               JuanReqData reqData,
                               HttpRequest.ResultBuilder resultBuilder,
                               ResultListener listener);

    /**
     * 修改设备备注名
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void updateMasterRemark(String url,
                            String action,
                            JuanReqData reqData,
                            HttpRequest.ResultBuilder resultBuilder,
                            ResultListener listener);

    /**
     * 获取聊天消息列表
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void getChatMessageList(String url,
                            String action,
                            ChatMessageListReq reqData,
                            HttpRequest.ResultBuilder resultBuilder,
                            ResultListener listener);

    /**
     * 发送聊天消息
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void sendMessage(String url,
                     String action,
                     SendMessageReq reqData,
                     HttpRequest.ResultBuilder resultBuilder,
                     ResultListener listener);

    /**
     * 获取闹钟列表
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void getAlarmList(String url,
                      String action,
                      ShutdownListReq reqData,
                      HttpRequest.ResultBuilder resultBuilder,
                      ResultListener listener);

    /**
     * 添加闹钟
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void addAlarm(String url,
                  String action,
                  AddAlarmReq reqData,
                  HttpRequest.ResultBuilder resultBuilder,
                  ResultListener listener);

    /**
     * 删除闹钟
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void deleteAlarm(String url,
                     String action,
                     DeleteAlarmReq reqData,
                     HttpRequest.ResultBuilder resultBuilder,
                     ResultListener listener);


    /**
     * 设置自动关机
     */
    void autoShutdown(String url,
                      String action,
                      AutoShutdownReq reqData,
                      HttpRequest.ResultBuilder resultBuilder,
                      ResultListener listener);

    /**
     * 获取消息通知列表
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void getNoticeMessageList(String url,
                              String action,
                              GetNoticeMessageListReq reqData,
                              HttpRequest.ResultBuilder resultBuilder,
                              ResultListener listener);

    /**
     * 修改未读消息阅读状态
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void changeMessageState(String url,
                            String action,
                            ChangeMessageStateReq reqData,
                            HttpRequest.ResultBuilder resultBuilder,
                            ResultListener listener);

    /**
     * 删除消息
     *
     * @param url           接口路径
     * @param action        接口名称
     * @param reqData       请求参数
     * @param resultBuilder bean生成器
     * @param listener      请求结果回调接口
     */
    void deleteMessage(String url,
                       String action,
                       DeleteMessageReq reqData,
                       HttpRequest.ResultBuilder resultBuilder,
                       ResultListener listener);

}
