/*
 * Shows the current board's pictures in a Banner that is the fragment's whole view. The board is
 * read once from the shared AppShareViewModel when the view is created. Playback follows onStart
 * and onStop, and the banner is destroyed together with the view.
 */
package com.jalsadex.umskanban.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalsadex.umskanban.adapter.PictureListAdapter
import com.jalsadex.umskanban.ktx.logw
import com.jalsadex.umskanban.vm.AppShareViewModel
import com.youth.banner.Banner
import org.koin.android.ext.android.inject

class PictureListFragment : Fragment() {
    private lateinit var mBanner: Banner<String, PictureListAdapter>

    //通过Koin注入的共享VM
    private val mAppShareViewModel: AppShareViewModel by inject()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mBanner = Banner(requireContext())
        return mBanner
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current board or a null picArr, the banner gets no adapter and no loop time; the
        // list is copied with toMutableList before it is handed to the adapter.
        mAppShareViewModel.currentBoard?.let { board ->
         if (board.picArr != null) {
             PictureListAdapter(board.picArr.toMutableList()).run {
                 mBanner.setAdapter(this, true)
             }
             // duration is treated as seconds: a duration of 5 gives a loop time of 5000 ms.
             mBanner.setLoopTime(board.duration * 1000L)
         }
     }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBanner.destroy()
        logw { "PictureListFragment 执行销毁" }
    }

    override fun onStart() {
        super.onStart()
        mBanner.start()
    }

    override fun onStop() {
        super.onStop()
        mBanner.stop()
    }
}
