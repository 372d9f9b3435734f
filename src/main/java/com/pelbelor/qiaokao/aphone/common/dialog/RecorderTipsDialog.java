/*
 * Shows a full-screen, top-anchored dialog with feedback for push-to-talk recording. It shows a
 * microphone with a level image while recording, a cancel image when the gesture would cancel, and
 * a too-short image after a brief recording. ViewUtils binds the view fields in onCreate, so each
 * state method first checks isShowing and then null-checks every view. show() creates the dialog
 * if needed and resets it to the normal recording state. setCentered must be called before the
 * first show, because only onCreate reads it to place the level block.
 */
package com.pelbelor.qiaokao.aphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

import zhl.common.base.BaseActivity;
import zhl.common.utils.ToastUtil;

/**
 * 说明: 录音提示对话框
 */
public class RecorderTipsDialog extends Dialog {
    /**
     * Filled by ViewUtils.inject in onCreate and null before the dialog has been created, which is
     * why every state method tests these views for null.
     */
    @ViewInject(R.id.ll_volume)
    LinearLayout volumeLayout;
    @ViewInject(R.id.iv_mike)
    ImageView micImage;
    @ViewInject(R.id.iv_volume)
    ImageView volumeImage;
    @ViewInject(R.id.iv_time_short)
    ImageView shortTimeImage;
    @ViewInject(R.id.iv_cancel)
    ImageView cancelImage;
    @ViewInject(R.id.tv_tips)
    TextView tipsText;

    /**
     * Host activity, used for resources and for posting tip updates to the UI thread; the
     * constructor casts the context, so a context that is not a BaseActivity fails there with
     * ClassCastException.
     */
    private BaseActivity activity;
    /**
     * 120dp converted to pixels once at construction and used as the top margin of the level block
     * when it is not centered.
     */
    private int topMarginPx;
    private boolean centered = false;

    public RecorderTipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        activity = (BaseActivity) context;
        topMarginPx = ToastUtil.dip2px(activity, 120.0F);
    }

    public RecorderTipsDialog(@NonNull Context context) {
        this(context, R.style.recorder_dialog);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is anchored to the top and stretched to MATCH_PARENT both ways, so the
        // layout's own gravity and margins place the content relative to the whole screen.
        getWindow().setGravity(Gravity.TOP);
        //引入自定义的布局文件
        setContentView(R.layout.dialog_recorder_tips);

        //两个关键参数，窗口要占满屏幕
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);

        this.setCancelable(true);
        // Injection must follow setContentView, since it looks up the annotated ids in the decor
        // view; the cast below relies on the level block's parent being a FrameLayout.
        ViewUtils.inject(this, getWindow().getDecorView());
        // 麦克风
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) volumeLayout.getLayoutParams();
        // Centered uses gravity CENTER and keeps whatever top margin the layout already has.
        // Otherwise the block is centered horizontally and pushed down by topMarginPx; for
        // example, 120dp becomes 360px on a 3x density screen.
        if (centered) {
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = topMarginPx;
        }
        volumeLayout.setLayoutParams(layoutParams);

        // 其他控件
        initExtraViews();
    }

    /**
     * 显示正常状态
     */
    public void showNormalState() {
        // Does nothing before show, while the views may still be unbound. The normal state is the
        // recording layout with the tip background cleared, and the tip text is left as it was.
        if (!isShowing()) {
            return;
        }
        showRecordingState();
        if (tipsText != null) {
            tipsText.setBackground(null);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on first display, so the views are bound and isShowing is true
        // by the time showNormalState runs.
        super.show();
        showNormalState();
    }

    // 录音中的状态
    public void showRecordingState() {
        if (!isShowing()) {
            return;
        }
        if (shortTimeImage != null) {
            shortTimeImage.setVisibility(View.GONE);
        }
        if (cancelImage != null) {
            cancelImage.setVisibility(View.GONE);
        }
        if (micImage != null) {
            micImage.setVisibility(View.VISIBLE);
        }
        if (volumeImage != null) {
            volumeImage.setVisibility(View.VISIBLE);
        }
        if (tipsText != null) {
            tipsText.setVisibility(View.VISIBLE);
        }
    }

    // 取消录音状态
    public void showCancelState() {
        if (!isShowing()) {
            return;
        }
        if (shortTimeImage != null) {
            shortTimeImage.setVisibility(View.GONE);
        }
        if (micImage != null) {
            micImage.setVisibility(View.GONE);
        }
        if (volumeImage != null) {
            volumeImage.setVisibility(View.GONE);
        }
        if (cancelImage != null) {
            cancelImage.setVisibility(View.VISIBLE);
        }
        if (tipsText != null) {
            tipsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the cancel layout plus a red rounded background and fixed text asking the user to
     * release to cancel; showNormalState or showTip clears that background again.
     */
    public void showReleaseToCancelState() {
        if (!isShowing()) {
            return;
        }
        showCancelState();
        if (tipsText != null) {
            tipsText.setBackground(activity.getResources().getDrawable(R.drawable.bg_red_solid_round_3dp));
            tipsText.setText("松开，取消录音");
        }
    }

    // 录音时间太短状态
    public void showTooShortState() {
        if (!isShowing()) {
            return;
        }
        if (micImage != null) {
            micImage.setVisibility(View.GONE);
        }
        if (volumeImage != null) {
            volumeImage.setVisibility(View.GONE);
        }
        if (cancelImage != null) {
            cancelImage.setVisibility(View.GONE);
        }
        if (shortTimeImage != null) {
            shortTimeImage.setVisibility(View.VISIBLE);
        }
        if (tipsText != null) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setBackground(null);
            tipsText.setText("录音时间太短");
        }
    }

    /**
     * 显示提示
     */
    public void showTip(final String text) {
        // Only this method posts its view changes to the UI thread, so it can be called from a
        // recording callback thread; the isShowing check still runs on the calling thread.
        if (!isShowing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipsText != null) {
                    tipsText.setBackground(null);
                    tipsText.setText(text);
                }
            }
        });
    }


    /**
     * 根据分贝值设置麦克风的大小
     */
    public void setVolumeLevel(int volume) {
        // Maps the value onto eight images in steps of about 12.5. For example, 30 is above 25 and
        // at most 37, so it gets image three. Any value at or below 12, including negatives, gives
        // image one, and anything above 87 gives image eight.
        if (!isShowing()) {
            return;
        }
        if (volumeImage != null) {
            if (volume <= 12) {
                volumeImage.setBackgroundResource(R.drawable.recorder_volume_one);
            } else if (volume <= 25) {
                volumeImage.setBackgroundResource(R.drawable.recorder_volume_two);
            } else if (volume <= 37) {
                volumeImage.setBackgroundResource(R.drawable.recorder_volume_three);
            } else if (volume <= 50) {
                volumeImage.setBackgroundResource(R.drawable.recorder_volume_four);
            } else if (volume <= 62) {
                volumeImage.setBackgroundResource(R.drawable.recorder_volume_five);
            } else if (volume <= 75) {
                volumeImage.setBackgroundResource(R.drawable.recorder_volume_six);
            } else if (volume <= 87) {
                volumeImage.setBackgroundResource(R.drawable.recorder_volume_seven);
            } else {
                volumeImage.setBackgroundResource(R.drawable.recorder_volume_eight);
            }
        }
    }

    public void release() {

    }

    /**
     * 初始化额外的View
     */
    private void initExtraViews() {

    }
}
