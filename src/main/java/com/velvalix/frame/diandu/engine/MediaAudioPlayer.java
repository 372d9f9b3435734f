package com.velvalix.frame.diandu.engine;

import android.content.Context;

/**
 * The default player: the speech SDK records and scores on this path too, so it is SdkAudioPlayer.
 */
public class MediaAudioPlayer extends SdkAudioPlayer {
    public MediaAudioPlayer(Context context) {
        super(context);
    }
}
