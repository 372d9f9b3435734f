/*
 * Dialog fragment showing a score, with its title chosen by practice mode. The mode travels in the
 * arguments, while the score is a plain field set by newInstance and updateScore. tvScore exists
 * only between onCreateView and onDestroyView, which lets updateScore be called at any time.
 * destroy clears the listener before dismissing, so that dismissal notifies no one.
 */
package com.pelbelor.qiaokao.aphone.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;

/**
 * Score of an evaluated recording; practice mode titles it as a practice score. The listener
 * hears every dismissal, and onClose as well when the close button is pressed.
 */
public class RecordSuccessDialog extends AbsPocBDialogFragment {

    private static final String KEY_PRACTICE = "practiceMode";

    private OnDialogListener listener;
    private int score;
    private TextView tvScore;

    public static RecordSuccessDialog newInstance(boolean practiceMode, int score) {
        RecordSuccessDialog dialog = new RecordSuccessDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_PRACTICE, practiceMode);
        dialog.setArguments(args);
        // onCreateView reads this field when it builds the view.
        dialog.score = score;
        return dialog;
    }

    public void setListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public void updateScore(int score) {
        this.score = score;
        // Before the view exists, or after it is destroyed, only the field changes, and
        // onCreateView shows it later.
        if (tvScore != null) {
            tvScore.setText(String.valueOf(score));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature works here because the dialog's content has not been set yet.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_record_success, container, false);
        ((TextView) root.findViewById(R.id.tv_title)).setText(getArguments().getBoolean(KEY_PRACTICE)
                ? R.string.record_score_practice : R.string.record_score);
        tvScore = root.findViewById(R.id.tv_score);
        tvScore.setText(String.valueOf(score));
        root.findViewById(R.id.tv_close).setOnClickListener(v -> {
            if (listener != null) {
                // onClose fires first, and the dismiss below then brings onDismiss, in that order.
                listener.onClose(getDialog());
            }
            dismiss();
        });
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, the close button included, while a listener is set.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so updateScore stops writing into a view that is gone.
        tvScore = null;
    }

    public void destroy() {
        listener = null;
        // dismiss needs the fragment to have a manager, so it is skipped when there is none.
        if (getFragmentManager() != null) {
            dismiss();
        }
    }

    public interface OnDialogListener {
        void onDismiss(DialogInterface dialog);

        void onClose(DialogInterface dialog);
    }
}
