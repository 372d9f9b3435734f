/*
 * Plays one audio track at a time and keeps the notification and listeners in step with it.
 * WorkerIntentService queues start intents and handles them in order on its worker thread: one
 * with EXTRA_MUSIC_STOP set to 1 stops playback, and one carrying a MusicEntity plays it, shows
 * the notification and sends a local play broadcast. Bound clients reach this same instance
 * through MusicBinder and control the AudioPlayer directly. They also keep UI state here, such as
 * the playing and selected items, position, status and the small-view flag. Player callbacks post
 * MusicStateEvent on EventBus and refresh the notification.
 */
package com.pelbelor.qiaokao.aphone.common.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import androidx.annotation.Nullable;

import com.pelbelor.qiaokao.aphone.common.entity.MusicDialogItemEntity;
import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicPlayEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicStateEvent;
import com.pelbelor.qiaokao.aphone.common.helper.audio.AudioPlayer;
import com.pelbelor.qiaokao.aphone.common.helper.audio.PlaybackStatus;
import com.pelbelor.qiaokao.aphone.common.notification.MusicNotificationReceiver;

import org.greenrobot.eventbus.EventBus;

public class MusicService extends WorkerIntentService {
    public static final String EXTRA_MUSIC_DATA = "musicData";
    public static final String EXTRA_MUSIC_STOP = "musicStop";

    /**
     * 播放状态
     */
    public static final int STATE_STOPPED = 0; // 停止播放
    public static final int STATE_PLAYING = 1; // 播放
    public static final int STATE_PAUSED = 2; // 暂停播放


    /**
     * Returned by onBind; getService gives back this same instance, so bound callers share the
     * player and state with intent handling.
     */
    private final IBinder binder = new MusicBinder();
    private AudioPlayer player;
    private MusicEntity currentMusic;

    // 播放预置项
    private MusicDialogItemEntity playingItem;
    // 选择项
    private MusicDialogItemEntity selectedItem;

    /**
     * Set when play is asked for through an intent, play, playOrResume or playMusic; only
     * stopPlayback and setPlayRequested clear it.
     */
    private boolean isPlayRequested; // 开始播放标志
    /**
     * Reset to 0 only by a stop intent and otherwise changed through setPlayPosition; the service
     * does not copy the player's position into it.
     */
    private long playPosition; //播放位置

    /**
     * Holds STATE_* values; a stop intent, the onPlay listener and setPlayStatus set it, not every
     * player change.
     */
    private int playStatus; // 播放状态
    private boolean showSmallView = true;
    private MusicNotificationReceiver foregroundNotifier;

