/*
 * Builds a shared shell for step-based screens. Subclasses supply a layout, a step number and
 * three setup hooks. initView adds the subclass layout into a ViewFlipper in the base layout, sets
 * the title and the check marks from the step number, and then runs the hooks. initListener and
 * initData are left empty, so subclass setup goes through the auth* hooks instead.
 */
package com.ixvaza.xagent.businessmanager.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewFlipper

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity

abstract class AuthBaseActivity : BaseActivity() {

    //初始化View
    abstract fun authInitView()
    //初始化Listener
    abstract fun authInitListener()
    //初始化Data
    abstract fun authInitData()

    /**
     * Layout resource placed into the flipper. Returning 0 skips inflation and leaves the flipper
     * empty.
     */
    abstract fun authLayoutID(): Int

    /**
     * Step number that picks the title and indicator state, and 0 leaves both untouched. initView
     * calls it up to three times, so a changing value could leave the title and indicator out of
     * step.
     */
    abstract fun authTypeBefore(): Int

    override fun layoutID(): Int = R.layout.activity_auth_base

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        // The content is added before authInitView runs, so views from the subclass layout can
        // already be found there.
        if (authLayoutID() != 0)setAuthContentView(authLayoutID())

        if (authTypeBefore() != 0) {
            setCenterTitle(
                    when (authTypeBefore()) {
                        1 -> R.string.text_info_input
                        2 -> R.string.text_settlement_info
                        else -> R.string.text_open_up_products
                    }
            )

            onTypeView(authTypeBefore())
        }

        authInitView()
        authInitListener()
        authInitData()
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    /**
     * The view fills the flipper with weight 1. If the flipper id is not found, the view is
     * dropped without error.
     */
    fun setAuthContentView(view: View) {
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)

        val viewFlipper = findViewById<ViewFlipper>(R.id.id_activity_auth_base_viewflipper)
        viewFlipper?.addView(view, params)
    }

    fun setAuthContentView(layoutResID: Int) {
        // With a null parent, the root layout params in the XML are ignored and the params above
        // are used instead.
        setAuthContentView(LayoutInflater.from(this).inflate(layoutResID, null))
    }

    /**
     * Steps one and two are cumulative (type >= n), but step four checks only on exactly 4. For
     * example, type 2 shows checks one and two and the no-check view for four.
     */
    fun onTypeView(type: Int) {
        findViewById<ImageView>(R.id.id_activity_auth_base_one_check)?.visibility = if (type >= 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.id_activity_auth_base_one_nocheck)?.visibility = if (type >= 1) View.GONE else View.VISIBLE

        findViewById<ImageView>(R.id.id_activity_auth_base_two_check)?.visibility = if (type >= 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.id_activity_auth_base_two_nocheck)?.visibility = if (type >= 2) View.GONE else View.VISIBLE

        findViewById<ImageView>(R.id.id_activity_auth_base_four_check)?.visibility = if (type == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.id_activity_auth_base_four_nocheck)?.visibility = if (type == 4) View.GONE else View.VISIBLE
    }



}
