/*
 * An empty Activity subclass that declares no members or overrides.
 */
package com.pelbelor.qiaokao.aphone.live.activity;

import android.app.Activity;

public class LiveBDActivity extends Activity {
}
