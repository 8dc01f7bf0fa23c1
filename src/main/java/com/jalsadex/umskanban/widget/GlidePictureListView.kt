/*
 * Wraps a Banner carousel that fills this FrameLayout and shows image strings through
 * PictureListAdapter. The init block builds the banner, binds an adapter over the empty
 * mPictureList and adds the banner as the only child. refreshPictures later replaces the banner's
 * data and loop interval, and stopLoop halts playback.
 */
package com.jalsadex.umskanban.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.jalsadex.umskanban.adapter.PictureListAdapter
import com.youth.banner.Banner

/**
 * 图片列表
 */
class GlidePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):
    FrameLayout(context, attrs, defStyleAttr) {

    private val mPictureList = ArrayList<String>()

    private val mBanner: Banner<String, PictureListAdapter>

    private var mAdapter: PictureListAdapter

    init {
        val params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams = params // 设置FrameLayout的属性

        mBanner = Banner<String, PictureListAdapter>(context)
        mBanner.layoutParams = params
        mAdapter = PictureListAdapter(mPictureList)
        mBanner.setAdapter(mAdapter) // 加载图片
        addView(mBanner)
    }

    /**
     * 刷新图片
     */
    fun refreshPictures(list: List<String>, loopTime: Int) {
        // loopTime is in seconds and is converted to milliseconds as a Long; for example, 5
        // becomes 5000L, which avoids Int overflow for large values.
        mBanner.setLoopTime(loopTime.times(1000L))
        // The new list goes straight to the banner; mPictureList itself stays unchanged.
        mBanner.setDatas(list)
    }

    fun stopLoop() {
        mBanner.stop()
    }

}
