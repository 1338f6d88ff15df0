/*
 * Maps four SDK error codes to their Chinese prompts and returns null for every other code, 0
 * included.
 */
package com.minonix.basic.error;

/**
 * SDK 错误码对应的提示文字。不认识的错误码返回 null，调用方改用服务器的 msg。
 */
public class ErrorCodeManager {

    public static String getErrorMsg(int code) {
        switch (code) {
            case -1:
                return "数据解析错误";
            case -102:
                return "登录已失效，请重新登录";
            case -321:
                return "设备不在线";
            case -5001:
                return "网络不可用，请检查网络";
            default:
                return null;
        }
    }
}
