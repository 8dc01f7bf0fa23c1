/*
 * Binds each File in the list to a row showing its name, last-modified time and size.
 */
package com.jalsadex.umskanban.adapter

import android.widget.TextView
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.utils.DateUtils
import com.jalsadex.umskanban.utils.SizeConverter
import com.jalsadex.umskanban.utils.recycleview.CommonAdapter
import com.jalsadex.umskanban.utils.recycleview.CommonViewHolder
import java.io.File

// 文件列表适配器
class FileListAdapter(list: List<File>) : CommonAdapter<File>(list) {
    override fun getLayoutId(viewType: Int) = R.layout.item_file_list
    /**
     * lastModified gives milliseconds, which are formatted as yyyy-MM-dd HH:mm:ss. length gives
     * bytes, which are shown in trimmed units. A missing file reports 0 for both values.
     */
    override fun convert(holder: CommonViewHolder, bean: File, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvFileName).text = bean.name
        holder.itemView.findViewById<TextView>(R.id.tvFileTime).text =
            DateUtils.long2Str(bean.lastModified(), "yyyy-MM-dd HH:mm:ss")
        holder.itemView.findViewById<TextView>(R.id.tvFileSize).text =
            SizeConverter.BYTE_TRIM.convert(bean.length())
    }
}
