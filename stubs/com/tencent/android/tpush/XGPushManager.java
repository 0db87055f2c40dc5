// Stand-in for the Tencent XG push SDK manager. There is no push server here: registering hands
// out a device token made on this device (kept across launches), and a notification click is
// read back from the "tag.tpush.NOTIFIC" extra of the opened activity's intent.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
    public static final String EXTRA_CLICKED_RESULT = "tag.tpush.NOTIFIC";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.setToken(context, token);
        }
        callback.onSuccess(token, 0);
    }

    /**
     * The click result the activity was opened with, or null. It is taken off the intent, so a
     * click is handed out once.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) return null;
        XGPushClickedResult result = (XGPushClickedResult) intent.getSerializableExtra(EXTRA_CLICKED_RESULT);
        intent.removeExtra(EXTRA_CLICKED_RESULT);
        return result;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
