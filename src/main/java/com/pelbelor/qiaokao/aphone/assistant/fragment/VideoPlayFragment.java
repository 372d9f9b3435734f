/*
 * A support Fragment subclass with no members; it keeps the base behaviour.
 */
package com.pelbelor.qiaokao.aphone.assistant.fragment;

import android.support.v4.app.Fragment;

public class VideoPlayFragment extends Fragment {
}
