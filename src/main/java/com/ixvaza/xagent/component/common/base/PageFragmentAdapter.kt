package com.ixvaza.xagent.component.common.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * ViewPager pages: one fragment per addFrag (the tab titles are set on the tab layout itself).
 */
class PageFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments = mutableListOf<Fragment>()
    fun addFrag(fragment: Fragment, @Suppress("UNUSED_PARAMETER") title: String) {
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
