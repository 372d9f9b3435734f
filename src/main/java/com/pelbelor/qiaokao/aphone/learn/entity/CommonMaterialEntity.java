/*
 * Holds one node of a tree that nests through children and is parcelled recursively.
 * writeTypedList writes each child with its own writeToParcel, and createTypedArrayList rebuilds
 * each child through CREATOR. Fields are read in the order they are written: id, type, desc,
 * children.
 */
package com.pelbelor.qiaokao.aphone.learn.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 教材树的一个节点：type 1 年级，2 版本，3 课本
 */
public class CommonMaterialEntity implements Parcelable {
    public int id;
    public int type;
    public String desc;
    public ArrayList<CommonMaterialEntity> children;

    public CommonMaterialEntity() {
    }

    /**
     * This constructor leaves type at 0 and children null.
     */
    public CommonMaterialEntity(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    protected CommonMaterialEntity(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        desc = in.readString();
        // A null children list is written as null and read back as null, so leaf nodes may have
        // null rather than empty children.
        children = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(desc);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonMaterialEntity> CREATOR = new Creator<CommonMaterialEntity>() {
        @Override
        public CommonMaterialEntity createFromParcel(Parcel source) {
            return new CommonMaterialEntity(source);
        }

        @Override
        public CommonMaterialEntity[] newArray(int size) {
            return new CommonMaterialEntity[size];
        }
    };
}
