/*
 * Activity subclass that adds no members, keeping plain Activity behaviour.
 */
package com.pelbelor.qiaokao.aphone.common.recharge;

import android.app.Activity;

public class RechargeChannelActivity extends Activity {
}
