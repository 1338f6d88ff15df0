/*
 * Event carrying the path of an APK file; the path is given to the constructor and can be replaced
 * through the setter.
 */
package com.evlatia.android.babyplan.Common.EventBus;

//用于发送消息，Apk安装
public class EventInstallApk {
    /**
     * Stored as given, with no check for null or for the file existing.
     */
    private String mStrApkFilePath;
    public EventInstallApk(String mStrApkFilePath) {
        this.mStrApkFilePath=mStrApkFilePath;
    }

    public String getStrApkFilePath() {
        return mStrApkFilePath;
    }

    public void setStrApkFilePath(String strApkFilePath) {
        mStrApkFilePath = strApkFilePath;
    }
}
