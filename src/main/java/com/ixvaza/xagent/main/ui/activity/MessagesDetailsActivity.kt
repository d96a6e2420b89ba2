/*
 * Fills the notice detail screen from its launch intent. initView sets the back icon and the
 * title, then copies the three string extras into their text views; no listeners are set and no
 * data is loaded.
 */
package com.ixvaza.xagent.main.ui.activity

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

import kotlinx.android.synthetic.main.activity_messages_details.*

/**
 * 公告详情: shows the "title", "content" and "time" extras of a notice.
 */
class MessagesDetailsActivity : BaseActivity() {

    override fun layoutID() = R.layout.activity_messages_details

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        setCenterTitle(R.string.title_messages_details)
        // A missing extra comes back as null, and a null text leaves that view empty.
        id_activity_messages_details_title?.text = intent.getStringExtra("title")
        id_activity_messages_details_time?.text = intent.getStringExtra("time")
        id_activity_messages_details_content?.text = intent.getStringExtra("content")
    }

    override fun initListener() {}

    override fun initData() {}
}
