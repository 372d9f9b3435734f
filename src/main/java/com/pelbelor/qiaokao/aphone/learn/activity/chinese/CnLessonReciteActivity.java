/*
 * Shows a passage read from a parcelable entity and lets the user recite it while recording. The
 * text is drawn to a bitmap, blurred on a background AsyncTask, and both images go to a scratch
 * image view. A scaling 3-2-1 countdown follows, then the record-audio permission is requested and
 * MP3 recording starts on the shared RecordManager. A Handler ticks the elapsed time once a
 * second, and recorded bytes feed two wave views. Pause opens a menu to continue, retry, finish or
 * exit; the recording and exit flags decide whether the file is kept and when the activity closes.
 */
package com.pelbelor.qiaokao.aphone.learn.activity.chinese;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelbelor.qiaokao.aphone.BaseApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.dialog.CommonCenterDialog;
import com.pelbelor.qiaokao.aphone.assistant.entity.ComDialog;
import com.pelbelor.qiaokao.aphone.common.base.QKBaseAudioActivity;
import com.pelbelor.qiaokao.aphone.common.entity.MusicEntity;
import com.pelbelor.qiaokao.aphone.common.eventbus.MusicPlayEvent;
import com.pelbelor.qiaokao.aphone.common.service.MusicService;
import com.pelbelor.qiaokao.aphone.common.ui.ScratchImageView;
import com.pelbelor.qiaokao.aphone.learn.entity.CnReciteSkipEntity;
import com.pelbelor.qiaokao.aphone.learn.ui.WaveView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;

import zhl.common.base.BaseActivity;
import zhl.common.utils.ToastUtil;

public class CnLessonReciteActivity extends QKBaseAudioActivity {

