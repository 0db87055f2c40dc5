/*
 * Describes one media attachment as three strings, type, url and title, and passes it as a Parcel
 * in that fixed order. Activity and news models carry lists of it and rebuild those lists through
 * CREATOR, so any change to the field order here changes how their parcels read too.
 */
package com.selvibex.fp.models.others;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体资源
 * mediaType is "图片" for an image; any other value is played as a video.
 */
public class FPMedia implements Parcelable {

    /**
     * Any string, including null, is stored and parcelled unchanged; this class does not interpret
     * it.
     */
    private String mediaType; // 媒体类型
    private String mediaUrl; // 媒体地址
    private String mediaTitle; // 媒体标题

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public FPMedia() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order type, url, title; the constructor reads in exactly this order.
        dest.writeString(this.mediaType);
        dest.writeString(this.mediaUrl);
        dest.writeString(this.mediaTitle);
    }

    protected FPMedia(Parcel in) {
        this.mediaType = in.readString();
        this.mediaUrl = in.readString();
        this.mediaTitle = in.readString();
    }

    public static final Creator<FPMedia> CREATOR = new Creator<FPMedia>() {
        @Override
        public FPMedia createFromParcel(Parcel source) {
            // Called once for each element when an enclosing model rebuilds its media list with
            // createTypedArrayList.
            return new FPMedia(source);
        }

        @Override
        public FPMedia[] newArray(int size) {
            return new FPMedia[size];
        }
    };
}
