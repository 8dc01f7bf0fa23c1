/*
 * Data binding adapter that shows the mainUrlList attribute as one line per MainUrlBean toString;
 * a null list leaves the text unchanged.
 */
package com.jalsadex.umskanban.vm

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.jalsadex.umskanban.bean.MainUrlBean

object BoardBindingAdapter {
    @BindingAdapter(value = ["mainUrlList"], requireAll = false)
    @JvmStatic
    fun setMainUrlList(textView: TextView, urls: MutableList<MainUrlBean>?) {
        urls?.let {
            textView.text = it.joinToString("\n")
        }
    }
}
