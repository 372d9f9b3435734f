/*
 * A DialogFragment subclass with an empty body; all behaviour is inherited.
 */
package com.pelbelor.qiaokao.aphone.assistant.dialog;

import android.support.v4.app.DialogFragment;

public class CommentDialog extends DialogFragment {
}
