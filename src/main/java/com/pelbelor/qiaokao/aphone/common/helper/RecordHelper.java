/*
 * Drives a press-and-hold record button that records speech for evaluation. A touch on the view
 * asks for the microphone permission; once it is granted, the press time is stored and a 300 ms
 * message tells the listener a long press has begun. startEvaluation then starts an EvalManager
 * session with this object as its callback, and each engine callback is re-posted to the UI
 * thread. The timing fields pressStartTime, engineStartDelay and maxDuration are shared between
 * the touch handler and the callbacks. On release they decide whether the take is dropped as too
 * short, evaluated, or stopped by sliding up, and a one-second countdown ends the take when the
 * maximum duration runs out.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unisound.a.a.a.a.a_2;
import com.unisound.a.a.a.a.e_2;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.dialog.CommonCenterDialog;
import com.pelbelor.qiaokao.aphone.assistant.entity.ComDialog;
import com.pelbelor.qiaokao.aphone.common.dialog.RecordHintDialog;
import com.pelbelor.qiaokao.aphone.common.dialog.RecordSuccessDialog;
import com.pelbelor.qiaokao.aphone.common.dialog.RecorderTipsDialog;
import com.pelbelor.qiaokao.aphone.common.entity.PCResult;
import com.pelbelor.qiaokao.aphone.common.eval.EvalManager;

import java.io.IOException;

import zhl.common.base.BaseActivity;
import zhl.common.utils.JsonHp;

/**
 * 录音帮助类
 *
 */
public class RecordHelper implements EvalManager.EvalCallback {
    /**
     * Touch y is relative to the view, so a y below -80 means the finger is more than 80 px above
     * the view's top; this is the slide-to-cancel zone for both MOVE and UP.
     */
    private static final int CANCEL_Y_THRESHOLD = 80;
    /**
     * The engine volume is scaled and truncated before it reaches the dialog; for example, 50
     * becomes (int) 65.0 = 65.
     */
    private static final double VOLUME_SCALE = 1.3;
    /**
     * Serves as both the long-press delay and the cutoff below which a release counts as a tap:
     * the pending message is removed and the begin sound is played.
     */
    private static final long MIN_PRESS_MS = 300;
    private static final long ONE_SECOND_MS = 1000;
    /**
     * Scores under 70 play the low result sound; 70 and above play the high one.
     */
    private static final int SUCCESS_SCORE_THRESHOLD = 70;
    private static final int MSG_START_TIMER = 1;
    private MediaPlayer mediaPlayer;
    private BaseActivity activity;
    private CommonCenterDialog permissionDialog;
    private RxPermissions permissionHelper;
    private RecordHintDialog hintDialog;
    private RecorderTipsDialog recordingDialog;
    private RecordSuccessDialog successDialog;
    private View view;
    /**
     * Milliseconds since recordStartTime, refreshed by updateElapsed and onCancel and passed on to
     * the listener.
     */
    private int elapsedMs;
    private int normalIconRes = R.drawable.recorder_orange_normal_small;
    private int pressIconRes = R.drawable.recorder_orange_press_small;
    /**
     * Non-null while a session runs; startEvaluation uses it as the running flag, and the finish,
     * error, abort and cancel callbacks set it back to null.
     */
    private a_2 asrEngine;

    private long pressStartTime;
    private long recordStartTime;
    /**
     * Time from the press to the engine's start callback; 0 means onStartRecording has not run yet
     * for this take.
     */
    private long engineStartDelay;
    private long remainingTime;
    /**
     * The longest take in ms, rounded down to whole seconds; remainingTime counts down from it.
     */
    private long maxDuration;

    private RecordListener listener;
    /**
     * Set when the finger lifts before the engine has started, so the later onStartRecording is
     * swallowed instead of showing the recording dialog.
     */
    private boolean skipStart;
    /**
     * Set by abortRecording when the engine ends a take on its own; the next ACTION_UP then only
     * clears it and leaves the switch, skipping the icon reset.
     */
    private boolean skipTouchUp;
    /**
     * Set by cancelRecord; it blocks the long-press message, and the next ACTION_UP only clears
     * it.
     */
    private boolean cancelled;
    private boolean practiceMode;
    /**
     * When true, closing the success dialog leaves the record view disabled.
     */
    private boolean keepDisabled;

