/*
 * Connects MusicPlayActivity's annotated fields and click handler to its layout. ButterKnife.bind
 * builds this object in onCreate. The constructor looks up each view by id, casts it into the
 * activity's field, and gives the six clickable views a debounced listener that calls
 * onViewClicked. The view references are kept only so unbind can remove those listeners. unbind
 * clears the fields and listeners and may run only once.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.ui.BubbleSeekBar;

public class MusicPlayActivity_ViewBinding implements Unbinder {
  private MusicPlayActivity target;

  private View imgForwardView;
  private View imgBackView;
  private View tvTimerView;
  private View imgPlayView;
  private View imgPauseView;
  private View tvSpeedView;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type. The description
    // string names the field in that error.
    target.imgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'imgBook'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_forward, "field 'imgForward' and method 'onViewClicked'");
    target.imgForward = Utils.castView(view, R.id.img_forward, "field 'imgForward'", ImageView.class);
    imgForwardView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'tvTimer' and method 'onViewClicked'");
    target.tvTimer = Utils.castView(view, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    tvTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pause, "field 'imgPause' and method 'onViewClicked'");
    target.imgPause = Utils.castView(view, R.id.img_pause, "field 'imgPause'", ImageView.class);
    imgPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'onViewClicked'");
    target.tvSpeed = Utils.castView(view, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    tvSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views have no click handler, so only their fields are set.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.bubbleSeekBar = Utils.findRequiredViewAsType(source, R.id.bubbleSeekBar, "field 'bubbleSeekBar'", BubbleSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of clearing the views again.
    MusicPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBook = null;
    target.imgForward = null;
    target.imgBack = null;
    target.tvTimer = null;
    target.imgPlay = null;
    target.imgPause = null;
    target.tvSpeed = null;
    target.tvName = null;
    target.bubbleSeekBar = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which in turn
    // refer to the activity.
    imgForwardView.setOnClickListener(null);
    imgForwardView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    imgPauseView.setOnClickListener(null);
    imgPauseView = null;
    tvSpeedView.setOnClickListener(null);
    tvSpeedView = null;
  }
}
