/*
 * Shows the current track of the bound MusicService and lets the user play, pause, seek, change
 * speed and set a sleep timer. Once the service connects, updateUi copies its state into the
 * views. After that, EventBus MusicStateEvents and button clicks keep them in step. A Handler runs
 * two self-rescheduling ticks: one every 200 ms moves the seek bar, and one every second counts
 * down an alarm timer. The timer mode is kept in the service as a status: 0 means no timer, 1
 * means an AlarmManager alarm whose trigger time is stored as playPosition, and 2 means stop at
 * the end of the track.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseActivity;
import com.pelbelor.qiaokao.aphone.common.dialog.MusicCommonDialog;
import com.pelbelor.qiaokao.aphone.common.entity.MusicCommonEntity;
import com.pelbelor.qiaokao.aphone.common.entity.MusicDialogItemEntity;
import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicStateEvent;
import com.pelbelor.qiaokao.aphone.common.helper.audio.PlaybackStatus;
import com.pelbelor.qiaokao.aphone.common.service.MusicAlarmService;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;
import com.pelbelor.qiaokao.aphone.common.ui.BubbleSeekBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhl.common.base.BaseActivity;

public class MusicPlayActivity extends QKBaseActivity {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not a BaseActivity, because Android requires
     * that flag when an activity is started from a non-activity context such as a service.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MusicPlayActivity.class);
        if (!(context instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Built once, on the first opening of each dialog, and reused afterwards, so every dialog
     * shows the same item instances.
     */
    ArrayList<MusicDialogItemEntity> speedOptions;
    ArrayList<MusicDialogItemEntity> timerOptions;


    @BindView(R.id.img_book)
    ImageView imgBook;
    @BindView(R.id.img_forward)
    ImageView imgForward;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.img_pause)
    ImageView imgPause;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.bubbleSeekBar)
    BubbleSeekBar bubbleSeekBar;
    /**
     * Message codes for the two Handler ticks, so that each can be removed without touching the
     * other.
     */
    private static final int MSG_REFRESH_PROGRESS = 1;
    private static final int MSG_REFRESH_TIMER = 2;
    private MusicDialogItemEntity selectedSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMusicView = false;
        setContentView(R.layout.music_playa_activity_layout);
        ButterKnife.bind(this);
        // Registers this activity so musicStateChange receives events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onServiceConnected(MusicService s) {
        super.onServiceConnected(s);
        // The service is needed before any state can be read, so the UI is first filled here and
        // not in onCreate.
        updateUi();
    }

    @Override
    protected void onDestroy() {
        // Removes pending tick messages so the Handler does not touch views after the activity is
        // gone.
        stopProgressTicker();
        stopTimerTicker();
        super.onDestroy();
    }

    /**
     * Reads title, duration, position, play state, speed and timer mode from the service, then
     * installs a bubble label on the seek bar that shows "position/duration".
     */
    private void updateUi() {
        if (musicService != null) {
            MusicEntity music = musicService.getCurrentMusic();
            tvName.setText(music.title);

            bubbleSeekBar.setMax(musicService.getDuration());
            bubbleSeekBar.setProgress(musicService.getCurrentPosition());

            if (musicService.isPlaying()) {
                showPauseButton();
                refreshProgress();
            } else {
                showPlayButton();
            }
            if (musicService.getPlayingItem() != null) {
                tvSpeed.setText(musicService.getPlayingItem().desc);
            }

            // In status 2 the label shows the time left in the track; for example, duration 180000
            // and position 60000 give "02:00".
            if (musicService.getPlayStatus() == 2) {
                tvTimer.setText(formatTime(musicService.getDuration() - musicService.getCurrentPosition()));
            } else if (musicService.getPlayStatus() == 1) {
                // In status 1 playPosition holds the alarm's wall-clock trigger time, so the
                // remaining time is that value minus now; the 1-second tick then keeps the label
                // counting down.
                long pt = musicService.getPlayPosition();
                long rem = pt - System.currentTimeMillis();
                tvTimer.setText(formatTime(rem));
                startTimerTicker();
            } else {
                tvTimer.setText("定时关闭");
            }
        }

        final TextView bubbleText = new TextView(this);
        bubbleText.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        bubbleText.setBackgroundResource(R.drawable.music_bubble_bg);
        bubbleText.setText("");
        bubbleText.setTextColor(Color.WHITE);
        bubbleText.setGravity(Gravity.CENTER);
        bubbleSeekBar.setBubbleView(bubbleText);


        // The bar's progress and max are in milliseconds, so both are formatted with formatTime.
        String time = formatTime((int) bubbleSeekBar.getProgress()) + "/" + formatTime((int) bubbleSeekBar.getMax());
        bubbleSeekBar.setBubbleText(time);
        bubbleText.setText(time);
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bar, float progress, boolean fromUser) {
                String time = formatTime((int) progress) + "/" + formatTime((int) bar.getMax());
                bar.setBubbleText(time);
                bubbleText.setText(time);
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bar) {
                // Seeks only when the user lets go of the bar, and only while the player has not
                // finished.
                if (musicService.getPlayerState() != PlaybackStatus.MediaState.MEDIA_FINISHED) {
                    musicService.seekTo((int) bar.getProgress());
                }
            }
        });
    }

    /**
     * Converts milliseconds to "mm:ss" using whole seconds; for example, 125900 ms gives 125 s,
     * which is "02:05". Minutes are not capped, so 100 minutes gives "100:00".
     */
    private String formatTime(long ms) {
        long lt = ms / 1000L;
        long m = lt / 60L;
        long s = lt % 60L;
        return padTwoDigits(m) + ":" + padTwoDigits(s);
    }

    /**
     * Pads only values from 0 to 9; other values are printed as they are.
     */
    private String padTwoDigits(long i) {
        if (i >= 0 && i <= 9) {
            return "0" + i;
        } else {
            return "" + i;
        }
    }

    @OnClick({R.id.img_back, R.id.img_play, R.id.img_pause, R.id.img_forward, R.id.tv_speed,
            R.id.tv_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Moves 15000 ms ahead of the current position, clamped to the duration; for example,
            // 170000 in a 180000 track seeks to 180000.
            case R.id.img_back:
                if (musicService != null) {
                    int cp = musicService.getCurrentPosition();
                    cp += 15000;
                    if (cp >= musicService.getDuration()) {
                        cp = musicService.getDuration();
                    }
                    musicService.seekTo(cp);
                }
                break;
            case R.id.img_play:
                if (musicService != null) {
                    musicService.playOrResume();
                }
                break;
            case R.id.img_pause:
                musicService.pause();
                break;
            // Moves 15000 ms back, clamped at 0; for example, 9000 seeks to 0.
            case R.id.img_forward:
                if (musicService != null) {
                    int cp = musicService.getCurrentPosition();
                    cp -= 15000;
                    if (cp <= 0) {
                        cp = 0;
                    }
                    musicService.seekTo(cp);
                }
                break;
            case R.id.tv_speed:
                if (musicService != null) {
                    showSpeedDialog();
                }
                break;
            case R.id.tv_timer:
                showTimerDialog();
                break;
        }
    }

    /**
     * Maps each state code to a view change. Code 3 shows the pause button and restarts progress
     * ticking. Code 1 also resets the bar to 0. Codes 2 and 4 only show the play button, which
     * also stops the progress tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicStateChange(MusicStateEvent event) {
        switch (event.state) {
            case 2:
                showPlayButton();
                break;
            case 3:
                showPauseButton();
                refreshProgress();
                break;
            case 1:
                bubbleSeekBar.setProgress(0);
                showPlayButton();
                break;
            case 4:
                showPlayButton();
                break;
        }
    }

    /**
     * Resets the bar's range and position from the service before ticking starts, in case the
     * track has changed.
     */
    private void refreshProgress() {
        bubbleSeekBar.setMax(musicService.getDuration());
        bubbleSeekBar.setProgress(musicService.getCurrentPosition());
        startProgressTicker();
    }

    /**
     * Stopping the progress tick here means every path that shows the play button also halts seek
     * bar updates.
     */
    private void showPlayButton() {
        imgPause.setVisibility(View.GONE);
        imgPlay.setVisibility(View.VISIBLE);
        stopProgressTicker();
    }

    private void showPauseButton() {
        imgPause.setVisibility(View.VISIBLE);
        imgPlay.setVisibility(View.GONE);
    }

    /**
     * Opens the speed dialog with the service's current speed item checked. When the service has
     * none, the item with id 2 (speed 1) is checked.
     */
    private void showSpeedDialog() {
        MusicCommonEntity entity = new MusicCommonEntity();
        entity.type = 2;
        entity.title = "倍速播放";
        entity.showChecbox = true;

        selectedSpeed = musicService.getPlayingItem();
        if (selectedSpeed != null) {
            entity.checkId = selectedSpeed.id;
        } else {
            entity.checkId = 2;
        }

        if (speedOptions == null) {
            speedOptions = createSpeedOptions();
        }
        entity.list = speedOptions;

        MusicCommonDialog dialog = MusicCommonDialog.newInstance(entity);
        dialog.setItemClickListener(item -> applySpeed(item));
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Only the item's id, desc and speed are read here. The item is stored in the service so the
     * next dialog and updateUi can show the same choice.
     */
    private void applySpeed(MusicDialogItemEntity item) {
        // The id 2 item restores the default label instead of showing its own desc.
        if (item.id == 2) {
            tvSpeed.setText("倍速播放");
        } else {
            tvSpeed.setText(item.desc);
        }

        musicService.setSpeed(item.speed);
        selectedSpeed = item;
        musicService.setPlayingItem(item);
    }

    /**
     * Opens the sleep timer dialog. Its choices are handled in applyTimer.
     */
    private void showTimerDialog() {
        MusicCommonEntity entity = new MusicCommonEntity();
        entity.type = 1;
        entity.title = "定时关闭";
        entity.showChecbox = false;

        if (timerOptions == null) {
            timerOptions = createTimerOptions();
        }
        entity.list = timerOptions;

        MusicCommonDialog dialog = MusicCommonDialog.newInstance(entity);
        dialog.setItemClickListener(item -> applyTimer(item));
        dialog.show(getSupportFragmentManager());
    }

    /**
     * item.data is minutes from now; 0 means "until the track ends" and -1 cancels the timer.
     */
    private void applyTimer(MusicDialogItemEntity item) {
        if (item.data == 0) {
            if (musicService != null) {
                int du = musicService.getDuration() - musicService.getCurrentPosition();
                // Status 2 is set only when time remains; no alarm is used, because the progress
                // ticker refreshes the label from the track position. A minutes alarm is cancelled.
                if (du > 0) {
                    cancelTimerAlarm();
                    musicService.setPlayStatus(2);
                    tvTimer.setText(formatTime(du));
                }
            }
        } else if (item.data == -1) {
            // cancelTimerAlarm acts only while the status is 1, so it must run before the status
            // is reset to 0.
            cancelTimerAlarm();
            musicService.setPlayStatus(0);
            musicService.setPlayPosition(0L);

            tvTimer.setText("定时关闭");
        } else {
            // The PendingIntent uses the same component, action and request code as the one in
            // cancelTimerAlarm, so that method can match and cancel it. Setting an alarm with an
            // equal PendingIntent replaces any earlier alarm.
            final AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            final Intent serviceIntent = new Intent(getApplicationContext(), MusicAlarmService.class);
            serviceIntent.setAction(MusicAlarmService.ACTION_MUSIC_CLOSE);
            final PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // For example, item.data 15 schedules the alarm 900000 ms from now, and the label
            // starts at "15:00".
            final long triggerAtMillis = System.currentTimeMillis() + (long) (item.data * 60 * 1000);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
            musicService.setPlayStatus(1);
            musicService.setPlayPosition(triggerAtMillis);

            tvTimer.setText(formatTime(triggerAtMillis - System.currentTimeMillis()));
            startTimerTicker();
        }
    }

    /**
     * Builds an equal PendingIntent so AlarmManager.cancel matches the alarm set in applyTimer,
     * then stops the countdown tick. This does nothing unless the status is 1.
     */
    private void cancelTimerAlarm() {
        if (musicService.getPlayStatus() == 1) {
            final AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            final Intent serviceIntent = new Intent(getApplicationContext(), MusicAlarmService.class);
            serviceIntent.setAction(MusicAlarmService.ACTION_MUSIC_CLOSE);
            final PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmMgr.cancel(pi);
            stopTimerTicker();
        }
    }

    /**
     * The third argument is the value read by applyTimer as item.data.
     */
    private ArrayList<MusicDialogItemEntity> createTimerOptions() {
        ArrayList<MusicDialogItemEntity> list = new ArrayList<>();
        list.add(new MusicDialogItemEntity(1, "15分钟后", 15, 1));
        list.add(new MusicDialogItemEntity(1, "30分钟后", 30, 2));
        list.add(new MusicDialogItemEntity(1, "60分钟后", 60, 3));
        list.add(new MusicDialogItemEntity(1, "播放完成前", 0, 4));
        list.add(new MusicDialogItemEntity(1, "关闭倒计时", -1, 5));
        return list;
    }

    /**
     * applySpeed reads only id, desc and speed, so the third argument has no effect for these
     * items.
     */
    private ArrayList<MusicDialogItemEntity> createSpeedOptions() {
        ArrayList<MusicDialogItemEntity> list = new ArrayList<>();
        list.add(new MusicDialogItemEntity(1, "0.7x", 15, 1).setSpeed(0.7f));
        list.add(new MusicDialogItemEntity(1, "正常播放", 30, 2).setSpeed(1f));
        list.add(new MusicDialogItemEntity(1, "1.3x", 60, 3).setSpeed(1.3f));
        list.add(new MusicDialogItemEntity(1, "1.6x", 0, 4).setSpeed(1.6f));
        list.add(new MusicDialogItemEntity(1, "2.0x", -1, 5).setSpeed(2f));
        return list;
    }

    /**
     * Each tick posts the next one, so ticking goes on until stopProgressTicker or showPlayButton
     * removes the pending message.
     */
    private void startProgressTicker() {
        handler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 200);
    }

    private void stopProgressTicker() {
        handler.removeMessages(MSG_REFRESH_PROGRESS);
    }

    private void startTimerTicker() {
        handler.sendEmptyMessageDelayed(MSG_REFRESH_TIMER, 1000);
    }

    private void stopTimerTicker() {
        handler.removeMessages(MSG_REFRESH_TIMER);
    }

    /**
     * Created during activity construction, so it runs on the main thread's looper and may update
     * views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            if (m.what == MSG_REFRESH_PROGRESS) {
                bubbleSeekBar.setProgress(musicService.getCurrentPosition());
                // In status 2 the end-of-track countdown has no alarm, so this 200 ms tick keeps
                // its label current.
                if (musicService != null && musicService.getPlayStatus() == 2) {
                    tvTimer.setText(formatTime(musicService.getDuration() - musicService.getCurrentPosition()));
                }
                startProgressTicker();
            } else if (m.what == MSG_REFRESH_TIMER) {
                long pt = musicService.getPlayPosition();
                long rem = pt - System.currentTimeMillis();
                // Once the trigger time has passed, the tick stops rescheduling and the label
                // falls back to the timer title.
                if (rem > 0) {
                    tvTimer.setText(formatTime(rem));
                    startTimerTicker();
                } else {
                    tvTimer.setText("定时关闭");
                }
            }
        }
    };
}
