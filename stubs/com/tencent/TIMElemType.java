// Stand-in for the Tencent IM SDK (TIM) message element types (only those the app reads).
package com.tencent;

public enum TIMElemType {
    Text,
    GroupSystem
}
