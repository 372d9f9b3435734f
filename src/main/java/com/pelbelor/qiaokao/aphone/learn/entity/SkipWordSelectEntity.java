/*
 * Bundles a word list with subject, book and catalog ids, a type and a title, so it can pass
 * between Android components as a Parcelable. Callers fill it by chaining the setters.
 * writeToParcel and the Parcel constructor keep one field order, and CREATOR relies on that order
 * when rebuilding an instance.
 */
package com.pelbelor.qiaokao.aphone.learn.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelbelor.qiaokao.aphone.learn.entity.rsp.WordInfo;

import java.util.List;

public class SkipWordSelectEntity implements Parcelable {

    /**
     * Each setter returns this, so calls can be chained on a freshly built instance.
     */
    public SkipWordSelectEntity setCatalogId(int catalog_id) {
        this.catalog_id = catalog_id;
        return this;
    }

    public SkipWordSelectEntity setSubjectId(int subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public SkipWordSelectEntity setBookId(int bookId) {
        this.bookId = bookId;
        return this;
    }

    public SkipWordSelectEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public SkipWordSelectEntity setWords(List<WordInfo> words) {
        this.words = words;
        return this;
    }

    public SkipWordSelectEntity setType(int type) {
        this.type = type;
        return this;
    }

    public SkipWordSelectEntity() {
    }

    public List<WordInfo> words;
    public int type;
    public int subjectId;
    public int bookId;
    public String title;
    public int catalog_id;
    public static final int SKIP_TYPE_LISTEN = 1;
    public static final int SKIP_TYPE_PRACTICE = 2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly; any mismatch shifts
        // every later value. A null words list is written with a -1 length and read back as null.
        dest.writeTypedList(words);
        dest.writeInt(this.type);
        dest.writeInt(this.subjectId);
        dest.writeInt(this.bookId);
        dest.writeString(this.title);
        dest.writeInt(catalog_id);
    }

    protected SkipWordSelectEntity(Parcel in) {
        this.words = in.createTypedArrayList(WordInfo.CREATOR);
        this.type = in.readInt();
        this.subjectId = in.readInt();
        this.bookId = in.readInt();
        this.title = in.readString();
        this.catalog_id = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances; newArray only
     * allocates an empty array.
     */
    public static final Creator<SkipWordSelectEntity> CREATOR = new Creator<SkipWordSelectEntity>() {
        @Override
        public SkipWordSelectEntity createFromParcel(Parcel source) {
            return new SkipWordSelectEntity(source);
        }

        @Override
        public SkipWordSelectEntity[] newArray(int size) {
            return new SkipWordSelectEntity[size];
        }
    };
}
