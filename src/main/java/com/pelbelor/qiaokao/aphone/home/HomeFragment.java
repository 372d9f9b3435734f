/*
 * Fragment subclass with no members beyond what Fragment itself provides.
 */
package com.pelbelor.qiaokao.aphone.home;

import android.support.v4.app.Fragment;

public class HomeFragment extends Fragment {
}
