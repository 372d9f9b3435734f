/*
 * Carries a play, pause or close command for music playback as a Parcelable event. It also builds
 * Intents with action ACTION_MUSIC whose EXTRA_EVENT extra holds such an event, so a receiver can
 * read the extra back and compare eventType with the three TYPE_ constants.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class MusicPlayEvent implements Parcelable {

    public static final int TYPE_PLAY = 1;
    public static final int TYPE_PAUSE = 2;
    public static final int TYPE_CLOSE = 3;

    /**
     * ACTION_MUSIC and EXTRA_EVENT are static but not final, so any code can reassign them.
     * Intents built after a reassignment use the new values; Intents already built keep the old
     * ones.
     */
    public static String ACTION_MUSIC = "com.pelbelor.qk.action.music";
    public static String EXTRA_EVENT = "musicEvent";

    public int eventType;

    public MusicPlayEvent(int eventType) {
        this.eventType = eventType;
    }

    public MusicPlayEvent() {
    }

    /**
     * Each factory method makes a fresh Intent on every call. The event is stored as a Parcelable
     * extra, so only eventType survives when the Intent is parcelled.
     */
    public static Intent createPlayIntent() {
        Intent intent = new Intent(ACTION_MUSIC);
        intent.putExtra(EXTRA_EVENT, new MusicPlayEvent(MusicPlayEvent.TYPE_PLAY));
        return intent;
    }
    public static Intent createPauseIntent() {
        Intent intent = new Intent(ACTION_MUSIC);
        intent.putExtra(EXTRA_EVENT, new MusicPlayEvent(MusicPlayEvent.TYPE_PAUSE));
        return intent;
    }
    public static Intent createCloseIntent() {
        Intent intent = new Intent(ACTION_MUSIC);
        intent.putExtra(EXTRA_EVENT, new MusicPlayEvent(MusicPlayEvent.TYPE_CLOSE));
        return intent;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.eventType);
    }

    protected MusicPlayEvent(Parcel in) {
        this.eventType = in.readInt();
    }

    public static final Parcelable.Creator<MusicPlayEvent> CREATOR = new Parcelable.Creator<MusicPlayEvent>() {

        @Override
        public MusicPlayEvent createFromParcel(Parcel source) {return new MusicPlayEvent(source);}

        @Override
        public MusicPlayEvent[] newArray(int size) {return new MusicPlayEvent[size];}
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
