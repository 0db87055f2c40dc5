// Stand-in for the Tencent XG push SDK configuration: the device token that registerPush handed
// out is kept in the app's SharedPreferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    private static final String PREFS_NAME = "tpush_stand_in";
    private static final String KEY_TOKEN = "token";

    public static void enableDebug(Context context, boolean debug) {
        // this stand-in writes no log of its own
    }

    /**
     * The token handed out by XGPushManager.registerPush, or null before registering.
     */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    static void setToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
