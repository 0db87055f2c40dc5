// Stand-in for the Tencent XG push SDK notification click result: the activity name and the
// custom content (decrypted) that the notification's intent carries.
package com.tencent.android.tpush;

import android.content.Intent;

import com.tencent.android.tpush.encrypt.Rijndael;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activityName;
    private String customContent;

    /**
     * Reads the "activity" extra and the Rijndael encrypted "custom_content" extra.
     */
    public void parseIntent(Intent intent) {
        activityName = intent.getStringExtra("activity");
        String content = intent.getStringExtra("custom_content");
        customContent = content == null ? null : Rijndael.decrypt(content);
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCustomContent() {
        return customContent;
    }
}
