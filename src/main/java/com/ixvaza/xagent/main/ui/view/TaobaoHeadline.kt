/*
 * Lays out a horizontal row: a ViewFlipper that takes the spare width, then a fixed "more" label.
 * setData rebuilds the flipper with one single-line TextView per bean and keeps the list, so a
 * click on the flipper maps the displayed child index back to its bean. The listener is read only
 * when a click happens, so it can be set before or after the data.
 */
package com.ixvaza.xagent.main.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.ixvaza.xagent.R
import com.ixvaza.xagent.main.repository.bean.HeadlineBean

/**
 * 通知公告: shows one headline at a time and flips to the next every few seconds, with a "more"
 * label at the end. A click on a headline or on "more" goes to the HeadlineClickListener.
 */
class TaobaoHeadline @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val mFlipper = ViewFlipper(context)
    private var mListener: HeadlineClickListener? = null
    /**
     * Kept in step with the flipper's children: child i shows mList[i].
     */
    private var mList: List<HeadlineBean> = emptyList()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The interval is in milliseconds, and each flip fades the old headline out and the new
        // one in.
        mFlipper.flipInterval = 3000
        mFlipper.setInAnimation(context, android.R.anim.fade_in)
        mFlipper.setOutAnimation(context, android.R.anim.fade_out)
        mFlipper.setOnClickListener {
            // getOrNull gives null when the list is empty, so onHeadlineClick must accept a null
            // headline.
            mListener?.onHeadlineClick(mList.getOrNull(mFlipper.displayedChild))
        }
        // A width of 0 with weight 1 lets the flipper fill whatever width the label leaves.
        addView(mFlipper, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val more = TextView(context)
        more.setText(R.string.home_headline_more)
        more.setOnClickListener { mListener?.onMoreClick() }
        addView(more)
    }

    fun setHeadlineClickListener(listener: HeadlineClickListener) {
        mListener = listener
    }

    fun setData(list: List<HeadlineBean>?) {
        // Stopping and clearing first keeps a second call from adding to the old children or
        // flipping through them.
        mFlipper.stopFlipping()
        mFlipper.removeAllViews()
        mList = list ?: emptyList()
        mList.forEach {
            val text = TextView(context)
            text.text = it.title
            text.setSingleLine()
            mFlipper.addView(text)
        }
        // With one headline or none the text stays still; two or more flip every 3 s.
        if (mList.size > 1) {
            mFlipper.startFlipping()
        }
    }

    interface HeadlineClickListener {
        fun onMoreClick()
        fun onHeadlineClick(headline: HeadlineBean?)
    }
}
