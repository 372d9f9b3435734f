/*
 * Runs oral evaluation for one bound sentence. A RecordHelper records and scores speech, one
 * progress arc replays the sentence's standard audio, and another replays the learner's last
 * recording. Results go back into the bound LessonSentenceEntity (JSON, audio URL, score and span
 * time) and are reported through EvalResultCallback once the recorder is dismissed. Both arcs
 * share one AudioRecordController; the playingAudio and recording flags mark which arc owns the
 * current playback, and the controller's state listener uses them to choose which arc to update.
 * While audio plays, a background thread polls the position every 50 ms and posts the progress to
 * the UI thread.
 */
package com.pelbelor.qiaokao.aphone.common.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unisound.a.a.a.a.e_2;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.config.AppConstants;
import com.pelbelor.qiaokao.aphone.common.dialog.CommonDialog;
import com.pelbelor.qiaokao.aphone.common.entity.LessonSentenceEntity;
import com.pelbelor.qiaokao.aphone.common.entity.OralEvalResult;
import com.pelbelor.qiaokao.aphone.common.entity.PCResult;
import com.pelbelor.qiaokao.aphone.common.helper.AudioRecordController;
import com.pelbelor.qiaokao.aphone.common.helper.RecordHelper;
import com.pelbelor.qiaokao.aphone.common.helper.ToastHelper;
import com.pelbelor.qiaokao.aphone.common.helper.audio.PlaybackStatus;

import java.io.File;

import zhl.common.base.BaseActivity;
import zhl.common.request.RequestResult;

public class OralEvalRecordView extends FrameLayout implements View.OnClickListener {
	
	private RecorderVisulizerView recorderVisualizer;
	private ProgressArc recordArc;
	private ProgressArc audioArc;
	private TextView micTipText;
	private RecordHelper recordButton;
	private AudioRecordController audioManager;
	private PlaybackStatus.AudioStateListener audioStateListener;
	private PlaybackStatus.AudioCallback audioCallback;
	private Context context;
	/**
	 * The current progress poller; it is interrupted whenever playback is restarted, so that only
	 * one thread updates an arc at a time.
	 */
	private Thread progressThread;
	private LessonSentenceEntity sentence;
	private EvalResultCallback evalCallback;
	/**
	 * playingAudio means the standard-audio arc owns playback, and recording means the recording
	 * arc does; every assignment in this class leaves at most one of them true.
	 */
	public boolean playingAudio = false;
	public boolean recording = false;
	private int recordStartIcon = R.drawable.media_start_green2;
	private int recordDisabledIcon = R.drawable.media_start_green3;
	private int recordPauseIcon = R.drawable.media_pause_green2;
	private int audioStartIcon = R.drawable.media_start_green;
	private int audioPauseIcon = R.drawable.media_pause_green;
	private int attemptCount = 0;
	/**
	 * Percent value used when the sentence gives none; prepareRecording divides it by 100, so 170
	 * is passed as 1.7f.
	 */
	private int oralCoefficient = 170;
	private int recordIndex = 0;

	public OralEvalRecordView(Context context) {
		this(context, null);
	}

	public OralEvalRecordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OralEvalRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	/**
	 * Must be called before any click, playback callback or recording result, because resetArcs
	 * and the result handlers dereference sentence. An oral_coefficient of zero or less keeps
	 * whatever coefficient was in effect before.
	 */
	public void bindSentence(LessonSentenceEntity sentence, EvalResultCallback evalCallback) {
		this.sentence = sentence;
		this.evalCallback = evalCallback;
		if (sentence.oral_coefficient > 0) {
			oralCoefficient = sentence.oral_coefficient;
		}
		resetArcs();
	}

	public void setOralEvalData(LessonSentenceEntity sentence) {
		bindSentence(sentence, null);
	}

	private void initViews() {
		// Inflated into this view before the lookups below, which need the child views to exist.
		LayoutInflater.from(context).inflate(R.layout.oral_eval_record_layout, this, true);
		recorderVisualizer = (RecorderVisulizerView) findViewById(R.id.rv_recorder);
		recordArc = (ProgressArc) findViewById(R.id.pa_progress_record);
		audioArc = (ProgressArc) findViewById(R.id.pa_progress_audio);
		micTipText = (TextView) findViewById(R.id.tv_mic_tip);

		audioArc.setOnClickListener(this);
		recordArc.setOnClickListener(this);

		initAudioManager();
		styleProgressArcs();
		initRecordButton();
		ensureAudioDir();
	}

