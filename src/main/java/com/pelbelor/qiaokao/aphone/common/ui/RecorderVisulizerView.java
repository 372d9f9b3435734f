package com.pelbelor.qiaokao.aphone.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record button: RecordHelper takes its touches and sets its background.
 */
public class RecorderVisulizerView extends View {

    public RecorderVisulizerView(Context context) {
        super(context);
    }

    public RecorderVisulizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
