/*
 * A word entry parcelled in the order word, changedMeaning, audioUrl, if_important, checked. The
 * Parcel constructor must read the fields back in that same order.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.rsp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单词
 */
public class WordInfo implements Parcelable {
    public String word;
    public String changedMeaning;
    public String audioUrl;
    public int if_important;
    public boolean checked;

    public WordInfo() {
    }

    protected WordInfo(Parcel in) {
        word = in.readString();
        changedMeaning = in.readString();
        audioUrl = in.readString();
        if_important = in.readInt();
        // checked travels as an int: it is written as 1 or 0, and any value other than 1 reads
        // back as false.
        checked = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(changedMeaning);
        dest.writeString(audioUrl);
        dest.writeInt(if_important);
        dest.writeInt(checked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordInfo> CREATOR = new Creator<WordInfo>() {
        @Override
        public WordInfo createFromParcel(Parcel source) {
            return new WordInfo(source);
        }

        @Override
        public WordInfo[] newArray(int size) {
            return new WordInfo[size];
        }
    };
}