	private void ensureAudioDir() {
		final File dir = new File(AppConstants.practiceDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	private void styleProgressArcs() {
		recordArc.setForegroundResource(recordStartIcon);
		recordArc.setLineWidthDP(2);
		recordArc.setIntervalPX(0);
		recordArc.setProgressColor(getResources().getColor(R.color.common_light_green));
		recordArc.setStyle(0);

		audioArc.setForegroundResource(audioStartIcon);
		audioArc.setLineWidthDP(2);
		audioArc.setIntervalPX(-2);
		audioArc.setProgressColor(getResources().getColor(R.color.common_light_green));
		audioArc.setStyle(0);
	}

	private void initRecordButton() {
		// Casts the context, so this view must be built with a BaseActivity context or
		// construction fails with ClassCastException.
		recordButton = new RecordHelper((BaseActivity) context, recorderVisualizer);
		recordButton.setNormalIconRes(R.drawable.recorder_white_normal);
		recordButton.setPressIconRes(R.drawable.recorder_white_press);
		recordButton.setRecordListener(new RecordHelper.RecordListener() {

			@Override
			public void onRecordStarted() {
				// Starting a recording stops any replay, ends the poller and clears both ownership
				// flags, so that stale listener callbacks update no arc.
				if (audioManager != null)
					audioManager.stop();
				if (progressThread != null)
					progressThread.interrupt();
				playingAudio = false;
				recording = false;
				// With no bound sentence the later callbacks could not store their results, so the
				// recording is cancelled straight away.
				if (sentence == null) {
					showToast("\u5f55\u97f3\u5931\u8d25\uff0c\u8bf7\u6838\u5b9e\u9700\u8981\u8bc4\u6d4b\u7684\u4fe1\u606f\u540e\u91cd\u8bd5");
					recordButton.cancelRecord();
				}
			}

			@Override
			public void onRecordPrepare() {
				prepareRecording();
			}

			@Override
			public void onLongPressTriggered() {
				micTipText.setText("\u6b63\u5728\u5f55\u97f3");
			}

			@Override
			public void onRecordCancelled(int last_audio_span_time) {
				sentence.last_audio_span_time = last_audio_span_time;
				micTipText.setText("\u6309\u4f4f\u5f00\u59cb\u5f55\u97f3");
				// Counts cancelled attempts; notifyEvalResult resets it once a passing score is
				// reported.
				attemptCount++;
			}

			@Override
			public void onRecordResult(com.unisound.a.a.a.a.a_2 vprRecord, e_2 uniError,
                          com.unisound.a.a.a.a.a_2.c_2 recResult, com.unisound.a.a.a.a.a_2.a_3 localVprResult, Object obj,
                          int last_audio_span_time) {
				// Error codes other than the two ignored ones, and a result that arrives without
				// an error on this path, both end in the retry dialog instead of scoring.
				if (uniError != null) {
					// -1001 and -1002 are ignored
					if (uniError.b != -1001 && uniError.b != -1002) {
						micTipText.setText("\u6309\u4f4f\u5f00\u59cb\u5f55\u97f3");
						retryRecording(obj);
					}
				} else {
					sentence.last_audio_span_time = last_audio_span_time;
					micTipText.setText("\u6309\u4f4f\u5f00\u59cb\u5f55\u97f3");
					retryRecording(obj);
				}
			}

			@Override
			public void onRecordSuccess(String last_yun_json, String last_audio_url,
                          com.unisound.a.a.a.a.a_2.a_3 localVprResult, Object obj,
                          int last_audio_span_time) {
				sentence.last_audio_span_time = last_audio_span_time;
				micTipText.setText("\u6309\u4f4f\u5f00\u59cb\u5f55\u97f3");
				handleEvalResult(last_yun_json, last_audio_url, obj);
			}

			@Override
			public void onRecordDismissed() {
				notifyEvalResult();
			}
		});
	}

	/**
	 * If the JSON fails to parse, the empty PCResult made above remains and the score stays 0,
	 * while the raw JSON and the URL are still stored.
	 */
	private void handleEvalResult(String last_yun_json, String last_audio_url, Object obj) {
		PCResult pcResult = new PCResult();
		try {
			pcResult = RequestResult.getGson().fromJson(last_yun_json, PCResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		sentence.last_yun_json = last_yun_json;
		sentence.last_audio_url = last_audio_url;
		sentence.last_audio_path = "";
		sentence.last_score = 0;

		// 计算总分数
		if (null != pcResult.lines && !pcResult.lines.isEmpty()) {
			// Each line score is multiplied by 100 and truncated as it is added, then the total is
			// divided by the line count in integer arithmetic. For example, 80.25 and 90.5 give
			// 8025, then 17075, and 17075 / 2 = 8537; showResult then receives 8537 / 100 = 85.
			int lineCount = pcResult.lines.size();
			int totalScore = 0;
			for (int i = 0; i < lineCount; i++) {
				totalScore = (int) (totalScore + pcResult.lines.get(i).score * 100.0);
			}
			totalScore = totalScore / lineCount;
			sentence.last_score = totalScore;
		}

		// Runs after last_audio_url is set, so a non-empty URL enables the recording arc.
		resetArcs();
		recordButton.showResult(sentence.last_score / 100);
	}

	/**
	 * Called when the recorder UI is dismissed, so the callback reports the score stored by the
	 * last success. A reported value of 60 or more (last_score of 6000 or more) resets
	 * attemptCount.
	 */
	private void notifyEvalResult() {
		if (evalCallback != null) {
			evalCallback.oralEvalCallback(new OralEvalResult(sentence.last_score / 100));
		}
		if ((sentence.last_score / 100) >= 60) {
			attemptCount = 0;
		}
	}

	private void retryRecording(Object obj) {
		showRetryDialog(obj);
	}

	private void showRetryDialog(final Object obj) {
		final CommonDialog dialog = new CommonDialog(context);
		dialog.setMessage("\u5f55\u97f3\u5931\u8d25\uff0c\u662f\u5426\u91cd\u8bd5\uff1f");
		dialog.setCancelable(false);
		// Dismissing through this button keeps the previous stored result.
		dialog.setNegativeButton("\u91cd\u8bd5", new OnClickListener() {

			@Override
			@SensorsDataInstrumented
            public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}});
		dialog.setPositiveButton("\u7ee7\u7eed", new OnClickListener() {

			@Override
			@SensorsDataInstrumented
            public void onClick(View v) {
				// Clearing the stored result here makes resetArcs disable the recording arc,
				// because last_audio_url is now empty.
				sentence.last_yun_json = "";

				sentence.last_audio_url = "";
				sentence.last_score = 0;
				sentence.last_audio_path = "";

				resetArcs();
				
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		dialog.show();
	}

	private void initAudioManager() {
		audioManager = new AudioRecordController();
		// Shared by both arcs, so the flags decide which arc gets the icon and progress changes.
		audioStateListener = new PlaybackStatus.AudioStateListener() {

			@Override
			public void onStop() {
				resetArcs();
			}

			@Override
			public void onPause() {
				if (playingAudio) {
					audioArc.setForegroundResource(audioStartIcon);
				} else if (recording) {
					recordArc.setForegroundResource(recordStartIcon);
				}
			}

			@Override
			public void onPlay() {
				if (playingAudio) {
					audioArc.setForegroundResource(audioPauseIcon);
					// Starts a poller for the arc that owns the playback, as soon as the
					// controller reports that playing began.
					setProgress(audioArc);
				} else if (recording) {
					recordArc.setForegroundResource(recordPauseIcon);
					setProgress(recordArc);
				}
			}

			@Override
			public void onComplete() {
				resetArcs();
			}
		};
		audioManager.setStateListener(audioStateListener);
		// The completion callback may arrive off the UI thread, so the flag clearing and arc reset
		// are posted to the view.
		audioCallback = () -> post(() -> {
			playingAudio = false;
			recording = false;
			resetArcs();
		});
	}

	private void prepareRecording() {
		// recordIndex is always 0 here; the coefficient percent becomes a float factor, for
		// example 170 becomes 1.7f.
		recordButton.startEvaluation(recordIndex,
				sentence.english_text, sentence.remark_text,
				oralCoefficient * 1.0f / 100);
		micTipText.setText("\u6b63\u5728\u51c6\u5907\u5f55\u97f3");
	}

	private void resetArcs() {
		// The record arc is disabled while the sentence has no recording to replay.
		if (TextUtils.isEmpty(sentence.last_audio_url)) {
			recordArc.setForegroundResource(recordDisabledIcon);
			recordArc.setEnabled(false);
		} else {
			recordArc.setEnabled(true);
			recordArc.setForegroundResource(recordStartIcon);
		}
		// Both arcs go back to zero without animation, so that progress from the previous playback
		// does not carry over.
		recordArc.setProgress(0, false);

		audioArc.setProgress(0, false);
		audioArc.setForegroundResource(audioStartIcon);
	}

	private void setProgress(final ProgressArc progressArc) {
		progressThread = new Thread() {

            @Override
            public void run() {
                // Polls only while the controller reports playing, so the thread ends on its own
                // once playback stops or pauses.
                while (audioManager.isPlaying()) {
                    post(() -> applyProgress(progressArc));
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // On the UI thread, and not once a newer poller has started for the next
                        // playback.
                        post(() -> {
                            if (progressThread == this) {
                                resetArcs();
                            }
                        });
                        break;
                    }
                }
            }

            private void applyProgress(final ProgressArc progressArc) {
                // Progress is the position divided by the duration as a fraction, for example 1500
                // of 6000 ms gives 0.25, drawn with animation.
                progressArc.setProgress(audioManager.getCurrentPosition() * 1.0f / audioManager.getDuration(), true);
            }
        };
		progressThread.start();
	}

	private void showToast(String message) {
		ToastHelper.show(message);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the shared controller and the record helper when the view leaves the window.
		releaseAudio();
	}

	private void releaseAudio() {
		audioManager.release();
		if (recordButton != null) {
			recordButton.release();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.pa_progress_record) {
			// A tap on the arc that owns playback pauses or resumes it; otherwise it starts a
			// fresh replay of the last recording.
			if (recording) {
				toggleArcPlayback((ProgressArc) v);
			} else {
				playLastRecording(v);
			}
		} else if (v.getId() == R.id.pa_progress_audio) {
			// The first tap starts the standard audio, and later taps while this arc owns playback
			// pause or resume it.
			if (!playingAudio) {
				playStandardAudio(sentence);
			} else {
				toggleArcPlayback((ProgressArc) v);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void playLastRecording(View v) {
		playAudio((ProgressArc) v, sentence.last_audio_url,
				sentence.last_audio_span_time);
	}

	private void playAudio(final ProgressArc progressArc, final String audioUrl,
                           final int last_audio_span_time) {
		// The old poller is interrupted and the arcs are reset before the ownership flags change,
		// so that its posted reset targets the arcs before this replay starts.
		if (progressThread != null) {
			progressThread.interrupt();
		}
		resetArcs();
		audioManager.setStateListener(audioStateListener);
		if (progressArc.equals(audioArc)) {
			playingAudio = true;
			recording = false;
		} else if (progressArc.equals(recordArc)) {
			recording = true;
			playingAudio = false;
		}
		// When audio is already playing, it is stopped first and the new play call is delayed 50
		// ms through a Handler on the calling thread.
		if (audioManager.isPlaying()) {
			audioManager.stop();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					audioManager.play(audioUrl, audioCallback, last_audio_span_time);
				}
			}, 50);
		} else {
			audioManager.play(audioUrl, audioCallback, last_audio_span_time);
		}
	}

	private void playStandardAudio(final LessonSentenceEntity sentence) {
		if (progressThread != null) {
			progressThread.interrupt();
		}
		resetArcs();
		playingAudio = true;
		recording = false;
		audioManager.setStateListener(audioStateListener);
		if (audioManager.isPlaying()) {
			audioManager.stop();
		}
		// Starts the standard audio from position 0 at once, unlike playAudio, which delays after
		// a stop.
		audioManager.play(sentence.standard_audio_url, audioCallback, 0);
	}

	private void toggleArcPlayback(ProgressArc progressArc) {
		// Pausing freezes the arc at the current fraction without animation. Resuming swaps in the
		// pause icon and starts a new poller, because the old one exits when playback stops.
		if (audioManager.isPlaying()) {
			audioManager.pause();
			if (progressArc.equals(recordArc)) {
				progressArc.setForegroundResource(recordStartIcon);
			} else if (progressArc.equals(audioArc)) {
				progressArc.setForegroundResource(audioStartIcon);
			}
			progressArc
					.setProgress(audioManager.getCurrentPosition() * 1.0f / audioManager.getDuration(), false);
		} else {
			audioManager.resume();
			if (progressArc.equals(audioArc)) {
				progressArc.setForegroundResource(audioPauseIcon);
			} else if (progressArc.equals(recordArc)) {
				progressArc.setForegroundResource(recordPauseIcon);
			}
			setProgress(progressArc);
		}
	}

	public interface EvalResultCallback {
		void oralEvalCallback(OralEvalResult evalResult);
	}
}
