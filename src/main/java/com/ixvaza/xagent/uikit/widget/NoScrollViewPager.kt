/*
 * Both touch hooks return false, so the pager never takes a gesture; touches go on to the page's
 * children and a swipe does not turn pages.
 */
package com.ixvaza.xagent.uikit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/** ViewPager that ignores swipes; pages change only through setCurrentItem. */
class NoScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = false
}
