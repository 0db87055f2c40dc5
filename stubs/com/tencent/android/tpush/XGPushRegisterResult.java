// Stand-in for the Tencent XG push SDK registration result.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
