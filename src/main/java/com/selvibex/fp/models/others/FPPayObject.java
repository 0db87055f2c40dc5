/*
 * Describes what a payment is for with a pay type code and, where needed, an object id, and
 * renders itself as JSON text in toString.
 */
package com.selvibex.fp.models.others;

import com.alibaba.fastjson.JSON;

public class FPPayObject {

    public interface FPPayType{
        int COURSE_TO_BUY = 1; //购买课程
        int LIVE_TO_BUY = 2;
        int PRESEND_TO_BUY = 3;
        int ACTIVITY_TO_BUY = 4; //购买活动
        int MEMBER_PREPAID = 0; //会员充值
    }

    private int payType;
    private String objectId;

    /**
     * Leaves objectId null.
     */
    public FPPayObject(int payType) {
        this.payType = payType;
    }

    public FPPayObject(int payType, String objectId) {
        this.payType = payType;
        this.objectId = objectId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public String toString() {
        // fastjson builds the JSON from the getters, so the output carries payType and objectId.
        return JSON.toJSONString(this);
    }
}
