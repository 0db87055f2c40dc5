/*
 * Parcelable player settings: a stream URL, a play mode, a title, and eleven visibility flags for
 * player controls. The three-argument constructor sets every flag from the mode. setPlayerMode
 * changes only the mode, so the flags keep the values from construction. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. The no-argument constructor leaves
 * the mode null and every flag false.
 */
package com.selvibex.fp.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频播放参数
 */

public class FPPlayerObject implements Parcelable {
    private String playerUrl;

    /**
     * Constants travel through parcels as ordinals, so reordering them changes how previously
     * written parcels decode.
     */
    public enum FPPlayerMode {
        LIVE,       //直播
        VIDEO,      //视频
        LIVE_FULL,  //全屏直播
        VIDEO_FULL  //视频全屏
    }

    private FPPlayerMode playerMode;                //直播视频播放模式

    private String videoTitle;                  //视频标题

    private boolean isShowTitleView;            //是否显示视频标题
    private boolean isShowBackButton;           //显示返回按钮
    private boolean isShowVideoFormat;          //视频清晰度按钮
    private boolean isShowProgressBar;          //进度条
    private boolean isShowPuaseButtonBar;           //暂停/播放按钮
    private boolean isShowEnterFullScreen;          //切换全屏播放按钮
    private boolean isShowBulletButton;
    private boolean isShowGiftButton;
    private boolean isShowLcokPlayerView;       //全屏锁屏按钮
    private boolean isShowChatInputView;
    private boolean isShowCenterStartBtn;


    public FPPlayerObject(String playerUrl, FPPlayerMode playerMode, String videoTitle) {
        this.playerUrl = playerUrl;
        this.playerMode = playerMode;
        this.videoTitle = videoTitle;
        // A null mode makes this switch throw a NullPointerException.
        switch (this.playerMode) {
            // Live inline: only the full-screen, lock and center start controls are shown.
            case LIVE:
                isShowTitleView = false;
                isShowBackButton = false;
                isShowProgressBar = false;
                isShowPuaseButtonBar = false;
                isShowVideoFormat = false;
                isShowEnterFullScreen = true;

                isShowBulletButton = false;
                isShowGiftButton = false;
                isShowLcokPlayerView = true;
                isShowChatInputView = false;
                isShowCenterStartBtn = true;
                break;
            // Ordinary video: standard playback controls, with none of the live extras.
            case VIDEO:
                isShowTitleView = true;
                isShowBackButton = true;
                isShowProgressBar = true;
                isShowPuaseButtonBar = true;
                isShowVideoFormat = true;
                isShowEnterFullScreen = true;

                isShowBulletButton = false;
                isShowGiftButton = false;
                isShowLcokPlayerView = false;
                isShowChatInputView = false;
                isShowCenterStartBtn = false;
                break;
            // Full-screen live: every control except the progress bar.
            case LIVE_FULL:
                isShowTitleView = true;
                isShowBackButton = true;
                isShowProgressBar = false;
                isShowPuaseButtonBar = true;
                isShowVideoFormat = true;
                isShowEnterFullScreen = true;

                isShowBulletButton = true;
                isShowGiftButton = true;
                isShowLcokPlayerView = true;
                isShowChatInputView = true;
                isShowCenterStartBtn = true;
                break;
            // Full-screen video uses exactly the same flags as VIDEO.
            case VIDEO_FULL:
                isShowTitleView = true;
                isShowBackButton = true;
                isShowProgressBar = true;
                isShowPuaseButtonBar = true;
                isShowVideoFormat = true;
                isShowEnterFullScreen = true;

                isShowBulletButton = false;
                isShowGiftButton = false;
                isShowLcokPlayerView = false;
                isShowChatInputView = false;
                isShowCenterStartBtn = false;
                break;
        }
    }

    public boolean isShowCenterStartBtn() {
        return isShowCenterStartBtn;
    }

    public boolean isShowChatInputView() {
        return isShowChatInputView;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public FPPlayerMode getPlayerMode() {
        return playerMode;
    }

    /**
     * Only the mode changes here; the visibility flags are not recomputed.
     */
    public void setPlayerMode(FPPlayerMode playerMode) {
        this.playerMode = playerMode;
    }

    public boolean isShowTitleView() {
        return isShowTitleView;
    }

    public boolean isShowBackButton() {
        return isShowBackButton;
    }

    public boolean isShowVideoFormat() {
        return isShowVideoFormat;
    }

    public boolean isShowProgressBar() {
        return isShowProgressBar;
    }

    public boolean isShowPuaseButtonBar() {
        return isShowPuaseButtonBar;
    }

    public boolean isShowEnterFullScreen() {
        return isShowEnterFullScreen;
    }

    public boolean isShowBulletButton() {
        return isShowBulletButton;
    }

    public boolean isShowGiftButton() {
        return isShowGiftButton;
    }

    public boolean isShowLcokPlayerView() {
        return isShowLcokPlayerView;
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor below.
     */
    public static final Creator<FPPlayerObject> CREATOR = new Creator<FPPlayerObject>() {
        @Override
        public FPPlayerObject createFromParcel(Parcel source) {
            return new FPPlayerObject(source);
        }

        @Override
        public FPPlayerObject[] newArray(int size) {
            return new FPPlayerObject[size];
        }
    };

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is title, URL, mode, then the eleven flags as bytes. The Parcel
        // constructor reads in this same order.
        dest.writeString(this.videoTitle);
        dest.writeString(this.playerUrl);
        // -1 encodes a null mode; any other value is the constant's ordinal.
        dest.writeInt(this.playerMode == null ? -1 : this.playerMode.ordinal());
        dest.writeByte(this.isShowTitleView ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowBackButton ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowVideoFormat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowProgressBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowPuaseButtonBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowEnterFullScreen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowBulletButton ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowGiftButton ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowLcokPlayerView ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowChatInputView ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowCenterStartBtn ? (byte) 1 : (byte) 0);
    }

    protected FPPlayerObject(Parcel in) {
        this.videoTitle = in.readString();
        this.playerUrl = in.readString();
        int tmpPlayerMode = in.readInt();
        // For example, LIVE_FULL is written as 2 and read back as values()[2], while -1 restores
        // null.
        this.playerMode = tmpPlayerMode == -1 ? null : FPPlayerMode.values()[tmpPlayerMode];
        this.isShowTitleView = in.readByte() != 0;
        this.isShowBackButton = in.readByte() != 0;
        this.isShowVideoFormat = in.readByte() != 0;
        this.isShowProgressBar = in.readByte() != 0;
        this.isShowPuaseButtonBar = in.readByte() != 0;
        this.isShowEnterFullScreen = in.readByte() != 0;
        this.isShowBulletButton = in.readByte() != 0;
        this.isShowGiftButton = in.readByte() != 0;
        this.isShowLcokPlayerView = in.readByte() != 0;
        this.isShowChatInputView = in.readByte() != 0;
        this.isShowCenterStartBtn = in.readByte() != 0;
    }

    /**
     * Mode, URL and title stay null, and every flag stays false.
     */
    public FPPlayerObject() {
    }

}
