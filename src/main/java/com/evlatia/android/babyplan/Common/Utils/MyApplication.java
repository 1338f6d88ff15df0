/*
 * Application subclass that sets up app-wide shared objects. Its static block installs the default
 * SmartRefreshLayout header and footer before any refresh layout is built. onCreate creates a
 * single-thread executor, opens the toy.db greenDAO database into AppGlobal.daoSession, and starts
 * networking and crash reporting. A video cache proxy is built lazily on the first getProxy call
 * and reused after that.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.minonix.basic.net.HttpRequest;
import com.minonix.sdk.MinonixBaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.evlatia.android.babyplan.Common.GreenDao.AutoOpenHelper;
import com.evlatia.android.babyplan.Common.GreenDao.DaoMaster;

import java.io.File;
import java.util.concurrent.Executors;

public class MyApplication extends MinonixBaseApplication {

    /**
     * With one thread, tasks sent to AppGlobal.mFixedThreadExecutor run one at a time in the order
     * they were submitted.
     */
    private static final int POOL_FIXED = 1;

    /**
     * 统一配置刷新header
     */
    static {
        // The static initializer runs when the class loads, so every SmartRefreshLayout created
        // later gets these defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

//        统一配置刷新尾部
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
//                指定为经典Footer
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobal.mFixedThreadExecutor = Executors.newFixedThreadPool(POOL_FIXED);

        // getWritableDb opens or creates the database during startup. The session must exist
        // before any code reads AppGlobal.daoSession, such as checkSetting in the push service.
        AutoOpenHelper devOpenHelper = new AutoOpenHelper(getApplicationContext(), "toy.db", null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        AppGlobal.daoSession = daoMaster.newSession();

        //初始化网络请求
        HttpRequest.init(this);

//      Bug上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }


    //视频缓存代理，只创建一次
    private HttpProxyCacheServer proxy;

    /**
     * The context must belong to this app, because its application context is cast to
     * MyApplication. The first call builds the proxy and later calls return the same instance.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }


    private HttpProxyCacheServer newProxy() {
        // 1024 * 1024 * 1024 is 1,073,741,824 bytes. The cache is also capped at 100 files in the
        // video-cache folder under the external cache directory.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .maxCacheFilesCount(100)
                .cacheDirectory(new File(getExternalCacheDir(), "video-cache"))
                .fileNameGenerator(new MyFileNameGenerator())
                .build();
    }


}
