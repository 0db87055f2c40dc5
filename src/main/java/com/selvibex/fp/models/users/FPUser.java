/*
 * Bean for the logged-in user: profile data, membership level, positions, company id, login token
 * and instant-messaging credentials. The getters and setters serve fastjson. writeToParcel and the
 * protected Parcel constructor copy all fifteen fields in one fixed order, and they nest FPVip and
 * FPPosition through those types' own parcel code. toString supplies the name shown on screen.
 */
package com.selvibex.fp.models.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvibex.fp.app.FPUtil;

import java.util.List;

/**
 * 用户
 * Kept in the session as fastjson JSON, sent whole to editUser, and passed between screens as a
 * Parcelable.
 */
public class FPUser implements Parcelable {

    private String userName; // 登录名
    private String name; // 真实姓名
    private String nickName; // 昵称
    private String phone; // 手机
    private String gender; // 性别 男/女/未知
    private String userImage; // 头像
    private String token; // 登录令牌
    private int isMember; // 0 普通用户 1 会员 2 企业会员
    private FPVip vip; // 会员信息
    /**
     * Each element is parcelled by FPPosition's own writeToParcel through writeTypedList.
     */
    private List<FPPosition> positions; // 职位
    private String companyGUID; // 企业id
    private String password; // 修改密码时提交的新密码
    private String userPassword; // 即时通讯密码
    private String userIdentifier; // 即时通讯账号
    private String userSig; // 即时通讯签名

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public FPVip getVip() {
        return vip;
    }

    public void setVip(FPVip vip) {
        this.vip = vip;
    }

    public List<FPPosition> getPositions() {
        return positions;
    }

    public void setPositions(List<FPPosition> positions) {
        this.positions = positions;
    }

    public String getCompanyGUID() {
        return companyGUID;
    }

    public void setCompanyGUID(String companyGUID) {
        this.companyGUID = companyGUID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    /**
     * 显示名称
     * The name shown for the user: the nickname, else the real name, else the login name.
     */
    @Override
    public String toString() {
        String showName = FPUtil.getNotEmptyValues(nickName, name, userName);
        // If getNotEmptyValues yields null because all three values are empty, the caller gets ""
        // instead, so the display name is never null.
        return showName == null ? "" : showName;
    }

    public FPUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in FPUser(Parcel) field by field. Moving
        // or inserting one line shifts every later read; for example, readInt for isMember would
        // then consume bytes written for a different field.
        dest.writeString(this.userName);
        dest.writeString(this.name);
        dest.writeString(this.nickName);
        dest.writeString(this.phone);
        dest.writeString(this.gender);
        dest.writeString(this.userImage);
        dest.writeString(this.token);
        // The one int in the sequence, read back with readInt at the same position.
        dest.writeInt(this.isMember);
        // writeParcelable stores the class name before the data, so a null vip is written as null
        // and read back as null.
        dest.writeParcelable(this.vip, flags);
        // writeTypedList writes the size and then each element without a class name. A null list
        // is written as -1, and createTypedArrayList turns that back into null.
        dest.writeTypedList(this.positions);
        dest.writeString(this.companyGUID);
        dest.writeString(this.password);
        dest.writeString(this.userPassword);
        dest.writeString(this.userIdentifier);
        dest.writeString(this.userSig);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected FPUser(Parcel in) {
        this.userName = in.readString();
        this.name = in.readString();
        this.nickName = in.readString();
        this.phone = in.readString();
        this.gender = in.readString();
        this.userImage = in.readString();
        this.token = in.readString();
        this.isMember = in.readInt();
        // FPVip's class loader lets readParcelable resolve the class name stored with the vip.
        this.vip = in.readParcelable(FPVip.class.getClassLoader());
        // FPPosition.CREATOR is named here because writeTypedList stored no class names to look
        // up.
        this.positions = in.createTypedArrayList(FPPosition.CREATOR);
        this.companyGUID = in.readString();
        this.password = in.readString();
        this.userPassword = in.readString();
        this.userIdentifier = in.readString();
        this.userSig = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR; Parcel and Intent extras use it to rebuild
     * an FPUser.
     */
    public static final Creator<FPUser> CREATOR = new Creator<FPUser>() {
        @Override
        public FPUser createFromParcel(Parcel source) {
            return new FPUser(source);
        }

        @Override
        public FPUser[] newArray(int size) {
            return new FPUser[size];
        }
    };
}
