/*
 * Keeps a foreground media notification for MusicService and receives the broadcasts its buttons
 * send. The constructor prepares one PendingIntent per action and clears the app's notifications.
 * enterForeground builds and posts the notification, registers this object for six actions and
 * promotes the service; later calls only rebuild it. onReceive turns pause, play, stop-cast and
 * stop broadcasts into service calls and then refreshes or removes the notification, while
 * exitForeground reverses the registration. isForeground tracks whether the receiver is
 * registered, so enter and exit each act once per cycle.
 */
package com.pelbelor.qiaokao.aphone.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.activity.MusicPlayActivity;
import com.pelbelor.qiaokao.aphone.common.helper.CastHelper;
import com.pelbelor.qiaokao.aphone.common.helper.audio.PlaybackStatus;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;

public class MusicNotificationReceiver extends BroadcastReceiver {

    /**
     * The action strings carry no app prefix; each broadcast intent is also limited with
     * setPackage to this app's package, so only this app receives them.
     */
    private static final String PAUSE_ACTION = "app.pause";
    private static final String PLAY_ACTION = "app.play";
    private static final String PREV_ACTION = "app.prev";
    private static final String NEXT_ACTION = "app.next";
    private static final String STOP_ACTION = "app.stop";
    private static final String STOP_CAST_ACTION = "app.stop_cast";
    /**
     * Must match the channel created in createNotificationChannel, because on Android O and later
     * a notification is posted to the channel named by this id.
     */
    private static final String CHANNEL_ID = "ZHL.MUSIC_CHANNEL_ID"; // 通知渠道ID
    /**
     * A single id is shared by notify, startForeground and cancel, so every rebuild replaces the
     * same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * All six broadcast PendingIntents share this request code; they stay distinct because their
     * intents differ by action, which PendingIntent matching compares.
     */
    private static final int PENDING_REQUEST_CODE = 100;
    private static final int CONTENT_REQUEST_CODE = 10012;

    private PendingIntent pausePendingIntent;
    private PendingIntent playPendingIntent;
    private PendingIntent stopPendingIntent;
    private PendingIntent stopCastPendingIntent;
    private PendingIntent prevPendingIntent;
    private PendingIntent nextPendingIntent;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    /**
     * True from enterForeground until exitForeground, which is exactly the period while this
     * receiver is registered with the service.
     */
    private boolean isForeground = false;
    private boolean supportsBigViews;
    private MusicService musicService;

    private RemoteViews collapsedViews;
    private RemoteViews expandedViews;

    public MusicNotificationReceiver(MusicService musicService) {
        // Controls whether bindExpandedActions sets click handlers and artwork on the expanded
        // layout; Jelly Bean is API 16.
        supportsBigViews = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        this.musicService = musicService;
        initNotificationComponents();
    }

