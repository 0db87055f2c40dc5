// Stand-in for the Tencent IM SDK (TIM) new-message listener.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
