/*
 * Carries a title, an author and the lines of a text between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order: title, author, lines. CREATOR
 * rebuilds an instance from that order.
 */
package com.pelbelor.qiaokao.aphone.learn.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Text handed to the recitation screen: title, author and its lines.
 */
public class CnReciteSkipEntity implements Parcelable {
    public String title;
    public String author;
    public ArrayList<String> lines;

    public CnReciteSkipEntity() {
    }

    protected CnReciteSkipEntity(Parcel in) {
        title = in.readString();
        author = in.readString();
        // A null list written by writeStringList comes back as null here, so lines may be null
        // after unparcelling.
        lines = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeStringList(lines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CnReciteSkipEntity> CREATOR = new Creator<CnReciteSkipEntity>() {
        @Override
        public CnReciteSkipEntity createFromParcel(Parcel in) {
            return new CnReciteSkipEntity(in);
        }

        @Override
        public CnReciteSkipEntity[] newArray(int size) {
            return new CnReciteSkipEntity[size];
        }
    };
}
