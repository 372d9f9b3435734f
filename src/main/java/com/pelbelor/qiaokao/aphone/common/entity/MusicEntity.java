/*
 * Holds one playable track (url, title, imageUrl, duration) as a Parcelable so it can travel
 * inside an Intent or Bundle. writeToParcel writes the three strings and then the int.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicEntity implements Parcelable {
    public String url;
    public String title;

    public String imageUrl;

    public int duration;

    public MusicEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.duration);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding a field means
     * changing both places at the same position.
     */
    protected MusicEntity(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<MusicEntity> CREATOR = new Parcelable.Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel source) {
            return new MusicEntity(source);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
