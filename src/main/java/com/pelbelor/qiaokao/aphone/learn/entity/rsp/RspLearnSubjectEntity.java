/*
 * Holds a subject's book, grade and version as a Parcelable for passing between Android
 * components. if_user_selection carries a flag whose value 1 is named TYPE_USER_SELECTION.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.rsp;

import android.os.Parcel;
import android.os.Parcelable;

public class RspLearnSubjectEntity implements Parcelable {
    public int book_id; //版本ID
    public String book_name; //版本名称
    public int grade_id;
    public String grade_name;
    public int subject_id;
    public String subject_name;
    public int if_user_selection; //类型:0. 跳转到默认的版本 ，1.显示用户选择版本页
    public int version_id;  //版本大类
    public String version_name;
    public int banner_id;


    /**
     * Names the value 1 of if_user_selection.
     */
    public static final int TYPE_USER_SELECTION = 1;  //用户自己改变的

    public RspLearnSubjectEntity() {
    }


    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.book_id);
        dest.writeString(this.book_name);
        dest.writeInt(this.grade_id);
        dest.writeString(this.grade_name);
        // if_user_selection is written before subject_id, unlike the declaration order. The Parcel
        // constructor reads in this same order, so both sides must change together.
        dest.writeInt(this.if_user_selection);
        dest.writeInt(this.subject_id);
        dest.writeString(this.subject_name);
        dest.writeInt(this.version_id);
        dest.writeString(this.version_name);
        dest.writeInt(this.banner_id);
    }

    protected RspLearnSubjectEntity(Parcel in) {
        this.book_id = in.readInt();
        this.book_name = in.readString();
        this.grade_id = in.readInt();
        this.grade_name = in.readString();
        // Reads mirror writeToParcel step for step, including if_user_selection coming before
        // subject_id.
        this.if_user_selection = in.readInt();
        this.subject_id = in.readInt();
        this.subject_name = in.readString();
        this.version_id = in.readInt();
        this.version_name = in.readString();
        this.banner_id = in.readInt();
    }

    /**
     * Android finds this CREATOR by name to rebuild instances; newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<RspLearnSubjectEntity> CREATOR = new Parcelable.Creator<RspLearnSubjectEntity>() {
        @Override
        public RspLearnSubjectEntity createFromParcel(Parcel source) {
            return new RspLearnSubjectEntity(source);
        }

        @Override
        public RspLearnSubjectEntity[] newArray(int size) {
            return new RspLearnSubjectEntity[size];
        }
    };
}
