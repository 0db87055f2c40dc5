/*
 * Holds one position name and can travel in a Parcel. writeToParcel and the Parcel constructor
 * move that single string, and CREATOR rebuilds single instances and arrays, which FPUser relies
 * on for its positions list.
 */
package com.selvibex.fp.models.users;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户职位, parcelled inside FPUser.
 */
public class FPPosition implements Parcelable {

    private String positionName; // 职位名称

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public FPPosition() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, so the Parcel constructor reads exactly one string back,
        // and a null name comes back as null.
        dest.writeString(this.positionName);
    }

    protected FPPosition(Parcel in) {
        this.positionName = in.readString();
    }

    /**
     * Parcel.createTypedArrayList in FPUser takes this CREATOR to rebuild each position.
     */
    public static final Creator<FPPosition> CREATOR = new Creator<FPPosition>() {
        @Override
        public FPPosition createFromParcel(Parcel source) {
            return new FPPosition(source);
        }

        @Override
        public FPPosition[] newArray(int size) {
            return new FPPosition[size];
        }
    };
}
