package com.ixvaza.xagent.uikit.widget.banner.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixvaza.xagent.R
import com.ixvaza.xagent.uikit.widget.banner.bean.Banner

/** One banner page: the Banner's picture with its title. */
class BannerItemViewHolder {

    private var image: ImageView? = null
    private var title: TextView? = null

    fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.uikit_item_banner, null)
        image = view.findViewById(R.id.id_uikit_item_banner_image)
        title = view.findViewById(R.id.id_uikit_item_banner_title)
        return view
    }

    /** data is the page's item; anything but a Banner leaves the page empty. */
    fun onBind(data: Any?) {
        val banner = data as? Banner ?: return
        title?.text = banner.title
        image?.let { Glide.with(it).load(banner.imgUrl).into(it) }
    }
}
