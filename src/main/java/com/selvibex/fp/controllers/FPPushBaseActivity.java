/*
 * Base activity that registers the device for push on creation and caches the returned token, and
 * reports pause and resume to the push SDK. On resume it reads any push notification click and
 * parses the message's JSON custom content into a map. When that map names an actionName, it
 * starts an activity for that action, with every map entry copied in as a string extra. Subclasses
 * get all of this by extending it.
 */
package com.selvibex.fp.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selvibex.fp.app.FPUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Iterator;

import org.afinal.simplecache.ACache;

public class FPPushBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XGPushConfig.enableDebug(this, false);
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("TPush", "+++ register push sucess. token:" + data);
                // On success the token is stored as a String under push_token in the cache named
                // CACHE_FILE_NAME, so any reader must use both names.
                final ACache aCache = ACache.get(getApplicationContext(), "CACHE_FILE_NAME");
                aCache.put("push_token", (String) data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push sucess. token:" + data);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onActivityStarted in onResume, so the push SDK sees this activity leave the
        // foreground as well as arrive.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 针对信鸽推送信息，解析跳转Activity
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // Each nested check ends silently, so a click with no activity name, no custom content or
        // no actionName starts nothing.
        if (click != null) {
            // 判断是否由信鸽推送设置的打开Activity
            String activityName = click.getActivityName();
            if (!FPUtil.isEmpty(activityName)) {
                String jsonString = click.getCustomContent();
                if (!FPUtil.isEmpty(jsonString)) {
                    HashMap json2Map = JSON.parseObject(jsonString, HashMap.class);
                    if (json2Map != null && json2Map.size() >= 0) {
                        // Example: custom content {"actionName":"a.b.OPEN","id":"5"} gives an
                        // Intent with action a.b.OPEN and extras actionName and id; values are
                        // cast to String, so the content must hold only string values.
                        String actionName = (String) json2Map.get("actionName");
                        if (!FPUtil.isEmpty(actionName)) {
                            Intent intent = new Intent(actionName);
                            Iterator it = json2Map.keySet().iterator();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                intent.putExtra(key, (String) json2Map.get(key));
                            }
                            // The Intent resolves by its action string alone and is started with
                            // the NEW_TASK flag.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(getClass().getName(), "MainActivity ==> onNewIntent");
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
