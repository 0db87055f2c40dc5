/*
 * Describes one subscription channel with an id, two icon strings, a label, a logo, news and
 * subscriber counts, a subscribed flag and a remark, and passes between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in one fixed order, which
 * differs from the order of the accessors. Any new field must therefore be added at the same
 * position in both.
 */
package com.selvibex.fp.models.news;

import android.os.Parcel;
import android.os.Parcelable;

public class FPSubscribe implements Parcelable {

    private String id;
    private String icon;
    private String selectIcon;
    private String label;
    private String logo;
    private int newsCount; //资讯数
    private int subscibeCount; //订阅数
    /**
     * Read through isSubscrible and set through setIsSubscrible, and false until set.
     */
    private boolean isSubscrible;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public int getSubscibeCount() {
        return subscibeCount;
    }

    public void setSubscibeCount(int subscibeCount) {
        this.subscibeCount = subscibeCount;
    }

    public boolean isSubscrible() {
        return isSubscrible;
    }

    public void setIsSubscrible(boolean isSubscrible) {
        this.isSubscrible = isSubscrible;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public FPSubscribe() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // selectIcon is written third, after icon and before label, and the constructor below
        // reads it from that same position.
        dest.writeString(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.selectIcon);
        dest.writeString(this.label);
        dest.writeString(this.logo);
        dest.writeInt(this.newsCount);
        dest.writeInt(this.subscibeCount);
        // The flag takes one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isSubscrible ? (byte) 1 : (byte) 0);
        dest.writeString(this.remark);
    }

    /**
     * Mirrors writeToParcel field for field. Reading out of order could silently put one value
     * into another field.
     */
    protected FPSubscribe(Parcel in) {
        this.id = in.readString();
        this.icon = in.readString();
        this.selectIcon = in.readString();
        this.label = in.readString();
        this.logo = in.readString();
        this.newsCount = in.readInt();
        this.subscibeCount = in.readInt();
        this.isSubscrible = in.readByte() != 0;
        this.remark = in.readString();
    }

    /**
     * Lets the platform rebuild FPSubscribe objects and arrays from a Parcel.
     */
    public static final Creator<FPSubscribe> CREATOR = new Creator<FPSubscribe>() {
        @Override
        public FPSubscribe createFromParcel(Parcel source) {
            return new FPSubscribe(source);
        }

        @Override
        public FPSubscribe[] newArray(int size) {
            return new FPSubscribe[size];
        }
    };
}