    /**
     * Message code for the one-second timer tick; stopTimer removes every pending message with it.
     */
    private static final int MSG_TICK = 1;
    /**
     * Number of countdown steps; each step is a one-second animation, so recording begins about
     * three seconds after the countdown starts.
     */
    private static final int COUNTDOWN_START = 3;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_up)
    ImageView btnUp;
    @BindView(R.id.btn_down)
    ImageView btnDown;
    @BindView(R.id.audioView_left)
    WaveView waveViewLeft;
    @BindView(R.id.audioView_right)
    WaveView waveViewRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_pause)
    ImageView imgPause;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.btn_exit)
    TextView btnExit;
    @BindView(R.id.img_content)
    ScratchImageView imgContent;
    @BindView(R.id.tv_cut_down)
    TextView tvCutDown;
    @BindView(R.id.btn_fun_retry)
    TextView btnFunRetry;
    @BindView(R.id.btn_fun_finish)
    TextView btnFunFinish;
    @BindView(R.id.btn_fun_continue)
    TextView btnFunContinue;
    @BindView(R.id.btn_fun_exit)
    TextView btnFunExit;
    @BindView(R.id.view_function)
    LinearLayout viewFunction;
    @BindView(R.id.view_record)
    LinearLayout viewRecord;
    @BindView(R.id.view_record_result)
    RelativeLayout viewRecordResult;
    @BindView(R.id.btn_retry)
    TextView btnRetry;
    @BindView(R.id.img_result_play)
    TextView imgResultPlay;
    @BindView(R.id.view_real_content)
    LinearLayout viewRealContent;
    @BindView(R.id.scrollViewContent)
    ScrollView scrollViewContent;
    @BindView(R.id.scrollViewImage)
    ScrollView scrollViewImage;

    /**
     * Read from the saved state or the intent extras under "KEY_FIRST"; while null,
     * populateContent fills in no text.
     */
    private CnReciteSkipEntity entity;
    private int countdown = COUNTDOWN_START;
    /**
     * Each tick first shows the current count, then increments it and schedules the next tick, so
     * the display trails the counter: one second after beginRecording it shows "00:00" and two
     * seconds after, "00:01".
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TICK) {
                tvTime.setText(formatTime(elapsedSeconds));
                elapsedSeconds++;
                startTimer();
            }
        }
    };
    private RecordManager recorder;
    /**
     * Read by the result listener: true keeps the finished file, false deletes it. Only the finish
     * button sets it true, and beginRecording clears it.
     */
    private boolean saveRecord;
    private File recordFile;
    /**
     * True from beginRecording until the recorder reports FINISH; handleBackRequest uses it to
     * choose between stopping first and finishing at once.
     */
    private boolean recording;
    private int elapsedSeconds;
    /**
     * When set, the FINISH state callback closes the activity, so an exit during recording waits
     * for the recorder to stop. beginRecording clears it.
     */
    private boolean exitPending;
    private RxPermissions rxPermissions;
    private CommonCenterDialog permissionDialog;
    /**
     * Holds the unblurred capture of the text view that captureBlur passes into the blur task.
     */
    private Bitmap blurredBitmap;
    private AnimatorSet animatorSet;

    private void stopTimer() {
        timerHandler.removeMessages(MSG_TICK);
    }

    private void startTimer() {
        timerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    /**
     * Passes the entity under the same "KEY_FIRST" key that restoreState reads. Android requires
     * FLAG_ACTIVITY_NEW_TASK when starting from a context that is not an activity, and the flag is
     * added for any context that is not a BaseActivity.
     */
    public static void start(Context context, CnReciteSkipEntity entity) {
        Intent intent = new Intent(context, CnLessonReciteActivity.class);
        intent.putExtra("KEY_FIRST", entity);
        if (!(context instanceof BaseActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        setStatusBarDarkText(true);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cn_lesson_recite_activity);
        // Views must be bound before populateContent and the listeners touch them.
        ButterKnife.bind(this);
        initRecorder();
        setShowMusicFloatView(false);
        restoreState(savedInstanceState);
        // Must run after restoreState, because it reads the entity that restoreState sets.
        populateContent();
    }

    /**
     * Builds the text by putting a tab before each line and two CRLF pairs after it, so lines read
     * as separate paragraphs. The loading indicator stays visible until applyBlur hides it.
     */
    private void populateContent() {
        initAudio();
        showLoading();
        if (entity != null) {
            tvTitle.setText(entity.title);
            tvAuthor.setText(entity.author);
            StringBuilder sb = new StringBuilder();
            if (entity.lines != null) {
                for (String s : entity.lines) {
                    sb.append("\t");
                    sb.append(s);
                    sb.append("\r\n\r\n");
                }
            }
            tvContent.setText(sb.toString());

            // Posting defers the capture until after layout, so the scroll view's child has a real
            // height to measure and draw.
            scrollViewContent.post(new Runnable() {
                @Override
                public void run() {
                    onContentLaidOut();
                }
            });
        }
    }
    private void onContentLaidOut() {
        captureBlur();
    }

    @Override
    protected void releaseMusicService(MusicService musicService) {
        musicService.pause();
    }


    /**
     * A saved bundle wins; on first launch it is null, and the intent extras are used instead.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            entity = savedInstanceState.getParcelable("KEY_FIRST");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("KEY_FIRST", entity);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel, because cancelling an AnimatorSet still calls
        // onAnimationEnd, which would otherwise step the countdown or request permission on a
        // destroyed activity.
        stopTimer();
        if( animatorSet != null ){
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if( blurTask != null ){
            blurTask.cancel(true);
        }
        stopRecording();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitPending = true;
        handleBackRequest();
    }

    private void initRecorder() {
        recorder = RecordManager.getInstance();
        recorder.init(getApplication(), false);
        recorder.changeFormat(com.zlw.main.recorderlib.recorder.RecordConfig.RecordFormat.MP3);
        recorder.changeRecordDir(getRecordDir());
        setRecorderListeners();
    }

    private void setRecorderListeners() {
        recorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onError(String errorInfo) {

            }

            @Override
            public void onStateChange(com.zlw.main.recorderlib.recorder.RecordHelper.RecordState state) {
                switch (state) {
                    case FINISH:
                        recording = false;
                        if( exitPending ){
                            finish();
                        }
                        break;
                }
            }
        });
        recorder.setRecordResultListener(new com.zlw.main.recorderlib.recorder.listener.RecordResultListener() {
            @Override
            public void onResult(File sampleFile) {
                if (saveRecord) {
                    recordFile = sampleFile;
                } else {
                    sampleFile.delete();
                }
            }
        });
        // Each chunk of recorded data goes to both wave views.
        recorder.setRecordDataListener(bs -> showWaveform(bs));
    }

    private void showWaveform(byte[] bs) {
        waveViewLeft.setWaveData(bs);
        waveViewRight.setWaveData(bs);
    }

    private String getRecordDir() {
        // The directory is created on first use, and its path is handed to the recorder as the
        // output location.
        String recordDir = ToastUtil.getSdCardPath() + "/zhlhljqkstu/record/exam/";
        File file = new File(recordDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    @OnClick({R.id.btn_fun_continue, R.id.btn_down, R.id.btn_exit, R.id.btn_retry, R.id.btn_up, R.id.btn_fun_retry, R.id.btn_fun_finish, R.id.img_pause, R.id.img_play, R.id.btn_fun_exit, R.id.img_result_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Moves the image scroll view by 150 dp, converted to pixels. ScrollView.scrollTo
            // clamps to the content range, so repeated presses stop at the bottom, or at the top
            // for btn_up.
            case R.id.btn_down:
                int scrollY = scrollViewImage.getScrollY();
                int t = ToastUtil.dip2px(getApplicationContext(), 150.0F);
                scrollViewImage.scrollTo(0, scrollY + t);
                break;
            case R.id.btn_up:
                int scrollY1 = scrollViewImage.getScrollY();
                int t1 = ToastUtil.dip2px(getApplicationContext(), 150.0F);
                scrollViewImage.scrollTo(0, scrollY1 - t1);
                break;
            case R.id.btn_exit:
                finish();
                break;
            // Retry stops the take (discarding it unless finish was pressed), restores the
            // pre-recording layout, resets the scratch image, scrolls to the top and restarts the
            // countdown. btn_fun_retry does the same from the pause menu.
            case R.id.btn_retry:
                stopRecording();
                resetReciteState();
                imgContent.reset();
                scrollViewImage.scrollTo(0, 0);
                break;
            case R.id.btn_fun_retry:
                stopRecording();
                resetReciteState();
                imgContent.reset();
                scrollViewImage.scrollTo(0, 0);
                break;
            case R.id.btn_fun_finish:
                // Set before stopping so the result listener keeps the file instead of deleting
                // it.
                saveRecord = true;
                stopRecording();
                imgContent.revealAll();
                viewFunction.setVisibility(View.GONE);
                viewRecordResult.setVisibility(View.VISIBLE);
                viewRecord.setVisibility(View.GONE);
                break;
            // Resumes the timer and recorder where pause left them; the elapsed count is not
            // reset.
            case R.id.btn_fun_continue:
                viewFunction.setVisibility(View.GONE);
                viewRecord.setVisibility(View.VISIBLE);
                resumeRecording();
                break;
            case R.id.btn_fun_exit:
                exitPending = true;
                handleBackRequest();
                break;
            case R.id.img_pause:
                showFunctionMenu();
                pauseRecording();
                break;
            case R.id.img_play:
                // On grant, beginRecording starts a fresh take and resets the elapsed time.
                requestRecordPermission();
                break;
            case R.id.img_result_play:
                // recordFile is set only after a finished take, so nothing plays before that.
                if (recordFile != null) {
                    playRecordResult();
                }
                break;
        }
    }

    /**
     * Starts MusicService with the recorded file's path as the music URL. It hides the result
     * panel, then broadcasts a play intent.
     */
    private void playRecordResult() {
        Intent intent = new Intent(this, MusicService.class);
        MusicEntity entity = new MusicEntity();
        entity.url = recordFile.getPath();
        entity.title = "背诵录音";
        intent.putExtra("musicData", entity);
        startService(intent);
        viewRecordResult.setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(MusicPlayEvent.createPlayIntent());
    }

    /**
     * While recording, only the recorder is stopped; finishing then depends on exitPending in the
     * FINISH callback.
     */
    private void handleBackRequest() {
        if (recording) {
            stopRecording();
        } else {
            finish();
        }
    }

    private void showFunctionMenu() {
        viewFunction.setVisibility(View.VISIBLE);
        viewRecord.setVisibility(View.GONE);
    }

    /**
     * Restores the pre-recording layout, with the countdown visible, all three panels hidden and
     * play shown instead of pause. It then resets the count to 3, starts the animation and plays
     * the countdown sound.
     */
    private void resetReciteState() {
        if (tvCutDown.getVisibility() != View.VISIBLE) {
            tvCutDown.setVisibility(View.VISIBLE);
        }
        if (viewFunction.getVisibility() != View.GONE) {
            viewFunction.setVisibility(View.GONE);
        }
        if (viewRecord.getVisibility() != View.GONE) {
            viewRecord.setVisibility(View.GONE);
        }
        if (viewRecordResult.getVisibility() != View.GONE) {
            viewRecordResult.setVisibility(View.GONE);
        }
        if (imgPlay.getVisibility() != View.VISIBLE) {
            imgPlay.setVisibility(View.VISIBLE);
        }
        if (imgPause.getVisibility() != View.GONE) {
            imgPause.setVisibility(View.GONE);
        }

        countdown = COUNTDOWN_START;
        tvCutDown.setText(String.valueOf(countdown));
        startCountdown();
        playLocalAudio("countdownmp.mp3");
    }

    /**
     * Swaps the countdown for the recording bar with the timer showing "00:00"; the caller then
     * requests permission to start recording.
     */
    private void onCountdownFinished() {
        tvCutDown.setVisibility(View.GONE);
        viewRecord.setVisibility(View.VISIBLE);
        resetRecordViews();
    }

    /**
     * Each call scales the countdown text from full size to zero over 1000 ms. The end handler
     * counts 3 down to 2 and 1, restarting each time, and at 0 finishes the countdown. A new set
     * replaces the field each step, so onDestroy cancels the current one.
     */
    public void startCountdown() {
        ObjectAnimator countdownX = ObjectAnimator.ofFloat(tvCutDown, "scaleX", 1.0f, 0f);
        ObjectAnimator countdownY = ObjectAnimator.ofFloat(tvCutDown, "scaleY", 1.0f, 0f);
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                countdown--;
                if( countdown <= 0 ){
                    onCountdownFinished();
                    requestRecordPermission();
                } else {
                    tvCutDown.setText(String.valueOf(countdown));
                    startCountdown();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(countdownX, countdownY);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    private void requestRecordPermission() {
        // Created once on first use and reused for later requests.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            onPermissionResult(granted);
        });
    }

    /**
     * A grant starts recording; a denial shows the dialog that leads to the app's settings.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if( granted ){
            beginRecording();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * The timer is stopped together with the recorder, so the shown time freezes at the last tick.
     */
    private void stopRecording() {
        stopTimer();
        recorder.stop();
    }

    private void pauseRecording() {
        stopTimer();
        recorder.pause();
    }

    private void resumeRecording() {
        startTimer();
        recorder.resume();
    }

    /**
     * resetRecordViews first shows play and "00:00", and the end of this method then swaps in
     * pause. The flags are reset so a new take is discarded unless finished, and an earlier exit
     * request no longer applies.
     */
    private void beginRecording() {
        resetRecordViews();
        recorder.start();
        elapsedSeconds = 0;
        startTimer();
        saveRecord = false;
        recording = true;
        exitPending = false;
        if (imgPause.getVisibility() != View.VISIBLE) {
            imgPause.setVisibility(View.VISIBLE);
        }
        if (imgPlay.getVisibility() != View.GONE) {
            imgPlay.setVisibility(View.GONE);
        }
    }

    private void resetRecordViews() {
        if (imgPlay.getVisibility() != View.VISIBLE) {
            imgPlay.setVisibility(View.VISIBLE);
        }
        if (imgPause.getVisibility() != View.GONE) {
            imgPause.setVisibility(View.GONE);
        }
        tvTime.setText("00:00");
    }

    /**
     * 权限设置
     */
    protected void showPermissionDialog() {
        // Returns early while the dialog is already showing, so repeated denials do not stack
        // dialogs.
        if (permissionDialog != null && permissionDialog.getDialog() != null && permissionDialog.getDialog().isShowing()) {
            return;
        }
        ComDialog dialog = new ComDialog();
        dialog.title = "提示";
        dialog.content = getString(R.string.request_permission_setting, getString(R.string.app_name), "录音");
        dialog.left = "取消";
        dialog.right = "设置";
        permissionDialog = CommonCenterDialog.newInstance(dialog);
        permissionDialog.setOnButtonClickListener((view, fragment) -> onPermissionDialogClick(view, fragment));
        permissionDialog.setCancelable(false);
        // The current time is used as the fragment tag, so each show gets a distinct tag.
        permissionDialog.show(getSupportFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The left button only dismisses. The right button also opens this package's application
     * details settings screen, where the permission can be granted.
     */
    private void onPermissionDialogClick(View view, DialogFragment fragment) {
        if (view.getId() == R.id.tv_left) {
            fragment.dismiss();
        } else if (view.getId() == R.id.tv_right) {
            fragment.dismiss();
            // 打开应用权限设置
            Uri uri = Uri.parse("package:" + getApplication().getPackageName());
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
            startActivity(intent);
        }
    }

    /**
     * Gives "MM:SS" with no hour field. For example, 75 becomes minutes 1 and seconds 15, giving
     * "01:15"; 9 stays under a minute and gives "00:09"; 3600 gives "60:00".
     */
    private String formatTime(int elapsedSeconds) {
        String timeDesc = "00";
        if( elapsedSeconds >= 60 ){
            int minutes = elapsedSeconds / 60;
            elapsedSeconds = elapsedSeconds % 60;
            timeDesc = twoDigits(minutes);
        }
        timeDesc = timeDesc + ":" + twoDigits(elapsedSeconds);
        return timeDesc;
    }

    /**
     * Pads 0 through 9 to two digits; other values, including negatives and 100 or more, are
     * returned as they are.
     */
    private String twoDigits(int number) {
        if( number >= 0 && number <= 9 ){
            return "0" + number;
        } else {
            return number + "";
        }
    }

    @Override
    protected void showRecordResult() {
        viewRecordResult.setVisibility(View.VISIBLE);
    }


    /**
     * Sums the children's heights to get the content height. If it fits within the screen height,
     * the scroll buttons are hidden and the bitmap is screen height; otherwise it takes the full
     * content height, so 2400 px of content on a 1920 px screen yields a 2400 px bitmap. RGB_565
     * keeps no alpha.
     */
    public Bitmap captureScrollView(ScrollView scrollView) {
        Bitmap bitmap;
        int h = 0;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        int height = BaseApplication.getScreenHeight();
        if( h <= height ){
            btnUp.setVisibility(View.GONE);
            btnDown.setVisibility(View.GONE);
        } else {
            height = h;
        }

       bitmap = Bitmap.createBitmap(scrollView.getWidth(),  height , Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }
    private CnLessonReciteActivity.BlurTask blurTask;

    /**
     * An AsyncTask instance can execute only once, so a new one is made when none exists or the
     * last has finished.
     */
    private void captureBlur() {
        blurredBitmap = captureScrollView(scrollViewContent);
        if (blurTask == null || blurTask.getStatus() == AsyncTask.Status.FINISHED) {
            blurTask = new CnLessonReciteActivity.BlurTask();
        }
        blurTask.execute(blurredBitmap);
    }

    /**
     * Runs on the main thread from onPostExecute. The blurred image goes to the scratch view
     * first. Both backgrounds are then set to white before a second capture, which becomes the
     * view's image, so that capture has a white background. Finally loading is hidden and the
     * countdown begins.
     */
    public void applyBlur(Bitmap input) {
        imgContent.setBlurBitmap(input);
        scrollViewContent.setBackgroundColor(Color.WHITE);
        viewRealContent.setBackgroundColor(Color.WHITE);
        Bitmap capture = captureScrollView(scrollViewContent);
        imgContent.setImageBitmap(capture);
        hideLoading();
        resetReciteState();
    }

    /**
     * Blurs the captured bitmap off the main thread and returns the result to applyBlur on the
     * main thread.
     */
    private class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return this.blur(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            this.onBlurred(result);
        }

        /**
         * Uses the first argument only. The numeric arguments are passed to ImageBlur unchanged,
         * with the application context.
         */
        protected Bitmap blur(Bitmap... value) {
            Bitmap inputBmp = value[0];
            Context context = BaseApplication.get().getApplicationContext();
            return com.pelbelor.qiaokao.aphone.common.helper.ImageBlur.blur(context, inputBmp, 10, -1426063361);
        }

        protected void onBlurred(Bitmap result) {
            applyBlur(result);
        }

    }
}
