// Stand-in for the Tencent IM SDK (TIM) conversation types (only those the app uses).
package com.tencent;

public enum TIMConversationType {
    Group
}
