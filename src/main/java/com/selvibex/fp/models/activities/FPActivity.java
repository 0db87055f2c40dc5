/*
 * Carries one activity's list data, both for screens that bind it from the server reply and for
 * passing it between components as a Parcel. writeToParcel and the protected Parcel constructor
 * must handle the seven fields in the same order, because a Parcel stores values without names and
 * is read back strictly in sequence. CREATOR rebuilds an instance through that constructor, and
 * the media list is rebuilt element by element through FPMedia.CREATOR. Any subclass that appends
 * its own data depends on these seven values being written and read first.
 */
package com.selvibex.fp.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvibex.fp.models.others.FPMedia;

import java.util.List;

/**
 * 活动
 * List row of an activity and the base of FPActivityDetail, which appends its parcel data after
 * these fields.
 */
public class FPActivity implements Parcelable {

    private String id;
    private String activitySubject; // 活动主题
    private String activityAddress; // 活动地址
    /**
     * Kept as the raw text from the server; nothing in this class parses or checks the format.
     */
    private String activityStartTime; // 活动开始时间 yyyy-MM-dd HH:mm:ss
    /**
     * May be null; the parcel code writes a null list as a length of -1 and reads it back as null,
     * not as an empty list.
     */
    private List<FPMedia> mediaList; // 活动媒体
    private int commentCount; // 评论数
    private int collectCount; // 收藏数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivitySubject() {
        return activitySubject;
    }

    public void setActivitySubject(String activitySubject) {
        this.activitySubject = activitySubject;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public List<FPMedia> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<FPMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one has
     * to be written out for code that creates instances and fills them through the setters.
     */
    public FPActivity() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, subject, address, start time, media list, comment count, collect count;
        // the Parcel constructor reads in exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.activitySubject);
        dest.writeString(this.activityAddress);
        dest.writeString(this.activityStartTime);
        // Each FPMedia element is written through its own writeToParcel after a count header.
        dest.writeTypedList(this.mediaList);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.collectCount);
    }

    /**
     * Protected so FPActivityDetail can read these fields first through super(in).
     */
    protected FPActivity(Parcel in) {
        this.id = in.readString();
        this.activitySubject = in.readString();
        this.activityAddress = in.readString();
        this.activityStartTime = in.readString();
        // Rebuilds each element with FPMedia.CREATOR, so this read depends on FPMedia's own field
        // order too.
        this.mediaList = in.createTypedArrayList(FPMedia.CREATOR);
        this.commentCount = in.readInt();
        this.collectCount = in.readInt();
    }

    public static final Creator<FPActivity> CREATOR = new Creator<FPActivity>() {
        @Override
        public FPActivity createFromParcel(Parcel source) {
            return new FPActivity(source);
        }

        @Override
        public FPActivity[] newArray(int size) {
            // Required by the Parcelable contract so typed arrays of this class can be created
            // when reading.
            return new FPActivity[size];
        }
    };
}
