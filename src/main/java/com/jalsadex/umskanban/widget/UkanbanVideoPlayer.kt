/*
 * Customises the GSY standard player for playback without interactive controls: it swaps in its
 * own control layout and disables touch gestures.
 */
package com.jalsadex.umskanban.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.jalsadex.umskanban.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 视频播放
 */
class UkanbanVideoPlayer : StandardGSYVideoPlayer {

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.empty_control

    /**
     * The parent's gesture logic runs first and may set these flags; clearing them afterwards
     * blocks seek, volume and brightness drags.
     */
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false
        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false
        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false
    }

    /**
     * Left empty so a double tap does not run the parent's handling.
     */
    override fun touchDoubleUp(e: MotionEvent) {
        // do nothing
    }

}
