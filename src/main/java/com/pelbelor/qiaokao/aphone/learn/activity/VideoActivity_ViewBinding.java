/*
 * Assigns VideoActivity's detailPlayer from the detail_player view and clears it again on unbind.
 * The one-argument constructor searches the activity's decor view; findRequiredViewAsType fails
 * when the view is missing or is not a SampleControlVideo. unbind works once, and a second call
 * throws because target has already been cleared.
 */
package com.pelbelor.qiaokao.aphone.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.learn.videoplayer.SampleControlVideo;

/**
 * Binds VideoActivity's player view.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", SampleControlVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
  }
}
