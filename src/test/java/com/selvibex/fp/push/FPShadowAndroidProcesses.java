/*
 * Replaces AndroidProcesses.getRunningForegroundApps under Robolectric with a list built from
 * ActivityManager.getRunningAppProcesses, keeping only the entries marked IMPORTANCE_FOREGROUND,
 * so a test chooses foreground or background by setting the shadow's processes.
 */
package com.selvibex.fp.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Parcel;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The host has no Android processes under /proc, which android-processes reads: here the
 * foreground apps are the running processes that Robolectric's ActivityManager reports as
 * foreground (set them with ShadowActivityManager.setProcesses).
 */
@Implements(value = AndroidProcesses.class, isInAndroidSdk = false)
public class FPShadowAndroidProcesses {

    @Implementation
    protected static List<AndroidAppProcess> getRunningForegroundApps(Context context) {
        List<AndroidAppProcess> apps = new ArrayList<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Each AndroidAppProcess is made through its Parcelable CREATOR; the writes must
                // follow the order in which CREATOR reads, and the position goes back to 0 before
                // reading.
                Parcel parcel = Parcel.obtain();
                parcel.writeString(info.processName);
                parcel.writeInt(info.pid);
                parcel.writeByte((byte) 1);
                parcel.writeInt(info.uid);
                parcel.setDataPosition(0);
                apps.add(AndroidAppProcess.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
        }
        return apps;
    }
}
