// Stand-in for GSYVideoPlayer's callbacks: only the play-error event the app listens to.
package com.shuyu.gsyvideoplayer.listener

interface VideoAllCallBack {
    fun onPlayError(url: String?, vararg objects: Any?)
}

open class GSYSampleCallBack : VideoAllCallBack {
    override fun onPlayError(url: String?, vararg objects: Any?) {
    }
}
