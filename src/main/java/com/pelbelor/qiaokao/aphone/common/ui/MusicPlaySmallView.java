/*
 * Shows a compact player bar for a bound MusicService, with a title, the total time, a progress
 * bar and play, pause and close controls. bindMusicService must run before any click or progress
 * tick, because those paths call the service without a null check. EventBus state events,
 * delivered on the main thread, swap the play and pause buttons. While playing, a Handler message
 * reposts itself every second to copy the service position into the progress bar. Showing the play
 * button or detaching from the window cancels that loop, and slideIn and slideOut animate
 * translationY between the view's height and zero.
 */
package com.pelbelor.qiaokao.aphone.common.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.activity.MusicPlayActivity;
import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicPlayEvent;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicStateEvent;
import com.pelbelor.qiaokao.aphone.common.helper.TraceLogger;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlaySmallView extends FrameLayout implements View.OnClickListener {
    /**
     * One message code is used both to post and to remove the pending progress tick, so
     * cancelProgressUpdate removes exactly this loop's messages.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
	private ProgressBar progressBar;
	private TextView nameText, timeText;
	private ImageView playButton, pauseButton;
	private MusicService musicService;

	/**
	 * The last slide animation, kept so that a new slide is refused while one is still running.
	 */
	Animator slideAnimator;

	public MusicPlaySmallView(Context context) {
		this(context, null);
	}

	public MusicPlaySmallView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MusicPlaySmallView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Registered here and again on each attach, unregistered on detach.
		EventBus.getDefault().register(this);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.music_play_small_view_layout, this);
		pauseButton = (ImageView) findViewById(R.id.btn_pause);
		playButton = (ImageView) findViewById(R.id.btn_play);
		nameText = (TextView) findViewById(R.id.tv_name);
		timeText = (TextView) findViewById(R.id.tv_time);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		findViewById(R.id.img_close).setOnClickListener(this);
		findViewById(R.id.view_content).setOnClickListener(this);
	}

	/**
	 * Picks the initial button from the service's playing state and, when it is playing, also
	 * starts the tick loop. The title is set only when a current entity exists; otherwise the
	 * previous text stays.
	 */
	public void bindMusicService(MusicService musicService) {
		this.musicService = musicService;
		if (musicService.isPlaying()) {
			showPauseButton();
			updateProgressDisplay();
		} else {
			showPlayButton();
		}
		MusicEntity musicEntity = musicService.getCurrentMusic();
		if (musicEntity == null) {
			return;
		}
		nameText.setText(musicEntity.title);
	}

	public void refreshTitle() {
		if (null == musicService || null == musicService.getCurrentMusic()) {
			return;
		}
		nameText.setText(musicService.getCurrentMusic().title);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Play and pause only call the service; the buttons here change only when a later
		// musicStateChange event arrives.
		if (v.getId() == R.id.btn_play) {
			musicService.play();
		} else if (v.getId() == R.id.btn_pause) {
			musicService.pause();
		} else if (v.getId() == R.id.view_content) {
			MusicPlayActivity.launch(getContext());
		} else if (v.getId() == R.id.img_close) {
			// Close stops playback, tells the service to hide the small view, sends the close
			// intent as a local broadcast and only then notifies the optional listener.
			musicService.stop();
			musicService.setShowSmallView(false);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(MusicPlayEvent.createCloseIntent());
			if (null != clickListener) {
				clickListener.closeClick();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Delivered on the main thread, so the handler can touch views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void musicStateChange(MusicStateEvent eve) {
		switch (eve.state) {
			case 1:
				// Only state 1 also rewinds the bar to zero; state 2 keeps the bar where it is.
				progressBar.setProgress(0);
				showPlayButton();
				break;
			case 2:
				showPlayButton();
				break;
			case 3:
				showPauseButton();
				updateProgressDisplay();
				break;
			default:
				break;
		}
	}

	/**
	 * The time text shows the total duration, not the elapsed time: 185000 ms becomes "03:05". The
	 * bar's maximum is set before its progress so that the position is measured against the same
	 * duration.
	 */
	private void updateProgressDisplay() {
		timeText.setText(formatTime(musicService.getDuration()));
		progressBar.setMax(musicService.getDuration());
		progressBar.setProgress(musicService.getCurrentPosition());
		scheduleProgressUpdate();
	}

	private void showPlayButton() {
		pauseButton.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		cancelProgressUpdate();
	}

	private void showPauseButton() {
		pauseButton.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.GONE);
	}

	public void slideIn() {
		if (null != slideAnimator && slideAnimator.isRunning())
			return;
		TraceLogger.log("showFromBottom");
		// Animates from one full height below to the resting position; before layout getHeight is
		// 0, so the view does not visibly move.
		slideAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0); //停到指定位置
		slideAnimator.setDuration(200);
		slideAnimator.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelProgressUpdate();
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	private void scheduleProgressUpdate() {
		// The one-second delay sets the tick rate, and handleMessage calls this again, so the loop
		// runs until removeMessages clears it.
		progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
	}

	private void cancelProgressUpdate() {
		progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
	}

	public void slideOut() {
		if (null != slideAnimator && slideAnimator.isRunning())
			return;
		TraceLogger.log("hideFromBottom");
		slideAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight());
		slideAnimator.setDuration(200);
		slideAnimator.start();
	}

	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that builds the
	 * view.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UPDATE_PROGRESS){
				progressBar.setProgress(musicService.getCurrentPosition());
				scheduleProgressUpdate();
			}
		}
	};

	/**
	 * Converts milliseconds to whole seconds and then to minutes and seconds: 185000 gives 185 s,
	 * then 3 and 5, then "03:05". Minutes above 99 print three digits.
	 */
	private String formatTime(int time) {
		int secondes = time / 1000;
		return twoDigits(secondes / 60) + ":" + twoDigits(secondes % 60);
	}

	private String twoDigits(int n) {
		// Only values from 0 to 9 get a leading zero; larger or negative values are printed as
		// they are.
		return (n >= 0 && n <= 9) ? "0" + n : n + "";
	}

	private CloseClickListener clickListener;

	public void setViewClickListener(CloseClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Notified at the end of the close click, after the service has been stopped and the broadcast
	 * sent.
	 */
	public interface CloseClickListener {
		void closeClick();
	}
}
