/*
 * Ties every screen to MusicService and shows a mini player while music plays. onCreate applies
 * the status bar flags, registers one process-wide local receiver that reposts MusicPlayEvent
 * broadcasts onto EventBus, and binds the service; onPostCreate subscribes the activity to
 * EventBus. When the service connects or a TYPE_PLAY event arrives, addMusicView puts a
 * MusicPlaySmallView at the bottom of android.R.id.content, and any other event type removes it.
 * onDestroy unsubscribes, calls releaseMusicService and only then unbinds, so subclasses still get
 * a live service in that hook.
 */
package com.pelbelor.qiaokao.aphone.common.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelor.qiaokao.aphone.common.eventbus.MusicPlayEvent;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;
import com.pelbelor.qiaokao.aphone.common.ui.MusicPlaySmallView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhl.common.base.BaseActivity;

/**
 * Base of the app's screens: binds MusicService and shows the mini player at the bottom of the
 * content while a track is on.
 */
public class QKBaseActivity extends BaseActivity {
    /**
     * Hands the MusicPlayEvent local broadcasts on to EventBus; registered once for the process.
     */
    private static BroadcastReceiver musicEventReceiver;

    /**
     * Null until the connection completes and again after onServiceDisconnected, so subclasses
     * have to check it before use.
     */
    protected MusicService musicService;
    protected boolean serviceBound;
    /**
     * Read when the service connects and on each play event, so subclasses may set it after
     * super.onCreate.
     */
    protected boolean showMusicView = true;

    private boolean immersiveStatusBar;
    private boolean statusBarDarkText;
    /**
     * The result of bindService; when it is false, onDestroy skips unbindService, which throws
     * IllegalArgumentException for a connection that was never bound.
     */
    private boolean bindRequested;
    /**
     * Non-null only while the mini player is attached; addMusicView checks it so a screen never
     * gets a second one.
     */
    private MusicPlaySmallView musicView;
    private AppBarLayout appBarLayout;
    private View contentLayout;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on MusicService returning a MusicBinder from onBind for this intent.
            musicService = ((MusicService.MusicBinder) service).getService();
            serviceBound = true;
            // The qualified call reaches the activity's overridable hook, not this connection's
            // own method of the same name.
            QKBaseActivity.this.onServiceConnected(musicService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This runs when the service's process dies; the binding stays requested, so
            // bindRequested stays true and onDestroy still unbinds.
            serviceBound = false;
            musicService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBar();
        // The application context keeps the static receiver from holding on to this activity.
        registerMusicEventReceiver(getApplicationContext());
        bindRequested = bindService(new Intent(this, MusicService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the subclass's onCreate, which may have registered itself already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (bindRequested) {
            // musicService is null if the connection never completed or was lost, and then
            // releaseMusicService is not called.
            if (musicService != null) {
                releaseMusicService(musicService);
            }
            unbindService(connection);
            bindRequested = false;
            serviceBound = false;
        }
        super.onDestroy();
    }

    private static void registerMusicEventReceiver(Context app) {
        // The receiver is static and this class never unregisters it, so the null check keeps
        // later screens from registering a second one, which would post every event twice.
        if (musicEventReceiver == null) {
            musicEventReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    MusicPlayEvent event = intent.getParcelableExtra(MusicPlayEvent.EXTRA_EVENT);
                    // Broadcasts without the extra are dropped.
                    if (event != null) {
                        EventBus.getDefault().post(event);
                    }
                }
            };
            LocalBroadcastManager.getInstance(app).registerReceiver(musicEventReceiver,
                    new IntentFilter(MusicPlayEvent.ACTION_MUSIC));
        }
    }

    /**
     * Called on the main thread once the service is bound; shows the mini player for a current
     * track unless it was closed.
     */
    protected void onServiceConnected(MusicService musicService) {
        if (musicService.getCurrentMusic() != null && musicService.isShowSmallView()) {
            addMusicView();
        }
    }

    /**
     * Called before the service is unbound when the screen ends.
     */
    protected void releaseMusicService(MusicService musicService) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMusicEvent(MusicPlayEvent event) {
        // Any event type other than TYPE_PLAY hides the player.
        if (event.eventType == MusicPlayEvent.TYPE_PLAY) {
            // The service may not be bound yet when the first play event arrives;
            // onServiceConnected adds the view in that case.
            if (musicService != null && musicService.getCurrentMusic() != null) {
                addMusicView();
                // addMusicView returns early when showMusicView is false, so musicView can still
                // be null here. When the view already existed, only its title is refreshed.
                if (musicView != null) {
                    musicView.refreshTitle();
                }
            }
        } else {
            removeMusicView();
        }
    }

    private void addMusicView() {
        // Returning when a view exists means repeated play events and the connect callback add at
        // most one view.
        if (!showMusicView || musicView != null) {
            return;
        }
        musicView = new MusicPlaySmallView(this);
        ViewGroup content = findViewById(android.R.id.content);
        // android.R.id.content is a FrameLayout, so FrameLayout.LayoutParams with Gravity.BOTTOM
        // lays the player over the bottom of the screen's content.
        content.addView(musicView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        musicView.bindMusicService(musicService);
        musicView.setViewClickListener(this::removeMusicView);
    }

    private void removeMusicView() {
        if (musicView != null) {
            ((ViewGroup) musicView.getParent()).removeView(musicView);
            musicView = null;
        }
    }

    public void setShowMusicFloatView(boolean show) {
        // This only gates later additions; a player already shown stays until it is removed.
        showMusicView = show;
    }

    public void showMusicAnimator() {
        // Both animations do nothing when no player is attached.
        if (musicView != null) {
            musicView.slideIn();
        }
    }

    public void hideMusicAnimator() {
        if (musicView != null) {
            musicView.slideOut();
        }
    }

    /**
     * Both take effect in onCreate, so call them before super.onCreate.
     */
    public void setImmersiveStatusBar(boolean immersive) {
        immersiveStatusBar = immersive;
    }

    public void setStatusBarDarkText(boolean dark) {
        statusBarDarkText = dark;
    }

    private void applyStatusBar() {
        // setStatusBarColor exists only from API 21, so below that nothing is applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decor = getWindow().getDecorView();
        // Starting from the current flags keeps ones set elsewhere.
        int flags = decor.getSystemUiVisibility();
        if (immersiveStatusBar) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets content draw under the transparent status bar, so the layout
            // must leave room for it itself.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // LIGHT_STATUS_BAR exists only from API 23, so on API 21 and 22 dark text has no effect.
        if (statusBarDarkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void attachAppBar(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void attachContentLayout(View contentLayout) {
        this.contentLayout = contentLayout;
    }
}
