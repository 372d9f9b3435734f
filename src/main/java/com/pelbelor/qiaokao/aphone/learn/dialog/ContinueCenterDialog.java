/*
 * Shows a centered dialog built from a ComDialog kept in the fragment arguments. newInstance and
 * withArgs put the ComDialog in the Bundle, and onCreateView reads it back to fill the title, the
 * content and the left and right buttons. It then hides buttons that end up without text and
 * routes every button click to the listener given through setOnViewClickListener. Subclasses
 * change only the layout through getLayoutId and reuse withArgs, so they get the same argument
 * handling and wiring.
 */
package com.pelbelor.qiaokao.aphone.learn.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.entity.ComDialog;

/**
 * 居中弹窗：标题、内容（及第二行内容）、左右按钮；没有文字的按钮不显示，点按钮交给监听处理
 */
public class ContinueCenterDialog extends DialogFragment {
    private static final String KEY_DIALOG = "KEY_DIALOG";
    /**
     * These ids are scanned in onCreateView. An id missing from the current layout is skipped, so
     * a layout may hold any subset of them.
     */
    private static final int[] BUTTONS = {R.id.tv_left, R.id.tv_right, R.id.tv_vip_get};
    /**
     * The listener lives only in this field, not in the arguments. A fragment the system recreates
     * has no listener, and the null check makes its clicks do nothing.
     */
    private OnViewClickListener listener;

    public static ContinueCenterDialog newInstance(ComDialog comDialog) {
        return withArgs(new ContinueCenterDialog(), comDialog);
    }

    /**
     * The method is generic so subclasses get their own type back. The Bundle must be set before
     * the dialog builds its view, because onCreateView reads it without a null check.
     */
    static <T extends ContinueCenterDialog> T withArgs(T dialog, ComDialog comDialog) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DIALOG, comDialog);
        dialog.setArguments(args);
        return dialog;
    }

    protected int getLayoutId() {
        return R.layout.dialog_common_center;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View root = inflater.inflate(getLayoutId(), container, false);
        ComDialog comDialog = (ComDialog) getArguments().getSerializable(KEY_DIALOG);
        setText(root, R.id.tv_title, comDialog.title);
        // For example, content "A" with secondContent "B" shows "A\nB", while an empty or null
        // secondContent shows "A" alone.
        setText(root, R.id.tv_content, TextUtils.isEmpty(comDialog.secondContent) ? comDialog.content
                : comDialog.content + "\n" + comDialog.secondContent);
        setText(root, R.id.tv_left, comDialog.left);
        setText(root, R.id.tv_right, comDialog.right);
        // tv_vip_get never gets text here, so whether it stays visible depends only on the text in
        // the layout.
        for (int id : BUTTONS) {
            TextView button = root.findViewById(id);
            if (button == null) {
                continue;
            }
            // The text is read back from the view after setText. A null ComDialog text leaves the
            // layout's own text in place, so the button still shows if the layout gives it text.
            // tv_right is also hidden when showRightButton is false, even if it has text.
            if (TextUtils.isEmpty(button.getText()) || (id == R.id.tv_right && !comDialog.showRightButton)) {
                button.setVisibility(View.GONE);
            }
            // Hidden buttons get the listener too. The field is read at click time, so a listener
            // set after the dialog is shown still takes effect.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v, this);
                }
            });
        }
        return root;
    }

    /**
     * If the view is missing or the text is null, the view is left as the layout made it.
     */
    private static void setText(View root, int id, String text) {
        TextView view = root.findViewById(id);
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * The tag is the runtime class's simple name, so each subclass is tagged with its own name,
     * for example "SkipDialog".
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public interface OnViewClickListener {
        void onClick(View view, DialogFragment dialogFragment);
    }
}
