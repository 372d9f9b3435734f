/*
 * Connects CnLessonReciteActivity's fields to views found under a source view and routes eleven
 * view ids to the activity's onViewClicked. The constructor looks up each field by id and type,
 * then finds every id in CLICK_IDS and gives each the same debounced listener, keeping the found
 * views in clickViews. unbind clears the target first, nulls each field, then detaches every
 * listener and drops the array; a second unbind throws because the target is already gone.
 */
package com.pelbelor.qiaokao.aphone.learn.activity.chinese;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.ui.ScratchImageView;
import com.pelbelor.qiaokao.aphone.learn.ui.WaveView;

/**
 * Binds CnLessonReciteActivity's views; the eleven click targets route to onViewClicked.
 */
public class CnLessonReciteActivity_ViewBinding implements Unbinder {
  /**
   * The order only decides which slot of clickViews each view takes; every id gets the same
   * listener.
   */
  private static final int[] CLICK_IDS = {R.id.btn_fun_continue, R.id.btn_down, R.id.btn_exit,
      R.id.btn_retry, R.id.btn_up, R.id.btn_fun_retry, R.id.btn_fun_finish, R.id.img_pause,
      R.id.img_play, R.id.btn_fun_exit, R.id.img_result_play};

  private CnLessonReciteActivity target;

  /**
   * Kept only so that unbind() can detach the click listeners.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public CnLessonReciteActivity_ViewBinding(CnLessonReciteActivity target) {
    // With no source given, lookups start from the activity's decor view, which contains its whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CnLessonReciteActivity_ViewBinding(final CnLessonReciteActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has another
    // type; several ids, such as btn_up, are looked up a second time below for clicks.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btnUp'", ImageView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", ImageView.class);
    target.waveViewLeft = Utils.findRequiredViewAsType(source, R.id.audioView_left, "field 'waveViewLeft'", WaveView.class);
    target.waveViewRight = Utils.findRequiredViewAsType(source, R.id.audioView_right, "field 'waveViewRight'", WaveView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgPause = Utils.findRequiredViewAsType(source, R.id.img_pause, "field 'imgPause'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", TextView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ScratchImageView.class);
    target.tvCutDown = Utils.findRequiredViewAsType(source, R.id.tv_cut_down, "field 'tvCutDown'", TextView.class);
    target.btnFunRetry = Utils.findRequiredViewAsType(source, R.id.btn_fun_retry, "field 'btnFunRetry'", TextView.class);
    target.btnFunFinish = Utils.findRequiredViewAsType(source, R.id.btn_fun_finish, "field 'btnFunFinish'", TextView.class);
    target.btnFunContinue = Utils.findRequiredViewAsType(source, R.id.btn_fun_continue, "field 'btnFunContinue'", TextView.class);
    target.btnFunExit = Utils.findRequiredViewAsType(source, R.id.btn_fun_exit, "field 'btnFunExit'", TextView.class);
    target.viewFunction = Utils.findRequiredViewAsType(source, R.id.view_function, "field 'viewFunction'", LinearLayout.class);
    target.viewRecord = Utils.findRequiredViewAsType(source, R.id.view_record, "field 'viewRecord'", LinearLayout.class);
    target.viewRecordResult = Utils.findRequiredViewAsType(source, R.id.view_record_result, "field 'viewRecordResult'", RelativeLayout.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", TextView.class);
    // img_result_play must resolve to a TextView or a subclass of it here, and the same id is also
    // one of the click targets.
    target.imgResultPlay = Utils.findRequiredViewAsType(source, R.id.img_result_play, "field 'imgResultPlay'", TextView.class);
    target.viewRealContent = Utils.findRequiredViewAsType(source, R.id.view_real_content, "field 'viewRealContent'", LinearLayout.class);
    target.scrollViewContent = Utils.findRequiredViewAsType(source, R.id.scrollViewContent, "field 'scrollViewContent'", ScrollView.class);
    target.scrollViewImage = Utils.findRequiredViewAsType(source, R.id.scrollViewImage, "field 'scrollViewImage'", ScrollView.class);

    // Debounced so that quick repeated taps do not run onViewClicked several times.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is handed on unchanged, so onViewClicked has to tell the eleven targets
        // apart by that view.
        target.onViewClicked(p0);
      }
    };
    // clickViews[i] lines up with CLICK_IDS[i]; the array was sized from CLICK_IDS when the
    // binding was created.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // The description names the handler method, so a missing id is reported against
      // onViewClicked rather than a field.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CnLessonReciteActivity target = this.target;
    // Checking and clearing target before anything else makes a repeated unbind throw before it
    // touches any field or view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.btnUp = null;
    target.btnDown = null;
    target.waveViewLeft = null;
    target.waveViewRight = null;
    target.tvTime = null;
    target.imgPause = null;
    target.imgPlay = null;
    target.btnExit = null;
    target.imgContent = null;
    target.tvCutDown = null;
    target.btnFunRetry = null;
    target.btnFunFinish = null;
    target.btnFunContinue = null;
    target.btnFunExit = null;
    target.viewFunction = null;
    target.viewRecord = null;
    target.viewRecordResult = null;
    target.btnRetry = null;
    target.imgResultPlay = null;
    target.viewRealContent = null;
    target.scrollViewContent = null;
    target.scrollViewImage = null;

    // This relies on the constructor having filled every slot; after the loop clickViews is set to
    // null.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Once nulled, this binding holds no reference to the views it detached.
    clickViews = null;
  }
}
