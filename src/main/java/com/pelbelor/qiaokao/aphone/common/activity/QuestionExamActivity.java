/*
 * An Activity subclass whose body is empty, so it behaves as the platform default.
 */
package com.pelbelor.qiaokao.aphone.common.activity;

import android.app.Activity;

public class QuestionExamActivity extends Activity {
}
