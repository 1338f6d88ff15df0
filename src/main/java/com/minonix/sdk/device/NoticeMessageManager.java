/*
 * Builds the notice message requests (fetch a page, change one message's state, delete several)
 * and hands each to a DeviceInfoModel, which sends it. The three calls share one url under
 * AppConfig.URL_HOST and differ only by their action string and request object. Results are never
 * returned; they reach the caller's ResultListener. The model is created once, in the constructor,
 * so every public method can rely on it being set.
 */
package com.minonix.sdk.device;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.device.bean.ChangeMessageStateReq;
import com.minonix.sdk.device.bean.DeleteMessageReq;
import com.minonix.sdk.device.bean.GetNoticeMessageListReq;
import com.minonix.sdk.device.model.DeviceInfoModel;
import com.minonix.sdk.device.model.DeviceInfoModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 通知消息的数据管理
 */
public class NoticeMessageManager {

    /**
     * Assigned only in the constructor and never replaced, so each manager has its own model
     * instance rather than a shared one.
     */
    private DeviceInfoModel mDeviceInfoModel;

    public NoticeMessageManager(Context context) {
        initDeviceInfoModel(context);
    }

    private void initDeviceInfoModel(Context context) {
        // This double-checked lock runs only from the constructor on a fresh object, where the
        // field is always still null, so a new DeviceInfoModelImpl is created every time.
        if (mDeviceInfoModel == null) {
            synchronized (DeviceInfoModelImpl.class) {
                if (mDeviceInfoModel == null) {
                    mDeviceInfoModel = new DeviceInfoModelImpl(context);
                }
            }
        }
    }


    /**
     * 获取消息通知列表
     *
     * @param startMsgID 需要查询的消息id
     */
    public void getMessageList(int startMsgID, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/messages/msglist";
        String action = "msg/gethistorybytime";
        GetNoticeMessageListReq reqData = new GetNoticeMessageListReq();
        // Asks for 20 messages starting at startMsgID, with reverse set to true; a caller pages on
        // by passing a new start id.
        reqData.setCount(20);
        reqData.setReverse(true);
        reqData.setStart(startMsgID);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg, int code, Object data) throws
                    JSONException {
                // The listener gets a map under three keys: "data" holds the raw payload, "msg"
                // the server message, and "result" the numeric code.
                HashMap<String, Object> modelMap = new HashMap<>();
                modelMap.put("data", data);
                modelMap.put("msg", msg);
                modelMap.put("result", code);
                return modelMap;
            }
        };
        mDeviceInfoModel.getNoticeMessageList(url, action, reqData, dataBuilder, listener);
    }


    /**
     * 修改通知消息状态
     *
     * @param msgId    消息id
     * @param state    设置的消息状态
     */
    public void changeMessageState(int msgId, int state, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/messages/msglist";
        String action = "msg/updatestat";
        ChangeMessageStateReq reqData = new ChangeMessageStateReq();
        reqData.setMid(msgId);
        reqData.setState(state);
        // A status change needs no payload back, so the library's NoDataResultBuilder is passed
        // instead of a map builder.
        mDeviceInfoModel.changeMessageState(url, action, reqData, new
                DataBuilder.NoDataResultBuilder(), listener);
    }


    /**
     * 删除消息通知
     */
    public void deleteMessage(ArrayList<Integer> msgIds, ResultListener listener) {
        // Same url as the list and state calls; only the "msg/deletemsg" action and the id list in
        // the request tell the server what to do.
        String url = AppConfig.URL_HOST + "/messages/msglist";
        String action = "msg/deletemsg";
        DeleteMessageReq reqData = new DeleteMessageReq();
        reqData.setMidList(msgIds);
        mDeviceInfoModel.deleteMessage(url, action, reqData, new DataBuilder
                .NoDataResultBuilder(), listener);
    }

}
