/*
 * An empty support-library Fragment subclass that adds no members or overrides.
 */
package com.pelbelor.qiaokao.aphone.me.fragment;

import android.support.v4.app.Fragment;

public class MeFragment extends Fragment {
}
