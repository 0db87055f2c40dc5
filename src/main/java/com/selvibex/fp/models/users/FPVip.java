/*
 * Membership-level bean holding an id, a label, a price and an expiry text, carried inside FPUser.
 * writeToParcel and the Parcel constructor exchange the four fields in the order id, vipLabel,
 * needMoney, useTime.
 */
package com.selvibex.fp.models.users;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员等级
 * needMoney is a price in yuan and is formatted with %.1f / %.2f, so it must stay a float.
 */
public class FPVip implements Parcelable {

    private String id;
    private String vipLabel; // 会员名称
    private float needMoney; // 会员价格
    /**
     * Kept as the text received; nothing here parses it.
     */
    private String useTime; // 会员到期时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipLabel() {
        return vipLabel;
    }

    public void setVipLabel(String vipLabel) {
        this.vipLabel = vipLabel;
    }

    public float getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(float needMoney) {
        this.needMoney = needMoney;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public FPVip() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.vipLabel);
        // writeFloat matches the field's type, and readFloat at the same position restores the
        // exact value; for example, 19.9f comes back as 19.9f.
        dest.writeFloat(this.needMoney);
        dest.writeString(this.useTime);
    }

    /**
     * Must read in the order written; reading useTime before needMoney would take a string from
     * the bytes of the float.
     */
    protected FPVip(Parcel in) {
        this.id = in.readString();
        this.vipLabel = in.readString();
        this.needMoney = in.readFloat();
        this.useTime = in.readString();
    }

    /**
     * Used when FPUser reads its vip back, and anywhere else an FPVip is unparcelled.
     */
    public static final Creator<FPVip> CREATOR = new Creator<FPVip>() {
        @Override
        public FPVip createFromParcel(Parcel source) {
            return new FPVip(source);
        }

        @Override
        public FPVip[] newArray(int size) {
            return new FPVip[size];
        }
    };
}
