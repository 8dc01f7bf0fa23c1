/*
 * Routes row clicks from a RecyclerView to one callback. addTo keeps the support as the view's
 * tag, so later calls reuse it. Each child attached to the window gets the one shared click
 * listener. That listener resolves the row's adapter position and passes it to whatever callback
 * setOnItemClickListener set last.
 */
package com.jalsadex.umskanban.utils.recycleview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalsadex.umskanban.R

/**
 * Item clicks for a RecyclerView: every attached row gets a click listener that reports its position.
 */
class RvItemClickSupport private constructor(private val recyclerView: RecyclerView) {

    private var onItemClickListener: ((RecyclerView, View, Int) -> Unit)? = null

    private val onClickListener = View.OnClickListener { view ->
        val position = recyclerView.getChildViewHolder(view).bindingAdapterPosition
        // Rows being removed or not yet bound report NO_POSITION, and clicks on them are dropped.
        if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(recyclerView, view, position)
    }

    init {
        recyclerView.setTag(R.id.itemClickSupport, this)
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Replaces any click listener the row view already had. Reused rows get it again
                // each time they attach.
                view.setOnClickListener(onClickListener)
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    fun setOnItemClickListener(listener: (recyclerView: RecyclerView, view: View, position: Int) -> Unit): RvItemClickSupport {
        onItemClickListener = listener
        return this
    }

    companion object {
        /** One support per RecyclerView, kept as its tag. */
        fun addTo(view: RecyclerView): RvItemClickSupport =
            view.getTag(R.id.itemClickSupport) as? RvItemClickSupport ?: RvItemClickSupport(view)
    }
}
