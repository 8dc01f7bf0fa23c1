// Stand-in for GSYVideoPlayer's standard player view; a video renderer is device-level, so this
// one only inflates getLayoutId() into itself and hands the URL to the framework's MediaPlayer
// (no picture surface, no touch gestures). A failure goes to the callback's onPlayError.
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

open class StandardGSYVideoPlayer : FrameLayout {

    constructor(context: Context?, fullFlag: Boolean?) : super(context)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    init {
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this)
    }

    protected var mChangePosition = false
    protected var mChangeVolume = false
    protected var mBrightness = false

    var isTouchWiget = true

    /** There is one player per view: the view itself. */
    val currentPlayer: StandardGSYVideoPlayer get() = this

    private var url: String? = null
    private var looping = false
    private var callBack: VideoAllCallBack? = null
    private var player: MediaPlayer? = null
    private var prepared = false

    /** The control layout to inflate; 0 means none. */
    open fun getLayoutId(): Int = 0

    open fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
    }

    open fun touchDoubleUp(e: MotionEvent) {
    }

    /** Keeps the URL for [startPlayLogic]; caching and title are not used. */
    fun setUp(url: String?, cacheWithPlay: Boolean, title: String?): Boolean {
        this.url = url
        return true
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    fun setNeedOrientationUtils(need: Boolean) {
    }

    fun setVideoAllCallBack(callBack: VideoAllCallBack?) {
        this.callBack = callBack
    }

    /** Starts a new MediaPlayer on the URL; it plays once prepared. */
    fun startPlayLogic() {
        release()
        val mp = MediaPlayer()
        player = mp
        mp.setOnErrorListener { _, _, _ -> playError(); true }
        mp.setOnPreparedListener { prepared = true; it.start() }
        try {
            mp.isLooping = looping
            mp.setDataSource(url)
            mp.prepareAsync()
        } catch (e: Exception) {
            playError()
        }
    }

    fun release() {
        player?.release()
        player = null
        prepared = false
    }

    fun onVideoPause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun onVideoResume() {
        player?.takeIf { prepared && !it.isPlaying }?.start()
    }

    private fun playError() {
        val failedUrl = url
        Handler(Looper.getMainLooper()).post { callBack?.onPlayError(failedUrl) }
    }
}
