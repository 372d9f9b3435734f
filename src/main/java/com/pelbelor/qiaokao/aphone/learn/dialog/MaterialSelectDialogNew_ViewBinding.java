/*
 * Binds MaterialSelectDialogNew's views. The constructor looks up each required view in source,
 * stores it in a target field, and gives five of them a debouncing listener that forwards to
 * target.onViewClicked. unbind clears those fields and removes the five listeners. This class
 * keeps its own references to the clicked views, so it can still detach their listeners after the
 * target's fields are nulled. A binding serves one target, and unbind may run only once.
 */
package com.pelbelor.qiaokao.aphone.learn.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.common.ui.RequestLoadingView;

/**
 * Binds MaterialSelectDialogNew's rows and tags area; the four rows and commit go to onViewClicked.
 */
public class MaterialSelectDialogNew_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind, and unbind uses it to detect a second
   * call.
   */
  private MaterialSelectDialogNew target;

  /**
   * These references are kept apart from the target's fields so unbind can reach the views after
   * those fields are cleared.
   */
  private View tvGradeView;
  private View tvMaterialView;
  private View tvBookVersionView;
  private View tvEngReadBookVersionView;
  private View btnCommitView;

  /**
   * Butterknife's required lookups throw when an id is missing from source, and the quoted
   * description goes into the message. A layout lacking any of these ids therefore fails at bind
   * time, not at first use.
   */
  @UiThread
  public MaterialSelectDialogNew_ViewBinding(final MaterialSelectDialogNew target, View source) {
    this.target = target;

    View view;
    target.flexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flexBoxLayout'", FlexboxLayout.class);
    // tv_grade is both stored and clickable, which is why the description names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onViewClicked'");
    target.tvGrade = Utils.castView(view, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    tvGradeView = view;
    // The debouncing listener drops extra taps that follow one too quickly, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four rows and commit all share onViewClicked, which must tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.viewGrade = Utils.findRequiredViewAsType(source, R.id.view_grade, "field 'viewGrade'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_material, "field 'tvMaterial' and method 'onViewClicked'");
    target.tvMaterial = Utils.castView(view, R.id.tv_material, "field 'tvMaterial'", TextView.class);
    tvMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewMaterial = Utils.findRequiredViewAsType(source, R.id.view_material, "field 'viewMaterial'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_book_version, "field 'tvBookVersion' and method 'onViewClicked'");
    target.tvBookVersion = Utils.castView(view, R.id.tv_book_version, "field 'tvBookVersion'", TextView.class);
    tvBookVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewBookVersion = Utils.findRequiredViewAsType(source, R.id.view_book_version, "field 'viewBookVersion'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle is bound as a field only, with no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_eng_read_book_version is bound after tv_title but wired like the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_eng_read_book_version, "field 'tvEngReadBookVersion' and method 'onViewClicked'");
    target.tvEngReadBookVersion = Utils.castView(view, R.id.tv_eng_read_book_version, "field 'tvEngReadBookVersion'", TextView.class);
    tvEngReadBookVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewEngReadVersion = Utils.findRequiredViewAsType(source, R.id.view_eng_read_version, "field 'viewEngReadVersion'", RelativeLayout.class);
    // rl_loading must be a RequestLoadingView, or the typed lookup throws.
    target.requestLoadingView = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'requestLoadingView'", RequestLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialSelectDialogNew target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so this binding stops holding the dialog even though the
    // steps below still use the local copy.
    this.target = null;

    target.flexBoxLayout = null;
    target.tvGrade = null;
    target.viewGrade = null;
    target.tvMaterial = null;
    target.viewMaterial = null;
    target.tvBookVersion = null;
    target.viewBookVersion = null;
    target.btnCommit = null;
    target.tvTitle = null;
    target.tvEngReadBookVersion = null;
    target.viewEngReadVersion = null;
    target.requestLoadingView = null;

    // Each listener captures the target. Detaching them keeps views that outlive the binding from
    // holding the dialog.
    tvGradeView.setOnClickListener(null);
    tvGradeView = null;
    tvMaterialView.setOnClickListener(null);
    tvMaterialView = null;
    tvBookVersionView.setOnClickListener(null);
    tvBookVersionView = null;
    tvEngReadBookVersionView.setOnClickListener(null);
    tvEngReadBookVersionView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
