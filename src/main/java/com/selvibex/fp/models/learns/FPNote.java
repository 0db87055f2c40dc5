/*
 * Holds one note tied to a course catalog entry and parcels it in the order id, note text, entry,
 * creation time. Unlike the other models, the creation time is a String, so it is parcelled as
 * text with no -1 sentinel.
 */
package com.selvibex.fp.models.learns;

import android.os.Parcel;
import android.os.Parcelable;

public class FPNote implements Parcelable {

    private String id;
    private String note;
    private FPCourseCatalog catpter;
    private String dbCreated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public FPCourseCatalog getCatpter() {
        return catpter;
    }

    public void setCatpter(FPCourseCatalog catpter) {
        this.catpter = catpter;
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
        dest.writeString(this.id);
        dest.writeString(this.note);
        // The whole catalog entry, lists included, is written inline. The rebuilt note therefore
        // holds a separate FPCourseCatalog built from those bytes.
        dest.writeParcelable(this.catpter, flags);
        dest.writeString(this.dbCreated);
    }

    public FPNote() {
    }

    /**
     * Reads the four values back in the order they were written.
     */
    protected FPNote(Parcel in) {
        this.id = in.readString();
        this.note = in.readString();
        this.catpter = in.readParcelable(FPCourseCatalog.class.getClassLoader());
        this.dbCreated = in.readString();
    }

    public static final Creator<FPNote> CREATOR = new Creator<FPNote>() {
        @Override
        public FPNote createFromParcel(Parcel source) {
            return new FPNote(source);
        }

        @Override
        public FPNote[] newArray(int size) {
            return new FPNote[size];
        }
    };
}
