/*
 * Describes one tag with an int id, a label and a creation string. It passes between Android
 * components as a Parcelable whose write and read steps handle the three fields in one order.
 */
package com.selvibex.fp.models.others;

import android.os.Parcel;
import android.os.Parcelable;

public class FPTag implements Parcelable {

    private int id;
    private String tagLabel;
    private String dbCreated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }

    public String getDbCreated() {
        return dbCreated;
    }

    public void setDbCreated(String dbCreated) {
        this.dbCreated = dbCreated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int id goes first, and the Parcel constructor reads it first, then the label, then
        // the creation string.
        dest.writeInt(this.id);
        dest.writeString(this.tagLabel);
        dest.writeString(this.dbCreated);
    }

    public FPTag() {
    }

    protected FPTag(Parcel in) {
        this.id = in.readInt();
        this.tagLabel = in.readString();
        this.dbCreated = in.readString();
    }

    /**
     * Lets the platform rebuild FPTag objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<FPTag> CREATOR = new Parcelable.Creator<FPTag>() {
        @Override
        public FPTag createFromParcel(Parcel source) {
            return new FPTag(source);
        }

        @Override
        public FPTag[] newArray(int size) {
            return new FPTag[size];
        }
    };
}
