/*
 * Extends the GSY standard player with its own control layout: a title bar with a back button, a
 * practice link, a download icon with progress, a cover image and a seek bar. Each constructor
 * binds these views once, and clicks go to the single VideoPlayCallback set by the host. The host
 * then drives the player through the setters, switchVideoUrl and onDownloadFinished.
 */
package com.pelbelor.qiaokao.aphone.learn.videoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbelor.qiaokao.aphone.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 课程视频播放器：封面、标题栏（返回）、去做练习、下载按钮和下载进度、可锁定的进度条
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {
    private LinearLayout mLLTop;
    private TextView titleView;
    private TextView exerciseView;
    private ImageView mIvdown;
    private ImageView coverView;
    private ProgressBar mRoundProgressBar;
    private SeekBar seekBar;
    /**
     * Null until setCallBack is called; every click handler checks it, so earlier clicks cause
     * only local view changes.
     */
    private VideoPlayCallback callBack;

    public SampleControlVideo(Context context) {
        super(context);
        bindViews();
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_control;
    }

    /**
     * Needs the layout from getLayoutId to be inflated by the superclass constructor already;
     * without the img_back, tv_exercise or iv_down ids, the listener calls below would throw.
     */
    private void bindViews() {
        mLLTop = findViewById(R.id.ll_top);
        titleView = findViewById(R.id.tv_video_title);
        exerciseView = findViewById(R.id.tv_exercise);
        mIvdown = findViewById(R.id.iv_down);
        coverView = findViewById(R.id.img_cover);
        mRoundProgressBar = findViewById(R.id.pb_download);
        seekBar = findViewById(R.id.sb_progress);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onExit();
            }
        });
        exerciseView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onPracticeClick();
            }
        });
        mIvdown.setOnClickListener(v -> {
            // The progress bar is shown even when no callback is set; only onDownloadFinished
            // hides it again.
            mRoundProgressBar.setVisibility(View.VISIBLE);
            if (callBack != null) {
                callBack.onDownloadClick();
            }
        });
    }

    public void setCallBack(VideoPlayCallback callBack) {
        this.callBack = callBack;
    }

    public void setGoExerciseShow(boolean show) {
        exerciseView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void loadCoverImage(Context context, String url) {
        // A null or empty url leaves whatever cover is already shown.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(coverView);
        }
    }

    public void setVideoTitle(String title) {
        // mTitle is the superclass field that switchVideoUrl passes back to setUp, so set the
        // title before switching.
        mTitle = title;
        titleView.setText(title);
    }

    /**
     * 换一个视频从头播放
     */
    public void switchVideoUrl(String url) {
        // Reuses the current mCache flag and mTitle, so only the url changes before startPlayLogic
        // runs.
        setUp(url, mCache, mTitle);
        startPlayLogic();
    }

    public void setProgressEnableClick(boolean enable) {
        seekBar.setEnabled(enable);
    }

    /**
     * Hides both the progress bar and the download icon, so this view offers no second download
     * click.
     */
    public void onDownloadFinished() {
        mRoundProgressBar.setVisibility(View.GONE);
        mIvdown.setVisibility(View.GONE);
    }

    public LinearLayout getmLLTop() {
        return mLLTop;
    }

    public TextView getExecise() {
        return exerciseView;
    }

    public ImageView getmIvdown() {
        return mIvdown;
    }

    public ProgressBar getmRoundProgressBar() {
        return mRoundProgressBar;
    }

    public interface VideoPlayCallback {
        void onExit();

        void onPracticeClick();

        void onDownloadClick();
    }
}
