/*
 * Plain Dialog around dialog_common. The constructor inflates the layout and caches the message
 * and the two button views, and the setters write straight into them, so they work at any time
 * after construction. Each listener replaces the previous one, and a button click does not dismiss
 * the dialog unless the listener does.
 */
package com.pelbelor.qiaokao.aphone.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;

/**
 * Message dialog with a negative (left, cancel) and a positive (right, confirm) button.
 */
public class CommonDialog extends Dialog {

    private TextView tvMessage;
    private TextView tvNegative;
    private TextView tvPositive;

    public CommonDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, or the window throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        tvMessage = findViewById(R.id.tv_message);
        tvNegative = findViewById(R.id.tv_negative);
        tvPositive = findViewById(R.id.tv_positive);
    }

    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvPositive.setText(text);
        tvPositive.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        tvNegative.setText(text);
        tvNegative.setOnClickListener(listener);
    }

    /** Only the positive button is shown when true. */
    public void setSingleButton(boolean single) {
        // GONE, unlike INVISIBLE, frees the negative button's space in the layout.
        tvNegative.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        // The isShowing checks make repeated show or dismiss calls do nothing.
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
