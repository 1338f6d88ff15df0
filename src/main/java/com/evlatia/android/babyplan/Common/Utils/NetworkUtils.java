/*
 * Static helpers that read ConnectivityManager. isUsable reports whether the active network says
 * it is available. checkNetwork recomputes the shared AppGlobal.networkState flag and shows a
 * toast with the result. Below API 21 it checks the Wi-Fi and mobile types separately, and from
 * API 21 on it walks every network the system reports.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

public class NetworkUtils {

    private Context mContext = null;

    /**
     * 判断网络情况
     *
     * @param context 上下文
     * @return false 表示没有网络 true 表示有网络
     */
    public static boolean isUsable(Context context) {
        // A null context gives false, and so does the case where there is no active network.
        if (context != null) {
            // 获取手机所有连接管理对象（包括wi-fi,net等连接的管理）
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络连接管理的对象
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // 判断当前网络是否可用
                return mNetworkInfo.isAvailable();
            }
        }

        return false;
    }


    /**
     * 检查当前网络状态
     */
    public static void checkNetwork(Context context) {
        System.out.println("网络状态发生变化");
        // getAllNetworks only exists from LOLLIPOP (API 21), so older devices use the per-type
        // lookups.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without Wi-Fi or without a mobile radio gets null for that type, which
            // counts as not connected.
            boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
            boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
            // The first three branches all set true, so the flag is false only when neither Wi-Fi
            // nor mobile data is connected.
            if (wifiConnected && dataConnected) {
                //WIFI已连接  移动数据已连接
                AppGlobal.networkState = true;
            } else if (wifiConnected && !dataConnected) {
                //WIFI已经连接  移动数据已经断开
                AppGlobal.networkState = true;
            } else if (!wifiConnected && dataConnected) {
                //WIFI已断开  移动数据已连接
                AppGlobal.networkState = true;
            } else {
                AppGlobal.networkState = false;
            }
            String str = "";
            if (AppGlobal.networkState) {
                str = "连接可用";
            } else {
                str = "连接不可用";
            }
            // Toast.makeText needs a thread with a Looper, so callers must run this on such a
            // thread, for example the main thread.
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("API level 大于21");
            // 获得ConnectivityManager对象
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取所有网络连接的信息
            Network[] networks = connMgr.getAllNetworks();
            // 用于存放网络连接信息
            StringBuilder sb = new StringBuilder();
            // 任一网络已连接即视为可用
            AppGlobal.networkState = false;
            // 通过循环将网络信息逐个取出来
            for (int i = 0; i < networks.length; i++) {
                // 获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                // 判断当前网络是否已经连接
                boolean isConnected = networkInfo.isConnected();
                sb.append(networkInfo.getTypeName() + " connect is " + isConnected);
                // Any single connected network makes the flag true. For example, a disconnected
                // Wi-Fi network plus connected cellular gives true.
                if (isConnected) {
                    AppGlobal.networkState = true;
                }
            }
            // With no networks the loop never runs, and the flag ends up false.
            if (networks.length == 0) {
                AppGlobal.networkState = false;
            }
            String str = "";
            if (AppGlobal.networkState) {
                str = "连接可用";
            } else {
                str = "连接不可用";
            }
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

}
