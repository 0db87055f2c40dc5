/*
 * A compact list row that serves several kinds of content, told apart by an integer source code,
 * and that is passed between components as a Parcel. Six strings and three ints are written and
 * read in one fixed order: the strings first, then the comment count, the collect count and the
 * source code. CREATOR rebuilds instances through the protected constructor. Because every field
 * is a string or an int, the parcel holds no nested objects and needs no class loader.
 */
package com.selvibex.fp.models.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯列表项
 * Also used for course, collect and learn-log rows; messageFrom tells them apart.
 */
public class FPNewsItem implements Parcelable {

    private String id;
    private String title; // 标题
    private String summary; // 摘要
    /**
     * A single image url per row; full media lists belong to the detail models.
     */
    private String image; // 图片地址
    private String author; // 作者
    /**
     * Kept as text; nothing here parses it.
     */
    private String sendDate; // 发布时间 yyyy-MM-dd HH:mm:ss
    private int commentCount; // 评论数
    private int collectCount; // 收藏数
    /**
     * A plain int; nothing in this class checks its range, so an unknown code passes through
     * parceling unchanged.
     */
    private int messageFrom; // 0 资讯 1 课程 2 活动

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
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

    public int getMessageFrom() {
        return messageFrom;
    }

    public void setMessageFrom(int messageFrom) {
        this.messageFrom = messageFrom;
    }

    /**
     * Written out because declaring the Parcel constructor removes Java's implicit no-arg
     * constructor.
     */
    public FPNewsItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: six strings, then commentCount, collectCount and messageFrom; the
        // constructor reads in exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.image);
        dest.writeString(this.author);
        dest.writeString(this.sendDate);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.collectCount);
        // Written last, so it has to stay the last value read as well.
        dest.writeInt(this.messageFrom);
    }

    protected FPNewsItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.image = in.readString();
        this.author = in.readString();
        this.sendDate = in.readString();
        this.commentCount = in.readInt();
        this.collectCount = in.readInt();
        // Read last, matching the final writeInt.
        this.messageFrom = in.readInt();
    }

    public static final Creator<FPNewsItem> CREATOR = new Creator<FPNewsItem>() {
        @Override
        public FPNewsItem createFromParcel(Parcel source) {
            return new FPNewsItem(source);
        }

        @Override
        public FPNewsItem[] newArray(int size) {
            return new FPNewsItem[size];
        }
    };
}
