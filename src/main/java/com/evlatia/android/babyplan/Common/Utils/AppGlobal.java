package com.evlatia.android.babyplan.Common.Utils;

import com.evlatia.android.babyplan.Common.GreenDao.DaoSession;

import java.util.concurrent.ExecutorService;

/**
 * 全局变量
 */
public class AppGlobal {

    //数据库操作对象，MyApplication.onCreate 中创建
    public static DaoSession daoSession;

    //单线程池，MyApplication.onCreate 中创建
    public static ExecutorService mFixedThreadExecutor;

    //网络状态
    public static boolean networkState = false;

    //当前SDK环境 Develop / Beta / Release
    public static String currentVersion = "";

    //当前设备ID
    public static String currentDeviceId = "";

    //当前设备类型
    public static String currentDeviceType = "";

    //当前播放的资源ID
    public static int currentPlaySongId = 0;

    //当前播放状态 readying / loading / start / pause / stop，用于String switch，不能为null
    public static String currentPlaySongState = "";

    //是否是设备管理员
    public static boolean isManager = false;

    //默认设备图片
    public static String mImgUrl = System.getProperty("babyplan.server", "http://127.0.0.1:8080") + "/files/device.png";

    //时间选择器起始年份
    public static int TimePickerStartTime = 2000;
}
