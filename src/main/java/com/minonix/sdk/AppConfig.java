package com.minonix.sdk;

/**
 * SDK 的服务器配置。服务器地址取 JVM 系统属性 babyplan.server (默认 http://127.0.0.1:8080)，
 * SDK 接口都在其下的 /sdk 中；URL_HOST 末尾没有 "/"，各接口再拼上自己的路径。
 */
public class AppConfig {

    public static String URL_HOST = serverHost();

    /**
     * 选择运行环境 (env 0 开发，1 测试，2 正式)。三种环境都使用同一个服务器设置，地址在此时重新读取；
     * appId 由 AccountManager.setUserInfo 带进每个请求。
     */
    public static void chooseEnvCfg(String appId, int env) {
        URL_HOST = serverHost();
    }

    private static String serverHost() {
        return System.getProperty("babyplan.server", "http://127.0.0.1:8080") + "/sdk";
    }
}
