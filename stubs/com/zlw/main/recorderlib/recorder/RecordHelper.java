// Stand-in for ZlwAudioRecorder's RecordHelper: the recorder states (the device itself is RecordManager here).
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }
}
