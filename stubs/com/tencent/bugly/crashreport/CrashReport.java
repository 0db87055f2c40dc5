// Stand-in for the Tencent Bugly crash reporter. Reports would go to an outside service that
// can't be reached here (and the served package carries native code), so nothing is installed.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
