/*
 * Builds the dialog from a ComDialog that newInstance stores in the fragment arguments, so the
 * texts survive recreation. onCreateView fills the title, content and both button labels. Both
 * buttons call the same listener with the clicked view and this dialog. The listener is a plain
 * field, so after recreation it is null and must be set again.
 */
package com.pelbelor.qiaokao.aphone.assistant.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.assistant.entity.ComDialog;

/**
 * Centred dialog with a title, a content text and the buttons tv_left and tv_right; both buttons
 * report to the listener, which decides what each one does.
 */
public class CommonCenterDialog extends DialogFragment {

    private static final String KEY_DIALOG = "KEY_DIALOG";

    private OnButtonClickListener listener;

    /**
     * Passing the texts as arguments, not constructor parameters, lets the framework rebuild the
     * fragment with its ComDialog.
     */
    public static CommonCenterDialog newInstance(ComDialog comDialog) {
        CommonCenterDialog dialog = new CommonCenterDialog();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DIALOG, comDialog);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded as a plain view. Otherwise the title bar
        // is removed before any content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View root = inflater.inflate(R.layout.dialog_common_center, container, false);
        // The instance must come from newInstance; without the KEY_DIALOG argument, getArguments
        // or comDialog is null and this throws.
        ComDialog comDialog = (ComDialog) getArguments().getSerializable(KEY_DIALOG);
        ((TextView) root.findViewById(R.id.tv_title)).setText(comDialog.title);
        ((TextView) root.findViewById(R.id.tv_content)).setText(comDialog.content);
        bindButton(root.findViewById(R.id.tv_left), comDialog.left);
        bindButton(root.findViewById(R.id.tv_right), comDialog.right);
        return root;
    }

    private void bindButton(View button, String text) {
        ((TextView) button).setText(text);
        button.setOnClickListener(v -> {
            // Clicks made before a listener is set do nothing, and the dialog never dismisses
            // itself.
            if (listener != null) {
                listener.onClick(v, this);
            }
        });
    }

    public interface OnButtonClickListener {
        void onClick(View view, DialogFragment dialogFragment);
    }
}
