/*
 * Shows an error message in the centre text of fragment_empty_view. The message travels in the
 * arguments bundle under ARG_ERROR_MSG: newInstance writes it and onCreate reads it, so it
 * survives fragment recreation.
 */
package com.jalsadex.umskanban.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.ktx.logw

/**
 * 在textView中显示错误信息
 */
class WebFailFragment : Fragment() {

    private var errorMsg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, errorMsg stays null and the TextView shows empty text.
        arguments?.let {
            errorMsg = it.getString(ARG_ERROR_MSG)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view= inflater.inflate(R.layout.fragment_empty_view, container, false)
        view.findViewById<TextView>(R.id.tvCenterText).text=errorMsg
        return view
    }

    companion object{
        private const val ARG_ERROR_MSG  = "msg"

        @JvmStatic
        fun newInstance(errorMsg:String): WebFailFragment {
            return WebFailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ERROR_MSG, errorMsg)
                }
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        logw { "WebFailFragment 执行销毁" }
    }
}
