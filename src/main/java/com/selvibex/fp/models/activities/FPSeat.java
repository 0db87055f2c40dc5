/*
 * Describes either one seat or one row of seats, using the same class for both levels: a row fills
 * label and colums, a seat fills id, row, number, label and checked. writeToParcel writes the five
 * scalar fields and then the nested list, and the Parcel constructor reads them back in the same
 * order. The nested list is rebuilt by calling this class's own CREATOR for every element, so a
 * row and all of its seats travel in a single parcel.
 */
package com.selvibex.fp.models.activities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 座位
 * The seat list is a list of rows {label, colums}; each seat of a row carries id, row, number,
 * label and checked (already booked).
 */
public class FPSeat implements Parcelable {

    private String id;
    private String row; // 座位排
    private String number; // 座位号
    private String label; // 显示名称
    private boolean checked; // 是否已被预订
    /**
     * Elements are FPSeat too, so reading and writing recurse once per nesting level; a null list
     * survives the trip as null.
     */
    private List<FPSeat> colums; // 该排的座位

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<FPSeat> getColums() {
        return colums;
    }

    public void setColums(List<FPSeat> colums) {
        this.colums = colums;
    }

    public FPSeat() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.row);
        dest.writeString(this.number);
        dest.writeString(this.label);
        // Written as a single byte, 1 for true and 0 for false, because the boolean write call is
        // not available on older Android versions.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        // Must stay last, because the constructor reads the list only after the checked byte.
        dest.writeTypedList(this.colums);
    }

    protected FPSeat(Parcel in) {
        this.id = in.readString();
        this.row = in.readString();
        this.number = in.readString();
        this.label = in.readString();
        // Any non-zero byte counts as true, which matches the 1 written for true.
        this.checked = in.readByte() != 0;
        // Uses this class's own CREATOR, so each seat in a row goes through this same constructor.
        this.colums = in.createTypedArrayList(FPSeat.CREATOR);
    }

    public static final Creator<FPSeat> CREATOR = new Creator<FPSeat>() {
        @Override
        public FPSeat createFromParcel(Parcel source) {
            return new FPSeat(source);
        }

        @Override
        public FPSeat[] newArray(int size) {
            return new FPSeat[size];
        }
    };
}
