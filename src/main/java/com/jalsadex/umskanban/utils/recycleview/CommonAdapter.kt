package com.jalsadex.umskanban.utils.recycleview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One row per list item; subclasses give the row layout and fill it in convert.
 */
abstract class CommonAdapter<T>(private val list: List<T>) : RecyclerView.Adapter<CommonViewHolder>() {

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun convert(holder: CommonViewHolder, bean: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommonViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) = convert(holder, list[position], position)

    override fun getItemCount() = list.size
}
