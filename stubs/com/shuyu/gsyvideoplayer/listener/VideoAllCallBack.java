// Stand-in for GSYVideoPlayer's VideoAllCallBack: the playback callbacks the app overrides.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);
}
