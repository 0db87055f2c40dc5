package com.selvibex.fp.models.others;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付附加信息
 * The extra of a payment: the bought object's id and the subject, under the same keys the other
 * pay impls put in extra (ObjectGUID, ObjectName).
 */
public class FPPayMemberObject {

    @JSONField(name = "ObjectGUID")
    private String objectId; // 购买对象id
    @JSONField(name = "ObjectName")
    private String subjectName; // 购买名称

    public FPPayMemberObject(String objectId, String subjectName) {
        this.objectId = objectId;
        this.subjectName = subjectName;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * fastjson builds the JSON from the getters, e.g. {"ObjectGUID":"A1","ObjectName":"购买活动"}.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
