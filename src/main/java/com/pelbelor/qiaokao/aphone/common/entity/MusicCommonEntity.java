/*
 * Parcelable contents of a music dialog, so it can travel in a Bundle or Intent; the parcel
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Contents of a MusicCommonDialog: its title, the items and which one is checked.
 */
public class MusicCommonEntity implements Parcelable {
    public int type;
    public String title;
    public boolean showChecbox;
    public int checkId;
    public ArrayList<MusicDialogItemEntity> list;

    public MusicCommonEntity() {
    }

    /**
     * The reading order must match writeToParcel field by field; a new field has to be added at
     * the same position in both.
     */
    protected MusicCommonEntity(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.showChecbox = in.readByte() != 0;
        this.checkId = in.readInt();
        // The list is rebuilt through the item CREATOR, so MusicDialogItemEntity must itself be
        // Parcelable.
        this.list = in.createTypedArrayList(MusicDialogItemEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        // True is written as 1 and read back as any non-zero byte.
        dest.writeByte(this.showChecbox ? (byte) 1 : (byte) 0);
        dest.writeInt(this.checkId);
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicCommonEntity> CREATOR = new Creator<MusicCommonEntity>() {
        @Override
        public MusicCommonEntity createFromParcel(Parcel source) {
            return new MusicCommonEntity(source);
        }

        @Override
        public MusicCommonEntity[] newArray(int size) {
            return new MusicCommonEntity[size];
        }
    };
}
