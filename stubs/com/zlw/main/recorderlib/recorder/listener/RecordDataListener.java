// Stand-in for ZlwAudioRecorder's RecordDataListener: receives the recorded PCM buffers.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {
    void onData(byte[] data);
}
