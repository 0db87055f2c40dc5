/*
 * Holds one catalog entry of a course, with its play link, time values, author, comments, tags,
 * collectors and tests. fastjson fills it from JSON, and Android passes it around as a Parcelable.
 * writeToParcel and the protected Parcel constructor share one field order. FPCourse writes its
 * catalog list through this class's CREATOR, so a change here also changes what a parcelled course
 * carries. The duration field is not written to the parcel, so it is null after a round trip.
 */
package com.selvibex.fp.models.learns;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvibex.fp.models.others.FPComment;
import com.selvibex.fp.models.others.FPTag;
import com.selvibex.fp.models.users.FPUser;

import java.util.Date;
import java.util.List;

public class FPCourseCatalog implements Parcelable {
    /**
     * FPCourse and FPNote rebuild entries through this CREATOR. newArray allocates a null-filled
     * array of the requested size.
     */
    public static final Creator<FPCourseCatalog> CREATOR = new Creator<FPCourseCatalog>() {
        @Override
        public FPCourseCatalog createFromParcel(Parcel in) {
            return new FPCourseCatalog(in);
        }

        @Override
        public FPCourseCatalog[] newArray(int size) {
            return new FPCourseCatalog[size];
        }
    };

    /**
     * fastjson maps the JSON key Duration to this field, which is kept as a String.
     */
    @JSONField(name = "Duration")
    private String duration;
    private String id;
    private String catalogName;
    private String description;
    private float price;
    /**
     * corurseTime and freeWatchTime are plain longs with no unit conversion here. Whatever value
     * is set is stored and parcelled unchanged.
     */
    private long corurseTime;
    private String playUrl;
    private long freeWatchTime;
    private FPUser author;
    private List<FPComment> comments;
    private List<FPTag> tags;
    private Date dbCreated;
    private List<FPUser> collects;
    private List<FPTest> tests;
    /**
     * Parcelled as one byte and written last, so it is also the last value the constructor reads.
     */
    private boolean isBuy;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public long getCorurseTime() {
        return corurseTime;
    }

    public void setCorurseTime(long corurseTime) {
        this.corurseTime = corurseTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public long getFreeWatchTime() {
        return freeWatchTime;
    }

    public void setFreeWatchTime(long freeWatchTime) {
        this.freeWatchTime = freeWatchTime;
    }

    public FPUser getAuthor() {
        return author;
    }

    public void setAuthor(FPUser author) {
        this.author = author;
    }

    public List<FPComment> getComments() {
        return comments;
    }

    public void setComments(List<FPComment> comments) {
        this.comments = comments;
    }

    public List<FPTag> getTags() {
        return tags;
    }

    public void setTags(List<FPTag> tags) {
        this.tags = tags;
    }

    public Date getDbCreated() {
        return dbCreated;
    }

    public void setDbCreated(Date dbCreated) {
        this.dbCreated = dbCreated;
    }

    public List<FPUser> getCollects() {
        return collects;
    }

    public void setCollects(List<FPUser> collects) {
        this.collects = collects;
    }

    public List<FPTest> getTests() {
        return tests;
    }

    public void setTests(List<FPTest> tests) {
        this.tests = tests;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public FPCourseCatalog() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format shared with the constructor below. Adding a write
        // here without the matching read shifts every later read.
        dest.writeString(this.id);
        dest.writeString(this.catalogName);
        dest.writeString(this.description);
        dest.writeFloat(this.price);
        dest.writeLong(this.corurseTime);
        dest.writeString(this.playUrl);
        dest.writeLong(this.freeWatchTime);
        dest.writeParcelable(this.author, flags);
        dest.writeTypedList(this.comments);
        dest.writeTypedList(this.tags);
        // In the stream, dbCreated sits between the tag list and the collectors list, and -1
        // stands for a null Date.
        dest.writeLong(this.dbCreated != null ? this.dbCreated.getTime() : -1);
        dest.writeTypedList(this.collects);
        dest.writeTypedList(this.tests);
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back what writeToParcel wrote, in the same order. Null lists and null nested objects
     * come back as null.
     */
    protected FPCourseCatalog(Parcel in) {
        this.id = in.readString();
        this.catalogName = in.readString();
        this.description = in.readString();
        this.price = in.readFloat();
        this.corurseTime = in.readLong();
        this.playUrl = in.readString();
        this.freeWatchTime = in.readLong();
        this.author = in.readParcelable(FPUser.class.getClassLoader());
        this.comments = in.createTypedArrayList(FPComment.CREATOR);
        this.tags = in.createTypedArrayList(FPTag.CREATOR);
        long tmpDbCreated = in.readLong();
        // -1 marks a null Date. Any other value is taken as epoch milliseconds.
        this.dbCreated = tmpDbCreated == -1 ? null : new Date(tmpDbCreated);
        this.collects = in.createTypedArrayList(FPUser.CREATOR);
        this.tests = in.createTypedArrayList(FPTest.CREATOR);
        this.isBuy = in.readByte() != 0;
    }
}