    /**
     * 初始化通知栏
     */
    private void initNotificationComponents() {
        notificationManager = (NotificationManager) musicService.getSystemService(Context.NOTIFICATION_SERVICE);

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same action and code
        // before creating this one, so copies held by an older notification stop firing.
        pausePendingIntent = PendingIntent.getBroadcast(musicService, PENDING_REQUEST_CODE,
                new Intent(PAUSE_ACTION).setPackage(getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT);
        playPendingIntent = PendingIntent.getBroadcast(musicService, PENDING_REQUEST_CODE,
                new Intent(PLAY_ACTION).setPackage(getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT);
        prevPendingIntent = PendingIntent.getBroadcast(musicService, PENDING_REQUEST_CODE,
                new Intent(PREV_ACTION).setPackage(getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT);
        nextPendingIntent = PendingIntent.getBroadcast(musicService, PENDING_REQUEST_CODE,
                new Intent(NEXT_ACTION).setPackage(getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT);
        stopPendingIntent = PendingIntent.getBroadcast(musicService, PENDING_REQUEST_CODE,
                new Intent(STOP_ACTION).setPackage(getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT);
        stopCastPendingIntent = PendingIntent.getBroadcast(musicService, PENDING_REQUEST_CODE,
                new Intent(STOP_CAST_ACTION).setPackage(getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Clears notifications left over from an earlier run before this class posts its own.
        notificationManager.cancelAll(); // 清除所有通知栏
    }

    private String getPackageName() {
        return musicService.getPackageName();
    }

    public void enterForeground() {
        if (!isForeground) {
            isForeground = true;

            // buildNotification already posts under NOTIFICATION_ID; startForeground reuses that
            // id with the second built copy, so the service stays tied to the same visible
            // notification.
            Notification notification = buildNotification();

            IntentFilter filter = new IntentFilter();
            filter.addAction(NEXT_ACTION);
            filter.addAction(PAUSE_ACTION);
            filter.addAction(PLAY_ACTION);
            filter.addAction(PREV_ACTION);
            filter.addAction(STOP_ACTION);
            filter.addAction(STOP_CAST_ACTION);

            musicService.registerReceiver(this, filter);
            musicService.startForeground(NOTIFICATION_ID, notification);
        } else {
            // Already in the foreground: the notification is only rebuilt so its buttons and title
            // match the current state.
            buildNotification();
        }
    }

    public void updateNotification() {
        buildNotification();
    }

    public void exitForeground() {
        if (isForeground) {
            isForeground = false;

            // Unregistering here means button broadcasts go unhandled until enterForeground runs
            // again; stopForeground(true) also removes the foreground notification.
            notificationManager.cancel(NOTIFICATION_ID);

            musicService.unregisterReceiver(this);
            musicService.stopForeground(true);
        }
    }

    /**
     * 构建通知栏
     */
    private Notification buildNotification() {
        // The builder is made once and kept, so the fixed fields and the channel setup happen only
        // on the first build; the delete intent sends the stop broadcast when the user dismisses
        // the notification.
        if (builder == null) {
            builder = new NotificationCompat.Builder(musicService, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_launcher_round)
                    .setLargeIcon(BitmapFactory.decodeResource(musicService.getResources(), R.mipmap.ic_launcher_round))
                    .setContentTitle(musicService.getString(R.string.app_name))
                    .setContentText(musicService.getString(R.string.app_name))
                    .setDeleteIntent(stopPendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
        }

        // Both RemoteViews are recreated on every build, so each notification carries only the
        // click handlers and visibilities set for the current state.
        collapsedViews = new RemoteViews(getPackageName(), R.layout.player_collapsed_notification);
        builder.setCustomContentView(collapsedViews);

        expandedViews = new RemoteViews(getPackageName(), R.layout.player_expanded_notification);
        builder.setCustomBigContentView(expandedViews);

        builder.setContentIntent(createContentIntent());

        updateRemoteViews();

        // Posts one built notification and returns a second built one, which enterForeground hands
        // to startForeground.
        notificationManager.notify(NOTIFICATION_ID, builder.build());

        return builder.build();
    }

    private void updateRemoteViews() {
        // An ongoing notification cannot be swiped away; it becomes dismissible only once the
        // player reports MEDIA_FINISHED.
        builder.setOngoing(musicService.getPlayerState() != PlaybackStatus.MediaState.MEDIA_FINISHED);

        bindCollapsedActions(collapsedViews);

        bindExpandedActions(expandedViews);

        // Exactly one of play and pause is visible in each layout: pause while playing, play
        // otherwise.
        if (musicService.isPlaying()) {
            showPauseButton();
        } else {
            showPlayButton();
        }
    }

    private void showPlayButton() {
        collapsedViews.setViewVisibility(R.id.collapsed_notification_pause_image_view, View.GONE);
        collapsedViews.setViewVisibility(R.id.collapsed_notification_play_image_view, View.VISIBLE);

        expandedViews.setViewVisibility(R.id.expanded_notification_pause_image_view, View.GONE);
        expandedViews.setViewVisibility(R.id.expanded_notification_play_image_view, View.VISIBLE);
    }

    private void showPauseButton() {
        collapsedViews.setViewVisibility(R.id.collapsed_notification_pause_image_view, View.VISIBLE);
        collapsedViews.setViewVisibility(R.id.collapsed_notification_play_image_view, View.GONE);

        expandedViews.setViewVisibility(R.id.expanded_notification_pause_image_view, View.VISIBLE);
        expandedViews.setViewVisibility(R.id.expanded_notification_play_image_view, View.GONE);
    }

    private void bindCollapsedActions(RemoteViews target) {
        target.setOnClickPendingIntent(R.id.collapsed_notification_skip_back_image_view, prevPendingIntent);
        target.setOnClickPendingIntent(R.id.collapsed_notification_clear_image_view, stopPendingIntent);
        target.setOnClickPendingIntent(R.id.collapsed_notification_pause_image_view, pausePendingIntent);
        target.setOnClickPendingIntent(R.id.collapsed_notification_skip_next_image_view, nextPendingIntent);
        target.setOnClickPendingIntent(R.id.collapsed_notification_play_image_view, playPendingIntent);

        target.setImageViewResource(R.id.collapsed_notification_image_view, R.drawable.ic_music_notifi_img_holder);

        target.setViewVisibility(R.id.collapsed_notification_skip_next_image_view, View.VISIBLE);
        target.setViewVisibility(R.id.collapsed_notification_skip_back_image_view, View.VISIBLE);

        // The title is set only when a current track exists; otherwise the text from the freshly
        // inflated layout stays.
        if (musicService.getCurrentMusic() != null) {
            target.setTextViewText(R.id.collapsed_notification_song_name_text_view, musicService.getCurrentMusic().title);
        }
    }

    private void bindExpandedActions(RemoteViews target) {
        // Below API 16 the expanded layout gets no click handlers or image, only the skip-button
        // visibility and title set below.
        if (supportsBigViews) {
            target.setOnClickPendingIntent(R.id.expanded_notification_skip_back_image_view, prevPendingIntent);
            target.setOnClickPendingIntent(R.id.expanded_notification_clear_image_view, stopPendingIntent);
            target.setOnClickPendingIntent(R.id.expanded_notification_pause_image_view, pausePendingIntent);
            target.setOnClickPendingIntent(R.id.expanded_notification_skip_next_image_view, nextPendingIntent);
            target.setOnClickPendingIntent(R.id.expanded_notification_play_image_view, playPendingIntent);

            target.setImageViewResource(R.id.expanded_notification_image_view, R.drawable.ic_music_notifi_img_holder);
        }

        target.setViewVisibility(R.id.expanded_notification_skip_next_image_view, View.VISIBLE);
        target.setViewVisibility(R.id.expanded_notification_skip_back_image_view, View.VISIBLE);


        if (musicService.getCurrentMusic() != null) {
            target.setTextViewText(R.id.expanded_notification_song_name_text_view, musicService.getCurrentMusic().title);
        }
    }

    private PendingIntent createContentIntent() {
        Intent openUI = new Intent(musicService, MusicPlayActivity.class);
        // SINGLE_TOP reuses MusicPlayActivity when it is already on top instead of stacking
        // another copy; FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and updates
        // it in place.
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return PendingIntent.getActivity(musicService, 0, openUI, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 创建通知渠道
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The name and description are what the user sees for this channel in system
            // notification settings.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "音乐播放", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("通知栏音乐播放");
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Pause and play change playback first and then rebuild the notification so the buttons
        // swap. Stop-cast leaves the notification unchanged. Stop halts playback and calls
        // exitForeground, which unregisters this receiver from within its own onReceive. Actions
        // not matched here change nothing.
        if (action.equals(PAUSE_ACTION)) {
            musicService.pause();
            updateNotification();
        } else if (action.equals(PLAY_ACTION)) {
            musicService.playOrResume();
            updateNotification();
        } else if (action.equals(STOP_CAST_ACTION)) {
            //停止当前投屏
            CastHelper.stopCast(musicService);
        } else if (action.equals(STOP_ACTION)) {
            musicService.stop();
            exitForeground();
        }
    }
}
