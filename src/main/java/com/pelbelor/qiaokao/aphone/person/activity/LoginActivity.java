/*
 * An empty Activity subclass that declares no members or overrides.
 */
package com.pelbelor.qiaokao.aphone.person.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
