/*
 * Fragment subclass with no members of its own beyond Fragment's.
 */
package com.pelbelor.qiaokao.aphone.home.fragment;

import android.support.v4.app.Fragment;

public class SquareFragment extends Fragment {
}
