// Stand-in for the maker's zhl.common ProgressDialogFragment: a cancelable progress dialog, one per activity.
package zhl.common.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

public class ProgressDialogFragment extends DialogFragment {
    private static final String TAG = "ProgressDialogFragment";

    private int layoutId;
    private String message;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean dismissed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        int layout = layoutId != 0 ? layoutId : BaseActivity.defaultLoadingLayout;
        View view = BaseActivity.inflateLoading(LayoutInflater.from(getActivity()), null, layout);
        BaseActivity.setLoadingMessage(view, message);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dismissed = true;
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    public static void dismissDialog(FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (f instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) f).dismissed = true;
            ((ProgressDialogFragment) f).dismissAllowingStateLoss();
        }
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final int layoutId;
        private DialogInterface.OnCancelListener cancelListener;
        String message;

        /**
         * A non-zero type names the dialog's layout; 0 takes the default loading layout.
         */
        public Builder(FragmentActivity activity, int type) {
            this.activity = activity;
            this.layoutId = type;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        /**
         * Shows the dialog at once, unless one is already showing in the activity.
         */
        public ProgressDialogFragment show() {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(TAG);
            if (shown instanceof ProgressDialogFragment && !((ProgressDialogFragment) shown).dismissed) {
                return (ProgressDialogFragment) shown;
            }
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.layoutId = layoutId;
            fragment.message = message;
            fragment.cancelListener = cancelListener;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG).commitNowAllowingStateLoss();
            return fragment;
        }
    }
}
