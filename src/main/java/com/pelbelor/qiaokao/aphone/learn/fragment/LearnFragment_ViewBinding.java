/*
 * Binds LearnFragment's views. tv_grade, viewPager and tabLayout go into target fields, and three
 * views get a debouncing listener that forwards to target.onViewClicked. img_search_by_take_photo
 * and img_member_search are held only here, not on the target, so unbind is the only place their
 * listeners are removed. unbind clears the fields and listeners and may run only once.
 */
package com.pelbelor.qiaokao.aphone.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelbelor.qiaokao.aphone.R;

/**
 * Binds LearnFragment's header views; the three header clicks go to onViewClicked.
 */
public class LearnFragment_ViewBinding implements Unbinder {
  /**
   * The target stays non-null until unbind, which uses it to catch a second call.
   */
  private LearnFragment target;

  private View tvGradeView;
  private View imgSearchByTakePhotoView;
  private View imgMemberSearchView;

  @UiThread
  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onViewClicked'");
    target.tvGrade = Utils.castView(view, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    tvGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    // The description names only the method, so this view gets a listener but no target field.
    view = Utils.findRequiredView(source, R.id.img_search_by_take_photo, "method 'onViewClicked'");
    imgSearchByTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_member_search, "method 'onViewClicked'");
    imgMemberSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGrade = null;
    target.viewPager = null;
    target.tabLayout = null;

    // The listeners capture the fragment. Removing them stops these views from keeping it
    // reachable after unbind.
    tvGradeView.setOnClickListener(null);
    tvGradeView = null;
    imgSearchByTakePhotoView.setOnClickListener(null);
    imgSearchByTakePhotoView = null;
    imgMemberSearchView.setOnClickListener(null);
    imgMemberSearchView = null;
  }
}
