package com.ixvaza.xagent.uikit.widget.banner.holder

/** Makes the holder for one BannerView page. */
interface MZHolderCreator<VH> {
    fun createViewHolder(): VH
}
