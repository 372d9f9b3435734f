// Stand-in for GSYVideoPlayer's IPlayerManager: the type of a decoder back end.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
