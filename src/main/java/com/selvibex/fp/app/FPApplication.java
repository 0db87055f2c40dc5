/*
 * Application subclass whose onCreate sets up process-wide services before any screen runs. It
 * sets image-loader defaults, the session context, multidex, payment channels, the IM and TLS
 * SDKs, leak watching and crash reporting. getRefWatcher hands other components the leak watcher
 * that onCreate stores. isMainProcess lets push registration run only in the app's main process.
 */
package com.selvibex.fp.app;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pingplusplus.libone.PingppOne;
import com.selvibex.fp.app.events.news.FPIMUtil;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.TIMManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.afinal.simplecache.ACache;

import tencent.tls.platform.TLSHelper;

public class FPApplication extends MultiDexApplication {
    public FPApplication() {
    }

    private RefWatcher refWatcher;
    public static final String BUYLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String QP_SECRET_ID = "YOUR_SECRET_ID";
    public static final String QP_SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Casts the application context to FPApplication, so the context must belong to this app.
     * Before onCreate has run, this returns null.
     */
    public static RefWatcher getRefWatcher(Context context) {
        FPApplication app = (FPApplication) context.getApplicationContext();
        return app.refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //图片加载库配置
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // These defaults apply to every display call that passes no options of its own: images are
        // cached on disk, not in memory, and scaled to the exact target size.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // The loader is a singleton that must be initialised once before any image is displayed.
        ImageLoader.getInstance().init(config);

        FPSession.initSessionContext(this.getApplicationContext());
        MultiDex.install(this.getApplicationContext());

        initPingxxSDK();
        initIMSDK();

        // getRefWatcher reads this field, so it is only non-null after this line.
        refWatcher = LeakCanary.install(this);

        CrashReport.initCrashReport(getApplicationContext(), BUYLY_APP_ID, false);
    }

    /**
     * A process's name is the package name unless the manifest gives it another one, such as
     * "package:push". That name fails the equals check, so only the main process matches on both
     * pid and name. The method returns false if no running process matches.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initIMSDK() {
        TIMManager.getInstance().init(this.getApplicationContext());
        TLSHelper.getInstance().init(this, FPIMUtil.SDK_APP_ID);
    }

    /**
     * Registration runs only in the main process. On success the token is cast to String and
     * stored under "push_token" in the ACache named "CACHE_FILE_NAME".
     */
    private void initXGPushSDK() {
        if (isMainProcess()) {
            //声明开启debug日志
            XGPushConfig.enableDebug(this.getApplicationContext(), true);
            //注册xg信鸽推送
            XGPushManager.registerPush(this.getApplicationContext(), new XGIOperateCallback() {

                @Override
                public void onSuccess(Object data, int flag) {
                    Log.w("TPush", "+++ register push sucess. token:" + data);
                    ACache aCache = ACache.get(FPApplication.this.getApplicationContext(), "CACHE_FILE_NAME");
                    aCache.put("push_token", (String) data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.w("TPush", "+++ register push sucess. token:" + data);
                }
            });
        }
    }

    /**
     * Enables only the "wx" and "alipay" channels and asks for JSON responses.
     */
    private void initPingxxSDK() {
        /** 设置需要开启支付的渠道 **/
        PingppOne.enableChannels(new String[]{"wx", "alipay"});
        /** 设置返回的数据 response 为 json 格式 **/
        PingppOne.CONTENT_TYPE = "application/json";
    }

    private void initShareSDK() {
    }
}
