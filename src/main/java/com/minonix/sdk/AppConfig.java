package com.minonix.sdk;

/**
 * SDK 的服务器配置。服务器地址取 JVM 系统属性 babyplan.server (默认 http://127.0.0.1:8080)，
 * SDK 接口都在其下的 /sdk 中；URL_HOST 末尾没有 "/"，各接口再拼上自己的路径。
 */
public class AppConfig {

    public static final int ENV_DEVELOP = 0;
    public static final int ENV_BETA = 1;
    public static final int ENV_RELEASE = 2;

    public static String URL_HOST = serverHost();

    /** chooseEnvCfg 选定的应用 ID */
    public static String APP_ID;

    /** 0 开发，1 测试，2 正式 */
    public static int ENV = ENV_RELEASE;

    /**
     * 选择运行环境。三种环境都使用同一个服务器设置，地址在此时重新读取。
     */
    public static void chooseEnvCfg(String appId, int env) {
        APP_ID = appId;
        ENV = env;
        URL_HOST = serverHost();
    }

    private static String serverHost() {
        return System.getProperty("babyplan.server", "http://127.0.0.1:8080") + "/sdk";
    }
}