    public MusicService() {
        super("MusicService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initPlayer runs before foregroundNotifier is created; the listener uses the notifier
        // only when a playback callback fires.
        initPlayer();

        // 构造完后，更新一次，以隐藏状态栏Notify
        // 8.0bug，启动service 需调用startForeground 或者5s内调用stopForeground
        foregroundNotifier = new MusicNotificationReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            foregroundNotifier.enterForeground();
            foregroundNotifier.exitForeground();
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Delegates to WorkerIntentService, which queues the intent for onHandleIntent;
        // setRedelivery is not called in this class, so the start mode is START_NOT_STICKY.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Runs on the worker thread; an intent without extras is ignored.
        if (intent != null && intent.getExtras() != null) {
            // EXTRA_MUSIC_STOP equal to 1 stops the player and resets status and position.
            // Otherwise EXTRA_MUSIC_DATA must hold a MusicEntity, or nothing happens.
            if (intent.getIntExtra(EXTRA_MUSIC_STOP, 0) == 1) {
                stop();
                playStatus = STATE_STOPPED;
                playPosition = 0;
            } else {
                MusicEntity musicEntity = intent.getParcelableExtra(EXTRA_MUSIC_DATA);
                if (musicEntity != null) {
                    playMusic(musicEntity);
                    // Each new play request shows the small view again.
                    showSmallView = true;

                    showNotification();

                    // 推送准备播放事件
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(MusicPlayEvent.createPlayIntent());
                }
            }
        }
    }

    private void playMusic(MusicEntity music) {
        // Three cases: a first track plays from a reset player; a different url resets the player,
        // plays the new track and rebuilds the notification; the same url only swaps in the new
        // entity and plays only if nothing is playing, so repeating a play intent during playback
        // does not restart the track.
        if (currentMusic == null) {
            currentMusic = music;
            this.player.reset();
            this.player.play(currentMusic.url, null, 0);
            isPlayRequested = true;
        } else if (!currentMusic.url.equals(music.url)) {
            currentMusic = music;
            this.player.reset();
            this.player.play(currentMusic.url, null, 0);
            isPlayRequested = true;

            // Only a track change rebuilds the notification here. onHandleIntent enters the
            // foreground afterwards in every case, which registers the buttons' receiver.
            resetNotification();
        } else {
            currentMusic = music;
            if (!this.player.isPlaying()) {
                this.player.play(currentMusic.url, null, 0);
                isPlayRequested = true;
            }
        }
    }

    private void resetNotification() {
        foregroundNotifier.enterForeground();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The player is reset and released before super.onDestroy quits the worker looper.
        if (player != null) {
            player.reset();
            player.release();
        }
        super.onDestroy();
    }

    private void initPlayer() {
        player = new AudioPlayer();
        player.setStateListener(new PlaybackStatus.AudioStateListener() {
            @Override
            public void onPlay() {
                // A status left at STATE_PAUSED becomes STATE_STOPPED when playback begins; this
                // listener never sets STATE_PLAYING.
                if (playStatus == STATE_PAUSED) {
                    playStatus = STATE_STOPPED;
                }
                // State codes posted to EventBus: 3 play, 2 pause, 1 stop, 4 complete.
                EventBus.getDefault().post(new MusicStateEvent(3));
                foregroundNotifier.updateNotification();
            }

            @Override
            public void onPause() {
                EventBus.getDefault().post(new MusicStateEvent(2));
                foregroundNotifier.updateNotification();
            }

            @Override
            public void onStop() {
                EventBus.getDefault().post(new MusicStateEvent(1));
                // Stop re-enters the foreground, while the other callbacks only update the
                // existing notification.
                foregroundNotifier.enterForeground();
            }

            @Override
            public void onComplete() {
                EventBus.getDefault().post(new MusicStateEvent(4));
                foregroundNotifier.updateNotification();
            }
        });
    }

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    public MusicEntity getCurrentMusic() {
        return currentMusic;
    }

    /**
     * These player getters and controls assume that onCreate has run, because player is created
     * there and never set back to null.
     */
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void setVolume(float leftVolume) {
        this.player.setVolume(leftVolume);
    }

    public void setSpeed(float speed) {
        this.player.setSpeed(speed);
    }

    public boolean isShowSmallView() {
        return showSmallView;
    }

    public void setShowSmallView(boolean showSmallView) {
        this.showSmallView = showSmallView;
    }

    public int getDuration() {
        return player.getDuration();
    }

    //通知栏播放音频showNotification; entering the foreground registers the buttons' receiver
    private void showNotification() {
        foregroundNotifier.enterForeground();
    }

    public void playOrResume() {
        if (player != null) {
            // A paused player resumes through togglePause, a player neither paused nor playing is
            // started, and one already playing is left alone.
            if (player.getState() == PlaybackStatus.MediaState.MEDIA_PAUSED) {
                isPlayRequested = true;
                player.togglePause();
            } else if (!player.isPlaying()) {
                isPlayRequested = true;
                player.start();
            }
        }
    }

    /**
     * 暂停当前播放
     */
    public void pause() {
        if (player != null) {
            player.togglePause();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * 未在播放时开始播放
     */
    public void play() {
        if (player != null && !player.isPlaying()) {
            player.start();
            isPlayRequested = true;
        }
    }

    public void stopPlayback() {
        // Unlike stop, this also clears isPlayRequested, so a caller that checks isPlayRequested
        // sees no pending play.
        if (player != null) {
            // 停掉播放对象
            player.stop();
            // 重置播放标志
            isPlayRequested = false;
        }
    }

    public PlaybackStatus.MediaState getPlayerState() {
        return player.getState();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    public MusicDialogItemEntity getPlayingItem() {
        return playingItem;
    }

    public void setPlayingItem(MusicDialogItemEntity playingItem) {
        this.playingItem = playingItem;
    }

    public MusicDialogItemEntity getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(MusicDialogItemEntity selectedItem) {
        this.selectedItem = selectedItem;
    }

    public boolean isPlayRequested() {
        return isPlayRequested;
    }

    public void setPlayRequested(boolean playRequested) {
        this.isPlayRequested = playRequested;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }
}
