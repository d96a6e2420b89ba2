/*
 * Lets HomePresenter push the grid items, notices and banners to the home tab, or hide the notice
 * view; each list may arrive null.
 */
package com.ixvaza.xagent.main.view

import com.ixvaza.xagent.main.repository.bean.HeadlineBean
import com.ixvaza.xagent.main.repository.bean.HomeNav
import com.ixvaza.xagent.uikit.widget.banner.bean.Banner

/**
 * Home tab callbacks of HomePresenter.
 */
interface HomeIView {
    fun setHomeNavData(navData: List<HomeNav>?)
    fun setNotifyData(notifyData: List<HeadlineBean>?)
    fun setNotifyDataViewGone()
    fun setBannerView(data: List<Banner>?)
}
