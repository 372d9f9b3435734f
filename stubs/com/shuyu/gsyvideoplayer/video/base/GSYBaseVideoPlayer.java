// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: a plain renderer that goes through prepare, play, pause and complete on the main looper and reports them.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelbelor.qiaokao.aphone.R;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;

public class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    /** Length reported for a source whose length can't be read here (a remote URL). */
    static final int UNKNOWN_DURATION_MS = 5000;
    private static final int PREPARE_MS = 100;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected boolean mLooping;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected View mStartButton;
    protected VideoAllCallBack mVideoAllCallBack;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int duration;
    private int position;
    private long playStartedAt;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout a subclass shows; a view with id start in it becomes the start button. */
    public int getLayoutId() {
        // This returns 0, and the standard player does not override it, so only a bare start
        // button added in init is shown; the library's StandardGSYVideoPlayer inflates its full
        // control layout.
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        mStartButton = findViewById(R.id.start);
        if (mStartButton == null) {
            mStartButton = new ImageView(context);
            mStartButton.setId(R.id.start);
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mStartButton.setOnClickListener(v -> clickStartIcon());
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        handler.removeCallbacksAndMessages(null);
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        position = 0;
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public View getStartButton() {
        return mStartButton;
    }

    /** No separate full-screen window is made here, so the player is its own full window. */
    public GSYBaseVideoPlayer getFullWindowPlayer() {
        return this;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            // The position is worked out from the clock, not from a decoder, and is capped at the
            // duration: saved 1000 ms plus 2500 ms of playing with a 3000 ms duration gives 3000.
            return Math.min(duration, position + (int) (SystemClock.uptimeMillis() - playStartedAt));
        }
        return position;
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    /** Prepares the source; onPrepared follows, then play, then onAutoComplete at the end. */
    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        mCurrentState = CURRENT_STATE_PREPAREING;
        position = 0;
        // No media is decoded or shown: preparing is a fixed 100 ms wait, and playing is only a
        // timer that runs to the duration. The library prepares and renders the stream through its
        // player back end.
        handler.postDelayed(() -> {
            duration = readDuration(mUrl);
            play();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            }
        }, PREPARE_MS);
    }

    private void play() {
        mCurrentState = CURRENT_STATE_PLAYING;
        playStartedAt = SystemClock.uptimeMillis();
        handler.postDelayed(this::complete, duration - position);
    }

    private void complete() {
        position = duration;
        if (mLooping) {
            position = 0;
            play();
            return;
        }
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            position = getCurrentPositionWhenPlaying();
            handler.removeCallbacksAndMessages(null);
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            play();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    private static int readDuration(String url) {
        String path = url.startsWith("file://") ? url.substring(7) : url;
        if (new File(path).isFile()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null && Integer.parseInt(ms) > 0) {
                    return Integer.parseInt(ms);
                }
            } catch (RuntimeException e) {
                // not a readable media file: fall through
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return UNKNOWN_DURATION_MS;
    }
}
