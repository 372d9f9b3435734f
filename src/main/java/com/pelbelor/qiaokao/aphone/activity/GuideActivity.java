/*
 * An Activity subclass with no members of its own; it keeps the platform defaults.
 */
package com.pelbelor.qiaokao.aphone.activity;

import android.app.Activity;

public class GuideActivity extends Activity {
}
