/*
 * Auto-turning page carousel. setPages copies the items and installs a fresh adapter; each page's
 * view comes from a holder that the creator makes and binds to its item. start() posts turnPage,
 * which advances one page and reposts itself every DELAY_MS. The timer stops when setPages runs,
 * when start() is called again or when the view is detached from the window. Because setPages
 * stops the timer, start() has to follow it.
 */
package com.ixvaza.xagent.uikit.widget.banner

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixvaza.xagent.uikit.widget.banner.holder.BannerItemViewHolder
import com.ixvaza.xagent.uikit.widget.banner.holder.MZHolderCreator

/**
 * Banner carousel: a ViewPager of pages made by the holder creator; start() turns the page every
 * few seconds, wrapping round after the last one. A tap on a page reports the page's item.
 */
class BannerView<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private var pages: List<T> = emptyList()
    private var creator: MZHolderCreator<BannerItemViewHolder>? = null
    private var clickListener: BannerPageClickListener<T>? = null

    private val turnPage = object : Runnable {
        override fun run() {
            // With three pages the index runs 0, 1, 2, 0. With zero or one page nothing moves, but
            // the runnable keeps rescheduling itself.
            if (pages.size > 1) pager.currentItem = (pager.currentItem + 1) % pages.size
            postDelayed(this, DELAY_MS)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBannerPageClickListener(listener: BannerPageClickListener<T>) {
        clickListener = listener
    }

    fun setPages(pages: MutableList<T>?, creator: MZHolderCreator<BannerItemViewHolder>) {
        removeCallbacks(turnPage)
        // toList takes a copy, so later changes to the caller's list don't reach the adapter. A
        // null list gives an empty carousel.
        this.pages = pages?.toList() ?: emptyList()
        this.creator = creator
        // A new adapter makes the pager drop its old pages and create them again from the new list
        // and creator.
        pager.adapter = PageAdapter()
    }

    fun start() {
        // Removing the runnable first stops a repeated start() from running two timers, which
        // would turn two pages each period.
        removeCallbacks(turnPage)
        postDelayed(turnPage, DELAY_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turnPage)
        super.onDetachedFromWindow()
    }

    private inner class PageAdapter : PagerAdapter() {

        override fun getCount(): Int = pages.size

        /**
         * instantiateItem returns the page view itself as the key, so a page matches only its own
         * view.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // setPages stores the creator before it installs the adapter, so creator is set
            // whenever pages are created.
            val holder = creator!!.createViewHolder()
            val view = holder.createView(container.context)
            holder.onBind(pages[position])
            view.setOnClickListener { clickListener?.onPageClick(it, position, pages[position]) }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    interface BannerPageClickListener<T> {
        fun onPageClick(view: View?, position: Int, data: T?)
    }

    companion object {
        private const val DELAY_MS = 3000L
    }
}
