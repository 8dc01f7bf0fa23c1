/*
 * Banner adapter that turns each image URL into one full-size page. Pages are plain ImageViews
 * built in code with a black background. Glide loads each URL into its page with a crossfade,
 * fitted to the center, and shows an error picture when loading fails.
 */
package com.jalsadex.umskanban.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jalsadex.umskanban.R
import com.jalsadex.umskanban.ktx.logi
import com.youth.banner.adapter.BannerAdapter

// 图片轮播适配器
class PictureListAdapter(dataList: MutableList<String>) :
    BannerAdapter<String, PictureListAdapter.BannerViewHolder>(dataList) {

    /**
     * The view is built in code, not inflated from a layout. The black background fills the bars
     * that fitCenter leaves when the image's aspect ratio differs from the page.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.setBackgroundColor(Color.parseColor("#000000"))
        return BannerViewHolder(imageView)
    }

    /**
     * The URL is logged before loading. Glide is tied to the view's context, and loading into a
     * reused ImageView replaces any earlier request for that view.
     */
    override fun onBindView(holder: BannerViewHolder, url: String, position: Int, size: Int) {
        logi { "正在加载图片 : $url" }
        Glide.with(holder.imageView.context)
            .load(url)
            .error(R.mipmap.ic_photo_error)
            .transition(DrawableTransitionOptions.withCrossFade())
            .fitCenter()
            .into(holder.imageView)
    }

    /**
     * Holds the page's ImageView so onBindView can load into it directly.
     */
    class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
