/*
 * Eager singleton that posts the Wi-Fi name and password to URL_HOST + "/wifi" with action
 * wifi/soundwave. The reply goes through ResultBuilders.object, and an inner ResultListener turns
 * the success result back into one JSON text for the WifiConfigListener while forwarding errors
 * unchanged.
 */
package com.minonix.sdk.base;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.MinonixBaseApplication;
import com.minonix.sdk.base.bean.SoundwaveReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声波配网：向服务器要一段含 Wi-Fi 名称和密码的声波音频，手机播放给设备听。
 */
public class WifiConfigManager {

    private static final WifiConfigManager ourInstance = new WifiConfigManager();

    public static WifiConfigManager getInstance() {
        return ourInstance;
    }

    private WifiConfigManager() {
    }

    /**
     * 成功时把整段回应 {"result","msg","data":{"file":音频地址}} 以 JSON 文本交给 listener。
     */
    public void getSoundwave(String ssid, String pwd, final WifiConfigListener listener) {
        SoundwaveReq req = new SoundwaveReq();
        req.setSsid(ssid);
        req.setPwd(pwd);
        // Uses the application instance as Context; getInstance returns null until
        // MinonixBaseApplication.onCreate has run.
        HttpRequest.post(MinonixBaseApplication.getInstance(), AppConfig.URL_HOST + "/wifi",
                new BaseHttp("wifi/soundwave", req), ResultBuilders.object(), new ResultListener() {
                    @Override
                    public void onSuccess(ResultSupport resultSupport) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("result", resultSupport.getResult());
                            json.put("msg", resultSupport.getMsg());
                            // The key "data" matches what ResultBuilders.model stores; org.json
                            // put with a null value removes the key, so a null data or msg is
                            // absent from the text.
                            json.put("data", resultSupport.getModel("data"));
                            listener.onSuccess(json.toString());
                        } catch (JSONException e) {
                            // A JSON building failure is reported as code -1 with the exception
                            // message.
                            listener.onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }
}
