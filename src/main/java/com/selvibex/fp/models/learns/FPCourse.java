/*
 * Holds one course as a plain data object that fastjson fills from JSON and that Android passes
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * protected Parcel constructor reads them back in that same order, so the two must always change
 * together. The CREATOR is what the platform calls to rebuild single instances and arrays. Nested
 * lists and objects are written through their own CREATORs, so each element type must itself be
 * Parcelable. The credit and memberPrice fields are not written by writeToParcel, so after a
 * parcel round trip they hold their default of zero.
 */
package com.selvibex.fp.models.learns;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvibex.fp.models.others.FPComment;
import com.selvibex.fp.models.others.FPTag;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.models.users.FPVip;

import java.util.Date;
import java.util.List;

public class FPCourse implements Parcelable {
    /**
     * The platform finds this field by name when unparcelling. createFromParcel hands off to the
     * protected constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<FPCourse> CREATOR = new Creator<FPCourse>() {
        @Override
        public FPCourse createFromParcel(Parcel in) {
            return new FPCourse(in);
        }

        @Override
        public FPCourse[] newArray(int size) {
            return new FPCourse[size];
        }
    };
    /**
     * Read through isBuy() and set through setIsBuy(). In the parcel it is one byte, 1 for true
     * and 0 for false.
     */
    private boolean isBuy;

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    private int credit;

    private boolean isCollect;

    public boolean isCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    private String id;
    private String detail;
    private String courseName;
    private String courseSendDate;
    private float price;
    private List<FPVip> freeVips;
    private FPUser sender;
    private List<FPUser> students;
    private List<FPTag> tags;
    private List<FPCourseCatalog> catalogs;
    private List<FPComment> comments;
    private List<FPUser> collects;
    private List<FPLecturer> lectureies;
    private int maxStudentCount;
    private List<FPTest> tests;
    private Date dbCreated;
    private Date dbUpdated;
    private int commentCount;
    private int collectCount;
    /**
     * fastjson reads and writes this field under the JSON key MemberPrice rather than under the
     * field name.
     */
    @JSONField(name = "MemberPrice")
    private float memberPrice;
    private FPLecturer lecturer;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseSendDate() {
        return courseSendDate;
    }

    public void setCourseSendDate(String courseSendDate) {
        this.courseSendDate = courseSendDate;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<FPVip> getFreeVips() {
        return freeVips;
    }

    public void setFreeVips(List<FPVip> freeVips) {
        this.freeVips = freeVips;
    }

    public FPUser getSender() {
        return sender;
    }

    public void setSender(FPUser sender) {
        this.sender = sender;
    }

    public List<FPUser> getStudents() {
        return students;
    }

    public void setStudents(List<FPUser> students) {
        this.students = students;
    }

    public List<FPTag> getTags() {
        return tags;
    }

    public void setTags(List<FPTag> tags) {
        this.tags = tags;
    }

    public List<FPCourseCatalog> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<FPCourseCatalog> catalogs) {
        this.catalogs = catalogs;
    }

    public List<FPComment> getComments() {
        return comments;
    }

    public void setComments(List<FPComment> comments) {
        this.comments = comments;
    }

    public List<FPUser> getCollects() {
        return collects;
    }

    public void setCollects(List<FPUser> collects) {
        this.collects = collects;
    }

    public List<FPLecturer> getLectureies() {
        return lectureies;
    }

    public void setLectureies(List<FPLecturer> lectureies) {
        this.lectureies = lectureies;
    }

    public int getMaxStudentCount() {
        return maxStudentCount;
    }

    public void setMaxStudentCount(int maxStudentCount) {
        this.maxStudentCount = maxStudentCount;
    }

    public List<FPTest> getTests() {
        return tests;
    }

    public void setTests(List<FPTest> tests) {
        this.tests = tests;
    }

    public Date getDbCreated() {
        return dbCreated;
    }

    public void setDbCreated(Date dbCreated) {
        this.dbCreated = dbCreated;
    }

    public Date getDbUpdated() {
        return dbUpdated;
    }

    public void setDbUpdated(Date dbUpdated) {
        this.dbUpdated = dbUpdated;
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

    public boolean isBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public float getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(float memberPrice) {
        this.memberPrice = memberPrice;
    }

    /**
     * Leaves every list and object null and every number zero until the setters fill them.
     */
    public FPCourse() {
    }

    public FPLecturer getLecturer() {
        return lecturer;
    }

    public void setLecturer(FPLecturer lecturer) {
        this.lecturer = lecturer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format. The Parcel constructor must read the same
        // types in the same order, or every later field is read from the wrong bytes.
        dest.writeString(this.id);
        dest.writeString(this.detail);
        dest.writeString(this.courseName);
        dest.writeString(this.courseSendDate);
        dest.writeFloat(this.price);
        // writeTypedList stores a null list as a count of -1, and createTypedArrayList turns that
        // back into null. A null list therefore comes back as null, not as an empty list.
        dest.writeTypedList(this.freeVips);
        dest.writeParcelable(this.sender, flags);
        dest.writeTypedList(this.students);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.catalogs);
        dest.writeTypedList(this.comments);
        dest.writeTypedList(this.collects);
        dest.writeTypedList(this.lectureies);
        dest.writeInt(this.maxStudentCount);
        dest.writeTypedList(this.tests);
        dest.writeParcelable(this.lecturer, flags);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.collectCount);
        // Each boolean goes out as a single byte, 1 or 0. The reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        // A null Date is written as -1 and any other Date as its epoch milliseconds. The reader
        // maps -1 back to null, so a Date of exactly -1 ms would also come back as null.
        dest.writeLong(this.dbCreated != null ? this.dbCreated.getTime() : -1);
        dest.writeLong(this.dbUpdated != null ? this.dbUpdated.getTime() : -1);
    }

    /**
     * Rebuilds a course from a parcel made by writeToParcel, reading the fields strictly in the
     * order they were written.
     */
    protected FPCourse(Parcel in) {
        this.id = in.readString();
        this.detail = in.readString();
        this.courseName = in.readString();
        this.courseSendDate = in.readString();
        this.price = in.readFloat();
        this.freeVips = in.createTypedArrayList(FPVip.CREATOR);
        // Each nested single object is read with its own class loader so the platform can find its
        // CREATOR. A null written by writeParcelable comes back as null.
        this.sender = in.readParcelable(FPUser.class.getClassLoader());
        this.students = in.createTypedArrayList(FPUser.CREATOR);
        this.tags = in.createTypedArrayList(FPTag.CREATOR);
        this.catalogs = in.createTypedArrayList(FPCourseCatalog.CREATOR);
        this.comments = in.createTypedArrayList(FPComment.CREATOR);
        this.collects = in.createTypedArrayList(FPUser.CREATOR);
        this.lectureies = in.createTypedArrayList(FPLecturer.CREATOR);
        this.maxStudentCount = in.readInt();
        this.tests = in.createTypedArrayList(FPTest.CREATOR);
        this.lecturer = in.readParcelable(FPLecturer.class.getClassLoader());
        this.commentCount = in.readInt();
        this.collectCount = in.readInt();
        this.isBuy = in.readByte() != 0;
        this.isCollect = in.readByte() != 0;
        long tmpDbCreated = in.readLong();
        // -1 marks a null Date. Any other value is taken as epoch milliseconds and wrapped in a
        // new Date.
        this.dbCreated = tmpDbCreated == -1 ? null : new Date(tmpDbCreated);
        long tmpDbUpdated = in.readLong();
        this.dbUpdated = tmpDbUpdated == -1 ? null : new Date(tmpDbUpdated);
    }


}
