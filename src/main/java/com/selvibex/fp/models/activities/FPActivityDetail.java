/*
 * Holds the full detail of one activity on top of the FPActivity fields: summary, booking seat and
 * attendee seats, comments, application limits and counts, the user's collect and apply flags,
 * seat quotas and three prices. Instances are passed as a Parcelable. writeToParcel writes the
 * parent's fields first and then its own in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order. obtainPrice picks one of the three
 * prices from the user's membership type.
 */
package com.selvibex.fp.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvibex.fp.models.others.FPComment;
import com.selvibex.fp.models.users.FPUser;

import java.util.List;

/**
 * 活动详情
 */
public class FPActivityDetail extends FPActivity {
    private String activitySummary; // 活动摘要
    private String companyName; // 挂职单位
    private String companyPosition; // 挂职职位
    /**
     * seat holds one FPSeat apart from the seats list; both are parceled, and a null in either is
     * written and read back as null.
     */
    private FPSeat seat; // 预订
    private String dbCreated; // 活动创建时间
    private List<FPSeat> seats; // 参会人员
    private List<FPComment> comments; // 评论列表
    private String astrict; // 禁止规定
    private String remark; // 说明
    private String activityStopApplyTime; // 活动截止报名时间
    /**
     * maxPeopleCount and applyPeopleCount are stored as given; nothing in this class compares
     * them.
     */
    private int maxPeopleCount; // 限制人数
    private int applyPeopleCount; // 报名人数
    private String initator; // 发起人
    private boolean isCollected; // 是否已收藏
    private boolean isApply; // 是否已报名
    /**
     * companyPrice, price and memberPrice are the three values obtainPrice chooses between.
     */
    private float companyPrice; // 企业会员活动报名费用
    private int companySeat; // 企业向内部设置已自动报名的人数
    private int notCompanySeat; // 非企会员员报名的总数（限人数+限非企会员名额）
    private int salesCompanySeat; //企业批量购票
    private int salesNotCompanySeat;//非企会员批量购票
    private boolean isBuy;//活动是否可以批量购票
    private float price; // 价格
    private float memberPrice; // 会员价格

    /**
     * isApply has two setters, setIsApply and setApply, which write the same field; isCollected
     * likewise has setIsCollected and setCollected.
     */
    public boolean isApply() {
        return isApply;
    }

    public void setIsApply(boolean isApply) {
        this.isApply = isApply;
    }

    public String getInitator() {
        return initator;
    }

    public void setInitator(String initator) {
        this.initator = initator;
    }

    public String getActivitySummary() {
        return activitySummary;
    }

