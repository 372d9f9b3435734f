/*
 * An empty DialogFragment subclass with no layout or behavior of its own.
 */
package com.pelbelor.qiaokao.aphone.learn.dialog;

import android.support.v4.app.DialogFragment;

public class BookDownLoadFmDialog extends DialogFragment {
}
