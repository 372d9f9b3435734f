/*
 * Groups the evaluation sentences of one chapter section, which has an id, a name and a start and
 * end page, and lets the group cross a Parcel. The sentence list is written as a typed list, so
 * each EvaluateSentence is flattened by its own Parcelable code and only the fields that class
 * writes survive.
 */
package com.velvalix.frame.diandu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EvaluateGroup implements Parcelable {
    /**
     * end_page and str_page bound the pages the group covers. Nothing here checks that the start
     * is not after the end.
     */
    private int end_page;
    private String chapterId;
    private String g_id;
    private String name;
    private int str_page;
    private List<EvaluateSentence> sentences;

    /**
     * Reads values in the same order writeToParcel writes them: end_page, chapterId, g_id, name,
     * str_page, then the sentences.
     */
    protected EvaluateGroup(Parcel in) {
        end_page = in.readInt();
        chapterId = in.readString();
        g_id = in.readString();
        name = in.readString();
        str_page = in.readInt();
        // Builds each sentence through EvaluateSentence.CREATOR. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        sentences = in.createTypedArrayList(EvaluateSentence.CREATOR);
    }

    public static final Creator<EvaluateGroup> CREATOR = new Creator<EvaluateGroup>() {
        @Override
        public EvaluateGroup createFromParcel(Parcel in) {
            return new EvaluateGroup(in);
        }

        @Override
        public EvaluateGroup[] newArray(int size) {
            return new EvaluateGroup[size];
        }
    };

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getEnd_page() {
        return end_page;
    }

    public void setEnd_page(int end_page) {
        this.end_page = end_page;
    }

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStr_page() {
        return str_page;
    }

    public void setStr_page(int str_page) {
        this.str_page = str_page;
    }

    public List<EvaluateSentence> getSentences() {
        return sentences;
    }

    public void setSentences(List<EvaluateSentence> sentences) {
        this.sentences = sentences;
    }

    /**
     * Empty constructor for building a group in code. All fields start null or 0.
     */
    public EvaluateGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(end_page);
        dest.writeString(chapterId);
        dest.writeString(g_id);
        dest.writeString(name);
        dest.writeInt(str_page);
        // Must stay last to match the read order. Each element is written with its own
        // writeToParcel.
        dest.writeTypedList(sentences);
    }
}
