/*
 * An empty Activity subclass that declares no members or overrides.
 */
package com.pelbelor.qiaokao.aphone.me.activity;

import android.app.Activity;

public class VideoAlreadyDownActivity extends Activity {
}