    public void setActivitySummary(String activitySummary) {
        this.activitySummary = activitySummary;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public FPSeat getSeat() {
        return seat;
    }

    public void setSeat(FPSeat seat) {
        this.seat = seat;
    }

    public String getDbCreated() {
        return dbCreated;
    }

    public void setDbCreated(String dbCreated) {
        this.dbCreated = dbCreated;
    }

    public List<FPSeat> getSeats() {
        return seats;
    }

    public void setSeats(List<FPSeat> seats) {
        this.seats = seats;
    }

    public List<FPComment> getComments() {
        return comments;
    }

    public void setComments(List<FPComment> comments) {
        this.comments = comments;
    }

    public String getAstrict() {
        return astrict;
    }

    public void setAstrict(String astrict) {
        this.astrict = astrict;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getActivityStopApplyTime() {
        return activityStopApplyTime;
    }

    public void setActivityStopApplyTime(String activityStopApplyTime) {
        this.activityStopApplyTime = activityStopApplyTime;
    }

    public int getMaxPeopleCount() {
        return maxPeopleCount;
    }

    public void setMaxPeopleCount(int maxPeopleCount) {
        this.maxPeopleCount = maxPeopleCount;
    }

    public int getApplyPeopleCount() {
        return applyPeopleCount;
    }

    public void setApplyPeopleCount(int applyPeopleCount) {
        this.applyPeopleCount = applyPeopleCount;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setApply(boolean apply) {
        isApply = apply;
    }

    public float getCompanyPrice() {
        return companyPrice;
    }

    public void setCompanyPrice(float companyPrice) {
        this.companyPrice = companyPrice;
    }

    public int getCompanySeat() {
        return companySeat;
    }

    public void setCompanySeat(int companySeat) {
        this.companySeat = companySeat;
    }

    public int getNotCompanySeat() {
        return notCompanySeat;
    }

    public void setNotCompanySeat(int notCompanySeat) {
        this.notCompanySeat = notCompanySeat;
    }

    public int getSalesCompanySeat() {
        return salesCompanySeat;
    }

    public void setSalesCompanySeat(int salesCompanySeat) {
        this.salesCompanySeat = salesCompanySeat;
    }

    public int getSalesNotCompanySeat() {
        return salesNotCompanySeat;
    }

    public void setSalesNotCompanySeat(int salesNotCompanySeat) {
        this.salesNotCompanySeat = salesNotCompanySeat;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(float memberPrice) {
        this.memberPrice = memberPrice;
    }

    /**
     * The no-argument constructor leaves every field at its Java default: null objects, zero
     * numbers and false flags.
     */
    public FPActivityDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first because the Parcel constructor calls super(in) before
        // reading its own; any change to this write order must be mirrored there, or every later
        // field is read from the wrong offset.
        super.writeToParcel(dest, flags);
        dest.writeString(this.activitySummary);
        dest.writeString(this.companyName);
        dest.writeString(this.companyPosition);
        // writeParcelable also records the class name, which readParcelable resolves with FPSeat's
        // class loader.
        dest.writeParcelable(this.seat, flags);
        dest.writeString(this.dbCreated);
        // writeTypedList writes each element without its class name, so elements are recreated
        // only through FPSeat.CREATOR and FPComment.CREATOR; a null list is written as a length of
        // -1 and read back as null.
        dest.writeTypedList(this.seats);
        dest.writeTypedList(this.comments);
        dest.writeString(this.astrict);
        dest.writeString(this.remark);
        dest.writeString(this.activityStopApplyTime);
        dest.writeInt(this.maxPeopleCount);
        dest.writeInt(this.applyPeopleCount);
        dest.writeString(this.initator);
        // Booleans are stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isCollected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isApply ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.companyPrice);
        dest.writeInt(this.companySeat);
        dest.writeInt(this.notCompanySeat);
        dest.writeInt(this.salesCompanySeat);
        dest.writeInt(this.salesNotCompanySeat);
        // Same 1/0 encoding as the other flags, only written with the test inverted; true still
        // writes 1.
        dest.writeByte(!isBuy ? (byte)0 : (byte)1);
        dest.writeFloat(this.price);
        dest.writeFloat(this.memberPrice);
    }

    /**
     * CREATOR rebuilds instances through this constructor, which reads fields in the same order
     * writeToParcel wrote them.
     */
    protected FPActivityDetail(Parcel in) {
        super(in);
        this.activitySummary = in.readString();
        this.companyName = in.readString();
        this.companyPosition = in.readString();
        this.seat = in.readParcelable(FPSeat.class.getClassLoader());
        this.dbCreated = in.readString();
        // createTypedArrayList builds a new ArrayList, so the restored object holds its own lists
        // rather than the sender's.
        this.seats = in.createTypedArrayList(FPSeat.CREATOR);
        this.comments = in.createTypedArrayList(FPComment.CREATOR);
        this.astrict = in.readString();
        this.remark = in.readString();
        this.activityStopApplyTime = in.readString();
        this.maxPeopleCount = in.readInt();
        this.applyPeopleCount = in.readInt();
        this.initator = in.readString();
        // Any nonzero byte reads as true.
        this.isCollected = in.readByte() != 0;
        this.isApply = in.readByte() != 0;
        this.companyPrice = in.readFloat();
        this.companySeat =in.readInt();
        this.notCompanySeat=in.readInt();
        this.salesCompanySeat =in.readInt();
        this.salesNotCompanySeat=in.readInt();
        // Equivalent to readByte() != 0: only a zero byte gives false.
        this.isBuy = in.readByte() == 0 ? false: true;
        this.price = in.readFloat();
        this.memberPrice = in.readFloat();
    }

    /**
     * 获取活动价格
     *
     * @param user
     * @return
     */
    public float obtainPrice(FPUser user) {
        // The price depends on user.getIsMember(). 0 gives the regular price, 1 the member price
        // and 2 the company price. For example, with price 100 and memberPrice 80, a user with
        // isMember 1 gets 80. Any other value gives -1, so callers must treat a negative result as
        // unknown rather than a fee. A null user (a guest) gets the regular price.
        float price;
        switch (user == null ? 0 : user.getIsMember()) {
            case 0 : price = this.getPrice();
                break;
            case 1 : price = this.getMemberPrice(); // 会员
                break;
            case 2 : price = this.getCompanyPrice(); // 企业会员
                break;
            default: price = -1;
        }
        return price;  // 未知会员类型返回-1
    }

    /**
     * Android finds the Parcelable factory through a public static field named CREATOR, so this
     * field name must stay as it is.
     */
    public static final Parcelable.Creator<FPActivityDetail> CREATOR = new Parcelable.Creator<FPActivityDetail>() {
        @Override
        public FPActivityDetail createFromParcel(Parcel source) {
            return new FPActivityDetail(source);
        }

        @Override
        public FPActivityDetail[] newArray(int size) {
            // newArray only allocates; its slots start null.
            return new FPActivityDetail[size];
        }
    };
}
