/*
 * Pairs one FPSkill with an int appendLevel as a Parcelable, which FPCourse and FPCourseCatalog
 * carry in their test lists. writeToParcel writes the skill and then the level, and the protected
 * constructor reads them in that same order.
 */
package com.selvibex.fp.models.learns;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvibex.fp.models.users.FPSkill;

public class FPTest implements Parcelable {
    public static final Creator<FPTest> CREATOR = new Creator<FPTest>() {
        @Override
        public FPTest createFromParcel(Parcel in) {
            return new FPTest(in);
        }

        @Override
        public FPTest[] newArray(int size) {
            return new FPTest[size];
        }
    };

    private FPSkill skill;
    private int appendLevel;

    public FPSkill getSkill() {
        return skill;
    }

    public void setSkill(FPSkill skill) {
        this.skill = skill;
    }

    public int getAppendLevel() {
        return appendLevel;
    }

    public void setAppendLevel(int appendLevel) {
        this.appendLevel = appendLevel;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The skill goes first as a nested parcelable, so the int read must come after it. A null
        // skill is written and read back as null.
        dest.writeParcelable(this.skill, flags);
        dest.writeInt(this.appendLevel);
    }

    public FPTest() {
    }

    protected FPTest(Parcel in) {
        this.skill = in.readParcelable(FPSkill.class.getClassLoader());
        this.appendLevel = in.readInt();
    }
}
