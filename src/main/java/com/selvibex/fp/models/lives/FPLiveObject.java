/*
 * Describes one gift item in a live broadcast, with three strings and a float price, and passes it
 * between components as a Parcel. writeToParcel and the protected constructor handle the fields in
 * the same order, id, name, image, price, and CREATOR rebuilds instances through that constructor.
 */
package com.selvibex.fp.models.lives;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播礼物
 * needGoldCount is the price in yuan; an item above 0 has to be bought before it is given.
 */
public class FPLiveObject implements Parcelable {

    private String id;
    private String itemName; // 礼物名称
    private String itemImage; // 礼物图片
    /**
     * A float; writeFloat and readFloat carry its exact bits, so a price like 0.1f comes back
     * unchanged. Any check for a free item compares against 0.
     */
    private float needGoldCount; // 礼物价格

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public float getNeedGoldCount() {
        return needGoldCount;
    }

    public void setNeedGoldCount(float needGoldCount) {
        this.needGoldCount = needGoldCount;
    }

    /**
     * Written out because declaring the Parcel constructor removes Java's implicit no-arg one.
     */
    public FPLiveObject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.itemName);
        dest.writeString(this.itemImage);
        // Written last, after the three strings, and read last in the constructor.
        dest.writeFloat(this.needGoldCount);
    }

    protected FPLiveObject(Parcel in) {
        this.id = in.readString();
        this.itemName = in.readString();
        this.itemImage = in.readString();
        // Read after the three strings to match the write order.
        this.needGoldCount = in.readFloat();
    }

    public static final Creator<FPLiveObject> CREATOR = new Creator<FPLiveObject>() {
        @Override
        public FPLiveObject createFromParcel(Parcel source) {
            return new FPLiveObject(source);
        }

        @Override
        public FPLiveObject[] newArray(int size) {
            return new FPLiveObject[size];
        }
    };
}
