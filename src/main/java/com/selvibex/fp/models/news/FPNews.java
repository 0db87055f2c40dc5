/*
 * Holds one news article in full and passes it between components as a Parcel: the HTML body, its
 * media, the channel, the author, the embedded comments, two counters and the collected flag.
 * writeToParcel and the protected constructor handle all fourteen fields in one fixed order. Typed
 * lists are rebuilt through each element type's CREATOR, the two nested objects are written with
 * their class name and read with that class's loader, and the boolean travels as a byte. Any new
 * field has to be added at the same position in both methods.
 */
package com.selvibex.fp.models.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvibex.fp.models.others.FPComment;
import com.selvibex.fp.models.others.FPMedia;
import com.selvibex.fp.models.users.FPUser;

import java.util.List;

/**
 * 资讯详情
 * Passed to the comment list as a Parcelable. The collected flag is the JSON key "collected".
 */
public class FPNews implements Parcelable {

    private String id;
    private String title; // 标题
    private String summary; // 摘要
    /**
     * The whole HTML body travels inside the parcel as one string.
     */
    private String content; // 内容 HTML
    private String sendDate; // 发布时间
    private String bigImage; // 大图
    private String smallImage; // 小图
    private List<FPMedia> medias; // 媒体
    /**
     * Must be Parcelable, since it is written with writeParcelable; it is read back with
     * FPSubscribe's own class loader.
     */
    private FPSubscribe newsCategory; // 所属频道
    private FPUser user; // 作者
    /**
     * The comments are copied into the parcel in full through FPComment's parcel methods.
     */
    private List<FPComment> comments; // 评论
    /**
     * Stored separately from the comments list; nothing in this class keeps it equal to
     * comments.size().
     */
    private int commentCount; // 评论数
    private int collectCount; // 收藏数
    private boolean collected; // 是否已收藏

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public List<FPMedia> getMedias() {
        return medias;
    }

    public void setMedias(List<FPMedia> medias) {
        this.medias = medias;
    }

    public FPSubscribe getNewsCategory() {
        return newsCategory;
    }

    public void setNewsCategory(FPSubscribe newsCategory) {
        this.newsCategory = newsCategory;
    }

    public FPUser getUser() {
        return user;
    }

    public void setUser(FPUser user) {
        this.user = user;
    }

    public List<FPComment> getComments() {
        return comments;
    }

    public void setComments(List<FPComment> comments) {
        this.comments = comments;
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

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Written out because declaring the Parcel constructor removes Java's implicit no-arg
     * constructor.
     */
    public FPNews() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.content);
        dest.writeString(this.sendDate);
        dest.writeString(this.bigImage);
        dest.writeString(this.smallImage);
        // A null media list is written as a length of -1 and read back as null.
        dest.writeTypedList(this.medias);
        // Writes the channel's class name and then its data, so the reader needs a class loader
        // that can find FPSubscribe.
        dest.writeParcelable(this.newsCategory, flags);
        dest.writeParcelable(this.user, flags);
        // Written after the user and before the counters; the constructor reads it at the same
        // point.
        dest.writeTypedList(this.comments);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.collectCount);
        // Written as 1 or 0; the reader turns any non-zero byte back into true.
        dest.writeByte(this.collected ? (byte) 1 : (byte) 0);
    }

    protected FPNews(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.content = in.readString();
        this.sendDate = in.readString();
        this.bigImage = in.readString();
        this.smallImage = in.readString();
        // Rebuilt element by element through FPMedia.CREATOR.
        this.medias = in.createTypedArrayList(FPMedia.CREATOR);
        this.newsCategory = in.readParcelable(FPSubscribe.class.getClassLoader());
        // The author comes after the channel, matching the write order.
        this.user = in.readParcelable(FPUser.class.getClassLoader());
        // Rebuilt through FPComment.CREATOR; a null list comes back as null.
        this.comments = in.createTypedArrayList(FPComment.CREATOR);
        this.commentCount = in.readInt();
        this.collectCount = in.readInt();
        // Read last, because the flag byte was written last.
        this.collected = in.readByte() != 0;
    }

    public static final Creator<FPNews> CREATOR = new Creator<FPNews>() {
        @Override
        public FPNews createFromParcel(Parcel source) {
            return new FPNews(source);
        }

        @Override
        public FPNews[] newArray(int size) {
            return new FPNews[size];
        }
    };
}
