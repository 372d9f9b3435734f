/*
 * Describes one option in a music dialog as a Parcelable value. The type field picks a TYPE_TIMER
 * or TYPE_SPEED item, desc is its label, data and id are plain integers, and speed is a float that
 * is set separately. The four-argument constructor fills every field except speed, and setSpeed
 * returns the same object so it can be chained. writeToParcel and the Parcel constructor carry all
 * five fields across a Parcel.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音乐弹窗item实体对象
 */

public class MusicDialogItemEntity implements Parcelable {

    /**
     * These are the values for type. Nothing in the class branches on them, so any other integer
     * is stored and parcelled unchanged.
     */
    public static final int TYPE_TIMER = 1;
    public static final int TYPE_SPEED = 2;

    public int type;

    public String desc;

    public int data;
    public int id;
    public float speed;

    /**
     * Returns this so the speed can be chained onto construction, as in new
     * MusicDialogItemEntity(TYPE_SPEED, desc, data, id).setSpeed(1.5f).
     */
    public MusicDialogItemEntity setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public MusicDialogItemEntity(int type, String desc, int data,int id) {
        this.type = type;
        this.desc = desc;
        this.data = data;
        this.id=id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is type, desc, data, id, speed; the Parcel constructor must read back in
        // exactly this order.
        dest.writeInt(this.type);
        dest.writeString(this.desc);
        dest.writeInt(this.data);
        dest.writeInt(this.id);
        dest.writeFloat(this.speed);
    }

    /**
     * Leaves every field at its default: type, data and id are 0, desc is null and speed is 0.0.
     */
    public MusicDialogItemEntity() {
    }

    protected MusicDialogItemEntity(Parcel in) {
        this.type = in.readInt();
        this.desc = in.readString();
        this.data = in.readInt();
        this.id=in.readInt();
        this.speed = in.readFloat();
    }

    public static final Parcelable.Creator<MusicDialogItemEntity> CREATOR = new Parcelable.Creator<MusicDialogItemEntity>() {
        @Override
        public MusicDialogItemEntity createFromParcel(Parcel source) {
            return new MusicDialogItemEntity(source);
        }

        @Override
        public MusicDialogItemEntity[] newArray(int size) {
            return new MusicDialogItemEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
