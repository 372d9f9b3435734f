/*
 * Base for dialog fragments that sit along the bottom edge. onCreateView inflates getLayoutId()
 * and passes the root to initViews, and onStart pins the dialog window to the bottom at full
 * width. show(manager) tags the fragment with the subclass's simple name.
 */
package com.pelbelor.qiaokao.aphone.common.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog along the bottom of the screen, full width. Subclasses give the layout and set up its
 * views in initViews.
 */
public abstract class ButtomDialog extends AbsPocBDialogFragment {

    public abstract int getLayoutId();

    public void initViews(View view) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default theme but drops the title; it is set in
        // onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and the window exists
        // only once the dialog is created, which is already done when onStart runs.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentManager manager) {
        // Dialogs of the same class share this tag.
        show(manager, getClass().getSimpleName());
    }
}
