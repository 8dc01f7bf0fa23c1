// Stand-in for GSYVideoPlayer's player choice: there is one player (the framework's MediaPlayer),
// so the manager class is accepted and not used.
package com.shuyu.gsyvideoplayer.player

class IjkPlayerManager

object PlayerFactory {
    @JvmStatic
    fun setPlayManager(playManager: Class<*>) {
    }
}
