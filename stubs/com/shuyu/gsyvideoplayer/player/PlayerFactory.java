// Stand-in for GSYVideoPlayer's PlayerFactory: remembers which decoder back end to use.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }

    public static Class<? extends IPlayerManager> getPlayManager() {
        return sPlayManager;
    }
}
