/*
 * Carries a video's URL, title and book, subject, knowledge and catalog ids as a Parcelable, for
 * passing between Android components. Fields are written and read back in one fixed order.
 */
package com.pelbelor.qiaokao.aphone.learn.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoLeanSkipEntity implements Parcelable {
    public int book_id;
    public String video_ur;
    public String title;
    public int if_has_question;
    public int subject_id;
    public int knowledge_id;
    public int catalog_id;

    public VideoLeanSkipEntity() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here mirrors the reads in the Parcel constructor. Changing one side
        // alone misaligns every field after the change.
        dest.writeInt(this.book_id);
        dest.writeString(this.video_ur);
        dest.writeString(this.title);
        dest.writeInt(this.if_has_question);
        dest.writeInt(this.subject_id);
        dest.writeInt(this.knowledge_id);
        dest.writeInt(this.catalog_id);
    }

    protected VideoLeanSkipEntity(Parcel in) {
        this.book_id = in.readInt();
        this.video_ur = in.readString();
        this.title = in.readString();
        this.if_has_question = in.readInt();
        this.subject_id = in.readInt();
        this.knowledge_id = in.readInt();
        this.catalog_id = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparcelling; without it the object cannot
     * be rebuilt.
     */
    public static final Creator<VideoLeanSkipEntity> CREATOR = new Creator<VideoLeanSkipEntity>() {
        @Override
        public VideoLeanSkipEntity createFromParcel(Parcel source) {
            return new VideoLeanSkipEntity(source);
        }

        @Override
        public VideoLeanSkipEntity[] newArray(int size) {
            return new VideoLeanSkipEntity[size];
        }
    };
}