    public RecordHelper(BaseActivity activity, View view) {
        this(activity, view, false);
    }

    /**
     * isDialog centres both dialogs. The touch listener is installed at once, but it ignores every
     * event until setRecordListener supplies a listener.
     */
    public RecordHelper(BaseActivity activity, View view, boolean isDialog) {
        this.activity = activity;
        this.view = view;

        recordingDialog = new RecorderTipsDialog(activity);
        hintDialog = new RecordHintDialog(activity);
        recordingDialog.setCentered(isDialog);
        hintDialog.setCentered(isDialog);
        setupTouchListener();
    }

    /**
     * Runs on every ACTION_DOWN; the RxPermissions instance is created once and then reused.
     */
    private void requestRecordPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(activity);
        }
        permissionHelper.request(Manifest.permission.RECORD_AUDIO)
                .subscribe((Boolean granted) -> onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            beginRecording();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * The guard stops a second dialog from stacking over one already showing. The time-based tag
     * gives each show its own fragment tag.
     */
    protected void showPermissionDialog() {
        if (permissionDialog != null && permissionDialog.getDialog() != null && permissionDialog.getDialog().isShowing()) {
            return;
        }
        ComDialog model = new ComDialog();
        model.title = "提示";
        model.content = activity.getString(R.string.request_permission_setting, activity.getString(R.string.app_name), "麦克风");
        model.left = "取消";
        model.right = "设置";
        permissionDialog = CommonCenterDialog.newInstance(model);
        permissionDialog.setOnButtonClickListener((v, dialogFragment) -> onPermissionDialogClick(v, dialogFragment));
        permissionDialog.setCancelable(false);
        permissionDialog.show(activity.getSupportFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The right button opens this app's system details screen through a package: URI, where the
     * user can grant the microphone.
     */
    private void onPermissionDialogClick(View v, DialogFragment dialogFragment) {
        if (v.getId() == R.id.tv_left) {
            dialogFragment.dismiss();
        } else if (v.getId() == R.id.tv_right) {
            dialogFragment.dismiss();
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            activity.startActivity(intent);
        }
    }

    /**
     * Clears every per-take timing and flag so values from the previous take cannot skew the
     * ACTION_UP windows. The listener is non-null here because the touch handler returns early
     * without one.
     */
    private void beginRecording() {
        pressStartTime = System.currentTimeMillis();
        recordStartTime = 0L;
        engineStartDelay = 0L;
        remainingTime = 0L;
        maxDuration = 0L;
        elapsedMs = 0;
        skipStart = false;
        skipTouchUp = false;
        cancelled = false;
        view.setBackground(activity.getResources().getDrawable(pressIconRes));
        listener.onRecordPrepare();
        handler.sendEmptyMessageDelayed(MSG_START_TIMER, MIN_PRESS_MS);
    }

    private void setupTouchListener() {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener == null) return true;
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        requestRecordPermission();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (cancelled) {
                            cancelled = false;
                            return true;
                        }
                        if (skipTouchUp) {
                            skipTouchUp = false;
                            break;
                        }
                        long now = System.currentTimeMillis();
                        // A release under 300 ms removes the pending long-press message, so the
                        // listener is never told a long press began.
                        if (now - pressStartTime < MIN_PRESS_MS) {
                            playSound(R.raw.recorder_begin);
                            handler.removeMessages(MSG_START_TIMER);
                        } else {
                            // The engine has not reported a start, so it is stopped and skipStart
                            // makes its late start callback a no-op.
                            if (engineStartDelay == 0) {
                                skipStart = true;
                                dismissHintDialog();
                                stopRecordingAsr();
                            } else if (now - pressStartTime < engineStartDelay + ONE_SECOND_MS) {
                                handler.removeCallbacks(countdownRunnable);
                                stopRecordingAsr();
                                if (y >= -CANCEL_Y_THRESHOLD)
                                    showTooShortHint();
                                else
                                    dismissRecordingDialog();
                            } else if (now - pressStartTime < maxDuration + engineStartDelay) {
                                handler.removeCallbacks(countdownRunnable);
                                if (y >= -CANCEL_Y_THRESHOLD) {
                                    // Disables the view and shows the loading state until a result
                                    // callback arrives.
                                    stopAndEvaluate();
                                } else if (y < -CANCEL_Y_THRESHOLD) {
                                    stopRecordingAsr();
                                }
                                dismissRecordingDialog();
                            }
                        }
                        resetButtonIcon();
                        break;
                    // While recording, crossing the -80 line switches the dialog between its
                    // normal and cancel looks.
                    case MotionEvent.ACTION_MOVE:
                        if (recordingDialog.isShowing()) {
                            if (y >= -CANCEL_Y_THRESHOLD) {
                                recordingDialog.showNormalState();
                            } else {
                                recordingDialog.showCancelState();
                            }
                        }
                        break;
                    // The system took the gesture away, so the engine is stopped and all state is
                    // reset.
                    case MotionEvent.ACTION_CANCEL:
                        stopRecordingAsr();
                        cancelRecording();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The too-short state stays visible for 500 ms and then the dialog closes.
     */
    private void showTooShortHint() {
        recordingDialog.showTooShortState();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissRecordingDialog();
            }
        }, 500);
    }

    /**
     * Used when the engine finishes on its own. skipTouchUp keeps the finger's later release from
     * being handled as a second stop.
     */
    private void abortRecording() {
        skipTouchUp = true;
        handler.removeCallbacks(countdownRunnable);
        dismissHintDialog();
        dismissRecordingDialog();
        resetButtonIcon();
    }

    /**
     * The purge removes the countdown, the long-press message and any delayed dismiss. The dialog
     * cleanup is posted after the purge so that the purge does not drop it.
     */
    public void cancelRecording() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (asrEngine != null) {
            stopRecordingAsr();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        view.setEnabled(true);
        activity.hideLoading();
        skipStart = false;
        skipTouchUp = false;
        cancelled = false;
        recordStartTime = 0L;
        elapsedMs = 0;
        engineStartDelay = 0L;
        remainingTime = 0L;
        maxDuration = 0L;

        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissSuccessDialog();
                dismissHintDialog();
                dismissRecordingDialog();
                resetButtonIcon();
            }
        });

    }

    /**
     * A call while a session exists cancels it instead of starting a new one. The hint dialog
     * stays up until onStartRecording replaces it with the recording dialog.
     */
    public void startEvaluation(Object userArgs, String content, String contentType, float scoreScale) {
        if (asrEngine == null) {
            hintDialog.show();
            // 最长录音时长，取整到秒
            maxDuration = EvalTextUtil.getRecordDuration(content) / 1000L * 1000L;
            remainingTime = maxDuration;
            EvalManager.EvalParams params = new EvalManager.EvalParams();
            params.setUserArgs(userArgs);
            asrEngine = EvalManager.start(EvalTextUtil.buildEvalContent(content, contentType), scoreScale, params, this);
            // This start time is provisional; onStartRecording sets it again when the engine
            // actually starts.
            recordStartTime = System.currentTimeMillis();
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
        } else {
            cancelRecording();
        }
    }

    public void cancelRecord() {
        cancelRecording();
        // Set after cancelRecording, which clears it, so it stays true for the next ACTION_UP and
        // the long-press message.
        cancelled = true;
    }

    public void setNormalIconRes(int normalIconRes) {
        this.normalIconRes = normalIconRes;
    }

    public void setPressIconRes(int pressIconRes) {
        this.pressIconRes = pressIconRes;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    private void dismissRecordingDialog() {
        if (recordingDialog.isShowing()) {
            recordingDialog.dismiss();
        }
    }

    private void dismissHintDialog() {
        if (hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
    }

    private void dismissSuccessDialog() {
        // Dismisses only when the dialog fragment is attached to a fragment manager.
        if (successDialog != null && successDialog.getFragmentManager() != null) {
            successDialog.dismiss();
        }
    }

    private void resetButtonIcon() {
        view.setBackground(activity.getResources().getDrawable(normalIconRes));
    }

    /**
     * The view stays disabled until onCancel, onRecordAborted, cancelRecording or the success
     * dialog's dismissal enables it again.
     */
    private void stopAndEvaluate() {
        if (asrEngine != null) {
            activity.showLoading("正在评测");
            view.setEnabled(false);
            asrEngine.a();
        }
    }

    private void stopRecordingAsr() {
        if (asrEngine != null) {
            view.setEnabled(false);
            asrEngine.b();
        }
    }

    @Override
    public void onStartRecording(a_2 recorder, int errorCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // skipStart is consumed once: the late start is ignored and the flag is cleared
                // for the next take.
                if (skipStart) {
                    skipStart = false;
                } else {
                    recordStartTime = System.currentTimeMillis();
                    // For example, a press at t and a start at t + 450 give 450 ms, which shifts
                    // both ACTION_UP windows by that amount.
                    engineStartDelay = System.currentTimeMillis() - pressStartTime;
                    dismissHintDialog();
                    recordingDialog.show();
                    // The first countdown run happens at once and already subtracts one second.
                    handler.post(countdownRunnable);
                    if (listener != null) {
                        listener.onRecordStarted();
                    }
                }
            }
        });
    }


    @Override
    public void onVolumeChanged(a_2 recorder, int volume) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordingDialog.setVolumeLevel((int) (volume * VOLUME_SCALE));
            }
        });
    }

    @Override
    public void onCancel() {
        // activity is null after release(), so callbacks that arrive later are dropped.
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    elapsedMs = (int) (System.currentTimeMillis() - recordStartTime);
                    listener.onRecordCancelled(elapsedMs);
                }
                // Clearing the engine lets the next startEvaluation begin a new session.
                asrEngine = null;
                view.setEnabled(true);
            }
        });
    }

    @Override
    public void updateElapsed() {
        // Stores the elapsed time for the listener calls that follow.
        elapsedMs = (int) (System.currentTimeMillis() - recordStartTime);
    }

    /**
     * 录音结束，结果切到UI线程处理
     *
     * @param jsonResult
     * @param audioPath
     * @param abortReason
     * @param userArgs
     */
    @Override
    public void onRecordFinished(String jsonResult, String audioPath, a_2.a_3 abortReason, Object userArgs) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any reason other than UserAction means the engine ended the take itself, so the
                // dialogs are tidied and the pending touch-up is neutralised.
                if (abortReason != a_2.a_3.UserAction) {
                    abortRecording();
                }
                if (listener != null) {
                    // Parsing into PCResult and serialising it again means the listener receives
                    // only the fields PCResult maps, in Gson's format.
                    PCResult pcResult = JsonHp.getGson().fromJson(jsonResult, PCResult.class);
                    String json = JsonHp.getGson().toJson(pcResult);
                    listener.onRecordSuccess(json, audioPath, abortReason, userArgs, elapsedMs);
                }
                asrEngine = null;
                activity.hideLoading();
            }
        });
    }

    @Override
    public void onRecordError(a_2 recorder, e_2 errorCode, a_2.c_2 errorMessage, Object userArgs) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Errors are reported with elapsed time 0, and then everything is reset
                    // through cancelRecording.
                    listener.onRecordResult(recorder, errorCode, errorMessage, null, userArgs, 0);
                }
                asrEngine = null;
                cancelRecording();
            }
        });
    }

    @Override
    public void onRecordAborted(a_2.a_3 abortReason, Object userArgs) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Aborts report only the reason and the elapsed time; the recorder and error
                    // arguments are null.
                    listener.onRecordResult(null, null, null, abortReason, userArgs, elapsedMs);
                }
                asrEngine = null;
                view.setEnabled(true);
                activity.hideLoading();
            }
        });
    }

    /**
     * onLongPressTriggered fires 300 ms into a granted press, and onRecordDismissed fires when the
     * score dialog closes.
     */
    public interface RecordListener {
        void onRecordPrepare();

        void onRecordDismissed();

        void onRecordCancelled(int elapsedTime);

        void onRecordSuccess(String jsonResult, String audioPath, a_2.a_3 abortReason, Object userArgs, int elapsedTime);

        void onRecordResult(a_2 recorder, e_2 errorCode, a_2.c_2 errorMessage, a_2.a_3 abortReason, Object userArgs, int elapsedTime);

        void onRecordStarted();

        void onLongPressTriggered();
    }

    /**
     * Ticks once a second, taking 1000 from remainingTime and clamping at 0; the run that finds 0
     * stops the take and starts evaluation. With maxDuration 3000, the runs at 0, 1 and 2 s bring
     * it to 0, and the run at 3 s evaluates. With 0, which happens when the content is under one
     * second, the first run evaluates.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (remainingTime > 0) {
                remainingTime -= 1000;
                if (remainingTime < 0) {
                    remainingTime = 0;
                }
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                stopAndEvaluate();
                dismissRecordingDialog();
                resetButtonIcon();
            }
        }
    };

    /**
     * Handles only the long-press message and also carries the delayed runnables; it is bound to
     * the looper of the thread that built the helper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_TIMER && !cancelled) {
                if (listener != null) {
                    listener.onLongPressTriggered();
                }
            }
        }
    };

    /**
     * Builds the score dialog but does not show it; showResult shows it. On dismissal the listener
     * is told and the view is enabled again unless keepDisabled is set.
     */
    private void showSuccessDialog(boolean practiceMode, int score) {
        successDialog = RecordSuccessDialog.newInstance(practiceMode, score);
        successDialog.setListener(new RecordSuccessDialog.OnDialogListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onRecordDismissed();
                }
                if (!keepDisabled) {
                    view.setEnabled(true);
                }
            }

            @Override
            public void onClose(DialogInterface dialog) {
            }
        });
    }

    /**
     * 显示弹框，需要在ui线程调用
     */
    public void showResult(int score) {
        // Must run on the UI thread. practiceMode takes effect only when the dialog is first
        // created, because later calls reuse it and only update the score.
        if (score < SUCCESS_SCORE_THRESHOLD) {
            playSound(R.raw.recorder_success_low);
        } else {
            playSound(R.raw.recorder_success_high);
        }
        dismissRecordingDialog();
        resetButtonIcon();
        if (successDialog == null) {
            showSuccessDialog(practiceMode, score);
        } else {
            successDialog.updateScore(score);
        }
        successDialog.showFromActivity(activity);
    }

    public void setPracticeMode(boolean practiceMode) {
        this.practiceMode = practiceMode;
    }

    public void setKeepDisabled(boolean keepDisabled) {
        this.keepDisabled = keepDisabled;
    }

    private void playSound(int resId) {
        // One player is reused; reset() returns it to the idle state so a new data source can be
        // set.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        AssetFileDescriptor afd = activity.getResources().openRawResourceFd(resId);
        try {
            // The descriptor is closed once the source is set, and prepare() loads synchronously
            // before start().
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    /**
     * After this call, the helper cannot be used again: a recording in progress is cancelled, and
     * the handler, views, dialogs and activity are all cleared.
     */
    public void release() {
        // Pending messages are purged before the handler is dropped so that none run against the
        // cleared fields.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (successDialog != null) {
            successDialog.destroy();
            successDialog = null;
        }
        if (hintDialog != null) {
            hintDialog.destroy();
            hintDialog = null;
        }
        recordingDialog = null;
        if (asrEngine != null) {
            asrEngine.b();
        }
        asrEngine = null;
        activity = null;
        listener = null;
        view = null;
    }
}
