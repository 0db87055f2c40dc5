/*
 * Receives callbacks from the Tencent XG push SDK and acts only on text messages; registration is
 * logged and the other callbacks do nothing. When the app's package is in the foreground, the
 * message's custom content names an event class that is built by reflection and posted on the
 * default EventBus. Otherwise the custom content becomes a system notification that opens
 * MainActivity with an action name and encrypted arguments. On that path a persistent unread count
 * in shared preferences is also raised and shown on the launcher badge.
 */
package com.selvibex.fp.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.MainActivity;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.litesuits.common.utils.NotificationUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.android.tpush.encrypt.Rijndael;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

public class FPPush extends XGPushBaseReceiver {

    /**
     * Prefix joined to a payload's "ref" value to form the event class name; for ref "Sample" the
     * lookup is com.selvibex.fp.app.events.push.Sample.
     */
    public static final String BASE_PACKAGE_PATH = "com.selvibex.fp.app.events.push.";

    public static final String CACHE_FILE_NAME = "CACHE_FILE_NAME";
    /**
     * Name of the shared preferences file that holds the unread count; UNREAD_MESSAGE_COUNT is the
     * int key inside that file.
     */
    public static final String UNREAD_MESSAGE = "UNREAD_MESSAGE";
    public static final String UNREAD_MESSAGE_COUNT = "UNREAD_MESSAGE_COUNT";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        Log.d(getClass().getName(), "register result = " + message.getDeviceId());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.d(getClass().getName(), "register result = " + message.toString());

        // The foreground check picks the route: a running app gets an in-process event, a
        // background app gets a notification.
        if (checkAppRun(context)) {
            notificationEvent(message.getCustomContent());
        } else {
            // Payload keys read on this path are title, content, actionName and args.
            HashMap<String, String> attributes = JSON.parseObject(message.getCustomContent(), HashMap.class);
            if (attributes == null) {
                return;
            }
            String title = null;
            String content = null;
            PendingIntent contentIntent = null;
            if (attributes != null) {
                title = attributes.get("title");
                content = attributes.get("content");

                // A blank or whitespace-only title or content falls back to a fixed default text.
                if (FPUtil.isEmpty(title)) {
                    title = "学时尚";
                }
                if (FPUtil.isEmpty(content)) {
                    content = "消息通知";
                }

                String actionName = attributes.get("actionName");
                // The args entry is itself JSON; its text form is parsed again into an ordered
                // map, and a missing value, or one that parses to null, leaves an empty map.
                Object argsValue = attributes.get("args");

                LinkedHashMap<String, String> args = null;
                if (argsValue != null) {
                    args = JSON.parseObject(argsValue.toString(), LinkedHashMap.class);
                }
                if (args == null)
                    args = new LinkedHashMap<>();

                // actionName is written into args, replacing any same-named arg, so the opened
                // activity always finds it; for args {"id":"7"} and actionName "Detail" the JSON
                // becomes {"id":"7","actionName":"Detail"}.
                args.put("actionName", actionName);

                String custom_content = JSON.toJSONString(args);
                XGPushClickedResult result = new XGPushClickedResult();

                Intent openItent = new Intent(context, MainActivity.class);
                openItent.putExtra("activity", actionName);
                // MainActivity gets the target name in the activity extra and the combined args
                // JSON, encrypted with the push SDK's Rijndael helper, in custom_content.
                openItent.putExtra("custom_content", Rijndael.encrypt(custom_content));
                // NEW_TASK is required because the activity is started from a receiver context
                // rather than from an activity.
                openItent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The click result is built from the intent after the extras above are set, then
                // attached to that same intent under the key tag.tpush.NOTIFIC.
                result.parseIntent(openItent);
                openItent.putExtra("tag.tpush.NOTIFIC", result);
                // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
                // PendingIntent, whose extras are replaced by those of the latest message.
                contentIntent = PendingIntent.getActivity(context, 0, openItent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Empty custom content returned above: no notification, no unread count.
            NotificationUtil.notification(context, contentIntent, 0,
                    R.drawable.ic_launcher, title, title, content);
            // Only the notification path counts as unread; foreground messages leave the badge
            // unchanged.
            writeUnreadMessage(context);
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }


    /**
     * Reads the stored count (0 when absent), adds one, shows it on the launcher badge and saves
     * it; with 2 stored, the badge shows 3. commit writes synchronously, so the new value is saved
     * before the receiver returns.
     */
    private void writeUnreadMessage(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(UNREAD_MESSAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        int count = sharedPreferences.getInt(UNREAD_MESSAGE_COUNT, 0);
        count++;

        ShortcutBadger.applyCount(context.getApplicationContext(), count);
        edit.putInt(UNREAD_MESSAGE_COUNT, count);
        edit.commit();
    }


    /**
     * True only when package "com.selvibex.fp" is among the foreground processes.
     */
    private boolean checkAppRun(Context context) {
        List<AndroidAppProcess> processes = AndroidProcesses.getRunningForegroundApps(context);
        // A null or empty process list counts as not running.
        if (processes != null && processes.size() > 0) {
            for (AndroidAppProcess process : processes) {
                if (process.getPackageName().equals("com.selvibex.fp")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Builds the event class named by "ref" from the push payload, passing the
     * "args" values in order to its constructor, and posts it on the EventBus.
     */
    private void notificationEvent(String customContent) {
        // Blank custom content posts nothing.
        if (!FPUtil.isEmpty(customContent)) {
            HashMap<String, Object> map = JSON.parseObject(customContent, HashMap.class);
            String refString = (String) map.get("ref");
            // args must arrive as a JSON string value, since it is cast to String before being
            // parsed.
            String argsString = (String) map.get("args");
            JSONObject args = null;
            if (!FPUtil.isEmpty(argsString)) {
                args = JSON.parseObject(argsString);
            }
            if (!FPUtil.isEmpty(refString)) {
                Class clazz = null;
                try {
                    // A failed lookup is only printed, and no event is posted.
                    clazz = Class.forName(BASE_PACKAGE_PATH + refString);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (clazz != null) {

                    LinkedHashMap<String, Object> params = null;
                    Class[] parameterTypes = null;
                    Object[] initargs = null;
                    if (args != null) {
                        // Constructor arguments are taken in the map's iteration order, so the
                        // order of entries decides which value goes to which parameter.
                        params = JSON.parseObject(args.toString(), LinkedHashMap.class);
                        if (params != null && params.size() > 0) {
                            parameterTypes = new Class[params.size()];
                            initargs = new Object[params.size()];


                            int i = 0;
                            for (Object value : params.values()) {
                                // Parameter types are the runtime classes of the parsed values and
                                // getConstructor needs an exact match: a JSON 5 arrives as
                                // Integer, so the event class must declare an Integer parameter,
                                // not int.
                                parameterTypes[i] = value.getClass();
                                initargs[i] = value;
                                i++;
                            }
                        }
                    }
                    Constructor constructor = null;
                    try {
                        // With no args both arrays stay null, which reflection treats as empty, so
                        // the no-argument constructor is used.
                        constructor = clazz.getConstructor(parameterTypes);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                    if (constructor != null) {
                        try {
                            // A constructor that throws, or an abstract class, is printed and
                            // skipped, leaving nothing posted.
                            Object eventbObject = constructor.newInstance(initargs);
                            // Subscribers for this event type on the default bus receive it.
                            EventBus.getDefault().post(eventbObject);
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
