/*
 * Carries one live broadcast's list data and passes it between components as a Parcel. The six
 * strings and the lecturer object are written and read in one fixed order; the lecturer is written
 * as a nested Parcelable, which records its class name, and is read back with FPUser's class
 * loader. CREATOR rebuilds instances through the protected constructor, and any subclass that
 * appends its own data depends on these seven values being handled first.
 */
package com.selvibex.fp.models.lives;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvibex.fp.models.users.FPUser;

/**
 * 直播
 * List row of a live and the base of FPLiveDetailModel, which appends its parcel data after these
 * fields.
 */
public class FPLiveModel implements Parcelable {

    private String id;
    private String title; // 直播标题
    private String intro; // 直播简介
    private String smallImage; // 小图
    private String bigImage; // 大图
    /**
     * Must itself be Parcelable, since it is written with writeParcelable; it may be null.
     */
    private FPUser user; // 直播讲师
    /**
     * Kept as text from the server; nothing here parses it.
     */
    private String startLiveTime; // 开播时间 yyyy-MM-dd HH:mm:ss

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public FPUser getUser() {
        return user;
    }

    public void setUser(FPUser user) {
        this.user = user;
    }

    public String getStartLiveTime() {
        return startLiveTime;
    }

    public void setStartLiveTime(String startLiveTime) {
        this.startLiveTime = startLiveTime;
    }

    public FPLiveModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.smallImage);
        dest.writeString(this.bigImage);
        // writeParcelable stores the object's class name before its data; a null user is written
        // as a null marker and read back as null.
        dest.writeParcelable(this.user, flags);
        // The start time comes after the nested user, so the reader must finish reading the user
        // before reading this string.
        dest.writeString(this.startLiveTime);
    }

    /**
     * Protected so FPLiveDetailModel can read these fields first through super(in).
     */
    protected FPLiveModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.intro = in.readString();
        this.smallImage = in.readString();
        this.bigImage = in.readString();
        // The loader is needed to resolve the class name written by writeParcelable; FPUser's own
        // loader is used for this.
        this.user = in.readParcelable(FPUser.class.getClassLoader());
        this.startLiveTime = in.readString();
    }

    public static final Creator<FPLiveModel> CREATOR = new Creator<FPLiveModel>() {
        @Override
        public FPLiveModel createFromParcel(Parcel source) {
            return new FPLiveModel(source);
        }

        @Override
        public FPLiveModel[] newArray(int size) {
            // Part of the Parcelable contract, used when typed arrays of this class are read back.
            return new FPLiveModel[size];
        }
    };
}
