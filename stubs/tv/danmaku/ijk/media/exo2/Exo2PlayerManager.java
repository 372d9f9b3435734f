// Stand-in for GSYVideoPlayer's ExoPlayer2 back end (gsyVideoPlayer-exo2): only the type is named.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
