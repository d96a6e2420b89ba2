/*
 * Stand-in for the SmartRefreshLayout library (support-library 1.x, not served by any registry):
 * only what CooperationPartnerQueryActivity calls, built on the support library's
 * SwipeRefreshLayout. setOnRefreshListener { } is SwipeRefreshLayout's own; a load more fires when
 * the RecyclerView child is scrolled to its end.
 */
package com.scwang.smartrefresh.layout

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    private var loadingMore = false

    /** Calls listener once each time the list reaches its end, until finishLoadMore(). */
    fun setOnLoadMoreListener(listener: () -> Unit) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? RecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0 && !loadingMore && !recyclerView.canScrollVertically(1)) {
                        loadingMore = true
                        listener()
                    }
                }
            })
        }
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    fun finishLoadMore() {
        loadingMore = false
    }
}
