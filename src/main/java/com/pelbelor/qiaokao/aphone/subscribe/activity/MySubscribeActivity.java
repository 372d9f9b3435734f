/*
 * An empty Activity subclass that declares no members or overrides.
 */
package com.pelbelor.qiaokao.aphone.subscribe.activity;

import android.app.Activity;

public class MySubscribeActivity extends Activity {
}
