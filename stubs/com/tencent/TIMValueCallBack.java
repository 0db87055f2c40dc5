// Stand-in for the Tencent IM SDK (TIM) value callback interface.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
