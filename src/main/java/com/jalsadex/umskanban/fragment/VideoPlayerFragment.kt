/*
 * Plays the current board's video in a UkanbanVideoPlayer that forms the whole view. onViewCreated
 * first configures the player with the Ijk backend, looping, and no touch or orientation handling,
 * then starts the board's url. A play error switches the host activity to an error fragment. The
 * current player is paused and resumed with the fragment and released when the view is destroyed.
 */
package com.jalsadex.umskanban.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.activity.TrafficHubActivity
import com.jalsadex.umskanban.ktx.logw
import com.jalsadex.umskanban.vm.AppShareViewModel
import com.jalsadex.umskanban.widget.UkanbanVideoPlayer
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import org.koin.android.ext.android.inject

class VideoPlayerFragment : Fragment() {
    private lateinit var mVideoPlayer: UkanbanVideoPlayer

    //通过Koin注入的共享VM
    private val mAppShareViewModel: AppShareViewModel by inject()
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mVideoPlayer = UkanbanVideoPlayer(requireContext())

        return mVideoPlayer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVideoView()
        // Nothing plays when the shared view model has no current board; the url is passed on
        // unchanged.
        mAppShareViewModel.currentBoard?.let {
            logw { "开始播放: ${it.url}" }
             mVideoPlayer.setUp(it.url, true, "")
             mVideoPlayer.startPlayLogic()
        }
    }

    /**
     * 初始化VideoView,配置Ijk
     */
    private fun initVideoView() {
        // This is a static PlayerFactory setting, so it selects the Ijk backend for every player
        // set up after this call, not only this one.
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)

        mVideoPlayer.run {
            setNeedOrientationUtils(false)
            isTouchWiget = false
            setLooping(true)
            //设置播放回调
            setVideoAllCallBack(object:GSYSampleCallBack(),VideoAllCallBack{
                // Only a TrafficHubActivity host shows the error page; with any other host the
                // player is still released.
                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url,*objects)
                    (activity as? TrafficHubActivity)?.showFragment(WebFailFragment.newInstance(getString(R.string.video_play_error)))
                    mVideoPlayer.currentPlayer.release() //释放当前播放器
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mVideoPlayer.currentPlayer.release()
        logw { "VideoPlayerFragment 执行销毁" }
    }

    override fun onPause() {
        super.onPause()
        mVideoPlayer.currentPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mVideoPlayer.currentPlayer.onVideoResume()
    }
}
