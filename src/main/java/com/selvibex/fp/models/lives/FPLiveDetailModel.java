/*
 * Holds the detail of one live session on top of the fields inherited from FPLiveModel, and works
 * out its FPLiveDetailState by comparing the inherited start time with the device clock. It passes
 * between Android components as a Parcelable. writeToParcel writes the parent's data first and
 * then these fields, and the Parcel constructor reads them back in the same order, so both lists
 * must change together.
 */
package com.selvibex.fp.models.lives;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailState;
import com.selvibex.fp.models.others.FPMedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FPLiveDetailModel extends FPLiveModel {

    private String summary;
    private String pushVideoUrl;
    private String pullVideoUrl;
    private String roomNumber;
    private FPMedia foreshowMedia;
    private float price;
    private int maxStudentCount;
    private boolean isFree; //免费
    private boolean isBuyed; //已购买
    private int watchCount;
    /**
     * May be null; writeStringArray and createStringArray carry a null array through the Parcel as
     * null.
     */
    private String[] recordVideoUrl;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPushVideoUrl() {
        return pushVideoUrl;
    }

    public void setPushVideoUrl(String pushVideoUrl) {
        this.pushVideoUrl = pushVideoUrl;
    }

    public String getPullVideoUrl() {
        return pullVideoUrl;
    }

    public void setPullVideoUrl(String pullVideoUrl) {
        this.pullVideoUrl = pullVideoUrl;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public FPMedia getForeshowMedia() {
        return foreshowMedia;
    }

    public void setForeshowMedia(FPMedia foreshowMedia) {
        this.foreshowMedia = foreshowMedia;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getMaxStudentCount() {
        return maxStudentCount;
    }

    public void setMaxStudentCount(int maxStudentCount) {
        this.maxStudentCount = maxStudentCount;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isBuyed() {
        return isBuyed;
    }

    public void setIsBuyed(boolean isBuyed) {
        this.isBuyed = isBuyed;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    /**
     * Writes the same isFree field as setIsFree, so either setter name works.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public void setBuyed(boolean buyed) {
        isBuyed = buyed;
    }

    public String[] getRecordVideoUrl() {
        return recordVideoUrl;
    }

    public void setRecordVideoUrl(String[] recordVideoUrl) {
        this.recordVideoUrl = recordVideoUrl;
    }

    /**
     * A start time at or before now gives LIVEING, a later one UNSTART, and text that cannot be
     * parsed UNKONW. For example, one second in the past gives LIVEING and an hour ahead gives
     * UNSTART.
     */
    public FPLiveDetailState liveState(){

        //根据直播开始时间与当前系统时间对比，得出是否开始
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String start = getStartLiveTime();
        FPLiveDetailState state;
        try {
            Date d = sdf.parse(start);
            long l = d.getTime();
            long curL = System.currentTimeMillis();
            // Equal millisecond values count as live, so the state turns to LIVEING at the exact
            // start instant.
            if(l <= curL) state = FPLiveDetailState.LIVEING;
            else state = FPLiveDetailState.UNSTART;
        } catch (ParseException e) {
            e.printStackTrace();
            state = FPLiveDetailState.UNKONW;
        }
        return state;
    }

    public FPLiveDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first because the Parcel constructor calls super(in) before reading
        // this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.summary);
        dest.writeString(this.pushVideoUrl);
        dest.writeString(this.pullVideoUrl);
        dest.writeString(this.roomNumber);
        dest.writeParcelable(this.foreshowMedia, flags);
        dest.writeFloat(this.price);
        dest.writeInt(this.maxStudentCount);
        // Each boolean takes one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBuyed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.watchCount);
        dest.writeStringArray(this.recordVideoUrl);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, since a mismatch shifts
     * every later value.
     */
    protected FPLiveDetailModel(Parcel in) {
        super(in);
        this.summary = in.readString();
        this.pushVideoUrl = in.readString();
        this.pullVideoUrl = in.readString();
        this.roomNumber = in.readString();
        this.foreshowMedia = in.readParcelable(FPMedia.class.getClassLoader());
        this.price = in.readFloat();
        this.maxStudentCount = in.readInt();
        this.isFree = in.readByte() != 0;
        this.isBuyed = in.readByte() != 0;
        this.watchCount = in.readInt();
        this.recordVideoUrl = in.createStringArray();
    }

    public static final Parcelable.Creator<FPLiveDetailModel> CREATOR = new Parcelable.Creator<FPLiveDetailModel>() {
        @Override
        public FPLiveDetailModel createFromParcel(Parcel source) {
            return new FPLiveDetailModel(source);
        }

        @Override
        public FPLiveDetailModel[] newArray(int size) {
            return new FPLiveDetailModel[size];
        }
    };
}
