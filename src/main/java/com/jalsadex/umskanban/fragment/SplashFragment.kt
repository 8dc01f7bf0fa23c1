/*
 * Shows the fragment_splash layout, inflated without being attached so the fragment manager can
 * add it, and logs a warning when its view is destroyed.
 */
package com.jalsadex.umskanban.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.ktx.logw

class SplashFragment: Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash, container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logw { "SplashFragment 执行销毁" }
    }
}
