/*
 * Carries one comment as a Parcelable: its id, the FPUser who wrote it, its text and a creation
 * string. The four fields are written and read back in the same order.
 */
package com.selvibex.fp.models.others;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvibex.fp.models.users.FPUser;

public class FPComment implements Parcelable {

    private String id;
    private FPUser user;
    private String commentContemt;
    private String dbCreated;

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

    public String getCommentContemt() {
        return commentContemt;
    }

    public void setCommentContemt(String commentContemt) {
        this.commentContemt = commentContemt;
    }

    public String getDbCreated() {
        return dbCreated;
    }

    public void setDbCreated(String dbCreated) {
        this.dbCreated = dbCreated;
    }

    public FPComment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The user is written as a nested Parcelable along with its class name so the reader can
        // recreate it, and a null user comes back as null.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.commentContemt);
        dest.writeString(this.dbCreated);
    }

    protected FPComment(Parcel in) {
        this.id = in.readString();
        // FPUser's class loader is passed so the nested object's class can be found while
        // unparcelling.
        this.user = in.readParcelable(FPUser.class.getClassLoader());
        this.commentContemt = in.readString();
        this.dbCreated = in.readString();
    }

    /**
     * Lets the platform rebuild FPComment objects and arrays from a Parcel.
     */
    public static final Creator<FPComment> CREATOR = new Creator<FPComment>() {
        @Override
        public FPComment createFromParcel(Parcel source) {
            return new FPComment(source);
        }

        @Override
        public FPComment[] newArray(int size) {
            return new FPComment[size];
        }
    };
}
