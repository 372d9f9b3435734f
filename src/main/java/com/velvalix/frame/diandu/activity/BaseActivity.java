package com.velvalix.frame.diandu.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's screens.
 */
public class BaseActivity extends FragmentActivity {
}
