/*
 * Activity subclass that adds no fields, methods or lifecycle handling.
 */
package com.pelbelor.qiaokao.aphone.home.activity;

import android.app.Activity;

public class LiveActivity extends Activity {
}
