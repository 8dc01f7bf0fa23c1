/*
 * A plain RecyclerView holder that CommonAdapter creates around each inflated row view.
 */
package com.jalsadex.umskanban.utils.recycleview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
