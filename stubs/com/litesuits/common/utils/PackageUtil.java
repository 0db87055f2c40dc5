// Stand-in for com.litesuits.common.utils.PackageUtil (LiteCommon library): the app's own package
// information.
package com.litesuits.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    /**
     * 当前应用的 versionCode，取不到时返回 -1
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
