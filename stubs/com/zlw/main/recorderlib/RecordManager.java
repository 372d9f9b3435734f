// Stand-in for ZlwAudioRecorder's RecordManager: a microphone that hears silence; writes a valid silent recording of the time recorded in the format and folder set, and reports states, data and the file.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import standin.SilentMic;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final int BUFFER_MS = 100;

    private static RecordManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.WAV;
    private String recordDir;
    private RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordDataListener dataListener;
    private long recordedMs;
    private long runningSince;

    private final Runnable dataTick = new Runnable() {
        @Override
        public void run() {
            if (dataListener != null) {
                // Silent buffers are delivered here on the main thread, whereas the library passes
                // on what the microphone reads, from its own recording thread.
                dataListener.onData(SilentMic.buffer(BUFFER_MS));
            }
            handler.postDelayed(this, BUFFER_MS);
        }
    };

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /**
     * showLog is ignored here; in the library it switches logging on or off.
     */
    public void init(Application application, boolean showLog) {
        if (recordDir == null) {
            recordDir = application.getCacheDir().getAbsolutePath();
        }
    }

    public void changeFormat(RecordConfig.RecordFormat recordFormat) {
        format = recordFormat;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        dataListener = listener;
    }

    public RecordState getState() {
        return state;
    }

    public void start() {
        if (state != RecordState.IDLE) {
            return;
        }
        recordedMs = 0;
        run();
    }

    public void pause() {
        if (state == RecordState.RECORDING) {
            halt();
            setState(RecordState.PAUSE);
        }
    }

    public void resume() {
        if (state == RecordState.PAUSE) {
            run();
        }
    }

    /** Ends the recording: STOP, then the file to the result listener, then FINISH. Does nothing while idle. */
    public void stop() {
        if (state == RecordState.IDLE) {
            return;
        }
        if (state == RecordState.RECORDING) {
            halt();
        }
        setState(RecordState.STOP);
        File file = new File(recordDir, "record_"
                + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date()) + format.getExtension());
        try {
            SilentMic.write(file, format.getExtension(), recordedMs);
            if (resultListener != null) {
                resultListener.onResult(file);
            }
        } catch (IOException e) {
            if (stateListener != null) {
                stateListener.onError(e.getMessage());
            }
        }
        setState(RecordState.FINISH);
        state = RecordState.IDLE;
    }

    private void run() {
        runningSince = SystemClock.uptimeMillis();
        setState(RecordState.RECORDING);
        handler.postDelayed(dataTick, BUFFER_MS);
    }

    private void halt() {
        recordedMs += SystemClock.uptimeMillis() - runningSince;
        handler.removeCallbacks(dataTick);
    }

    private void setState(RecordState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChange(newState);
        }
    }
}
