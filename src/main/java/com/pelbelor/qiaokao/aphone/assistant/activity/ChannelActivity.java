/*
 * An Activity subclass that adds no fields or methods to the platform class.
 */
package com.pelbelor.qiaokao.aphone.assistant.activity;

import android.app.Activity;

public class ChannelActivity extends Activity {
}
