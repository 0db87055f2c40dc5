/*
 * Holds one lecturer record that ties an FPUser account to a level, a list of users, work details,
 * an intro text, a ranking and one FPMedia. fastjson fills it from JSON, and Android passes it
 * around as a Parcelable. writeToParcel and the protected Parcel constructor use the same
 * nine-field order. FPCourse parcels both a single lecturer and a list of lecturers through this
 * class.
 */
package com.selvibex.fp.models.learns;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvibex.fp.models.others.FPMedia;
import com.selvibex.fp.models.users.FPUser;

import java.util.List;

public class FPLecturer implements Parcelable {
    public static final Creator<FPLecturer> CREATOR = new Creator<FPLecturer>() {
        @Override
        public FPLecturer createFromParcel(Parcel in) {
            return new FPLecturer(in);
        }

        @Override
        public FPLecturer[] newArray(int size) {
            return new FPLecturer[size];
        }
    };

    /**
     * fastjson reads this id from the JSON key GUID, not from a key named id.
     */
    @JSONField(name = "GUID")
    private String id;
    private FPUser user;
    private String level;
    private List<FPUser> watcies;
    private String workCompany;
    private String workAddress;
    private String intro;
    private int ranking;
    private FPMedia media;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FPUser getUser() {
        return user;
    }

    public void setUser(FPUser user) {
        this.user = user;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<FPUser> getWatcies() {
        return watcies;
    }

    public void setWatcies(List<FPUser> watcies) {
        this.watcies = watcies;
    }

    public String getWorkCompany() {
        return workCompany;
    }

    public void setWorkCompany(String workCompany) {
        this.workCompany = workCompany;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public FPMedia getMedia() {
        return media;
    }

    public void setMedia(FPMedia media) {
        this.media = media;
    }

    public FPLecturer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The nested user and media objects go through writeParcelable, which records their class
        // so readParcelable can find the right CREATOR. A null is kept as null.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.level);
        dest.writeTypedList(this.watcies);
        dest.writeString(this.workCompany);
        dest.writeString(this.workAddress);
        dest.writeString(this.intro);
        dest.writeInt(this.ranking);
        dest.writeParcelable(this.media, flags);
    }

    /**
     * Must read the same nine values in the same order as writeToParcel. Each nested object is
     * looked up through its own class loader.
     */
    protected FPLecturer(Parcel in) {
        this.id = in.readString();
        this.user = in.readParcelable(FPUser.class.getClassLoader());
        this.level = in.readString();
        this.watcies = in.createTypedArrayList(FPUser.CREATOR);
        this.workCompany = in.readString();
        this.workAddress = in.readString();
        this.intro = in.readString();
        this.ranking = in.readInt();
        this.media = in.readParcelable(FPMedia.class.getClassLoader());
    }
}
