// Stand-in for the maker's zhl.common ErrorDialogFragment: an error message dialog with one button.
package zhl.common.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

public class ErrorDialogFragment extends DialogFragment {
    private String message;
    private DialogInterface.OnClickListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final ErrorDialogFragment fragment = new ErrorDialogFragment();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            fragment.message = message;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            fragment.listener = listener;
            return this;
        }

        public ErrorDialogFragment show() {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, "ErrorDialogFragment").commitAllowingStateLoss();
            return fragment;
        }
    }
}
