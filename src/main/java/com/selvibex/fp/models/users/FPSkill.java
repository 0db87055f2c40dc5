/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields a new empty instance.
 */
package com.selvibex.fp.models.users;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 技能, parcelled inside FPTest. No member of it is read yet.
 */
public class FPSkill implements Parcelable {

    public FPSkill() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Must read back exactly what writeToParcel writes; both are empty, so a field added to one
     * has to be added to the other in the same order.
     */
    protected FPSkill(Parcel in) {
    }

    public static final Creator<FPSkill> CREATOR = new Creator<FPSkill>() {
        @Override
        public FPSkill createFromParcel(Parcel source) {
            return new FPSkill(source);
        }

        @Override
        public FPSkill[] newArray(int size) {
            return new FPSkill[size];
        }
    };
}
