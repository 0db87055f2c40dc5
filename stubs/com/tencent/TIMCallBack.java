// Stand-in for the Tencent IM SDK (TIM) callback interface.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
