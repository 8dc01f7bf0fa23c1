/*
 * Shows a list of strings, one plain text row per entry, with the same layout for every view type.
 */
package com.jalsadex.umskanban.adapter

import android.widget.TextView
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.utils.recycleview.CommonAdapter
import com.jalsadex.umskanban.utils.recycleview.CommonViewHolder

// 日志内容适配器
class LogContentAdapter(list: MutableList<String>) : CommonAdapter<String>(list) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_log_file_content
    }

    /**
     * Each string is placed as it is into tvText, with no formatting or trimming.
     */
    override fun convert(holder: CommonViewHolder, bean: String, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvText).text = bean
    }
}
