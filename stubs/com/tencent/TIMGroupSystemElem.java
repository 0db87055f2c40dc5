// Stand-in for the Tencent IM SDK (TIM) group system notice element.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {
    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
