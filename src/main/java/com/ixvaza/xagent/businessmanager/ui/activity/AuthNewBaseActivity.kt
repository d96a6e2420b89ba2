/*
 * Works like the older auth shell, but it extends OCRandPhotoActivity and has four titles and a
 * four-step indicator that includes a third step. Subclasses provide a layout, a step number and
 * three setup hooks, which initView calls after it fills the ViewFlipper and sets the title and
 * check marks. Extra helpers let subclasses show further step views in the indicator, reveal a
 * type selector and set radio button labels. These helpers only act on views found by id in the
 * base layout, and any view that is missing is skipped without error.
 */
package com.ixvaza.xagent.businessmanager.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.ixvaza.xagent.R
import com.ixvaza.xagent.uikit.widget.chartview.UIUtils

abstract class AuthNewBaseActivity : OCRandPhotoActivity() {

    //初始化View
    abstract fun authInitView()
    //初始化Listener
    abstract fun authInitListener()
    //初始化Data
    abstract fun authInitData()

    abstract fun authLayoutID(): Int

    /**
     * Values 1, 2 and 3 pick specific titles, and any other non-zero value gets the fourth string.
     * A value of 0 skips both the title and the indicator.
     */
    abstract fun authTypeBefore(): Int

    override fun layoutID(): Int = R.layout.activity_auth_new_base

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        // Adding the layout first lets authInitView find its views.
        if (authLayoutID() != 0)setAuthContentView(authLayoutID())

        if (authTypeBefore() != 0) {
            setCenterTitle(
                    when (authTypeBefore()) {
                        1 -> R.string.text_new_info_input
                        2 -> R.string.text_new_settlement_info
                        3 -> R.string.text_rate_info
                        else -> R.string.text_rate_policy
                    }
            )

            onTypeView(authTypeBefore())
        }

        // The hooks run in the order view, listener, data, so listener setup can rely on the views
        // found in authInitView.
        authInitView()
        authInitListener()
        authInitData()
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    /**
     * Makes all four supp step views and their four text labels visible. Nothing in this class
     * hides them again, so the call is one-way.
     */
    fun showAllStepLayout(){
        findViewById<View>(R.id.id_activity_auth_base_supp_one)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.id_activity_auth_base_supp_two)?.visibility = View.VISIBLE
        findViewById<View>(R.id.id_activity_auth_base_supp_three)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.id_activity_auth_base_supp_four)?.visibility = View.VISIBLE

        findViewById<View>(R.id.id_activity_auth_txt_supp_one)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.id_activity_auth_txt_supp_two)?.visibility = View.VISIBLE
        findViewById<View>(R.id.id_activity_auth_txt_supp_three)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.id_activity_auth_txt_supp_four)?.visibility = View.VISIBLE

        // Only the left and right padding change, to 28dp for the line row and 15dp for the text
        // row, and the top and bottom are set to 0. UIUtils.dp2px converts each value for the
        // screen density.
        findViewById<LinearLayout>(R.id.id_base_line_view)?.setPadding(UIUtils.dp2px(this, 28), 0, UIUtils.dp2px(this, 28), 0)
        findViewById<LinearLayout>(R.id.id_base_text_view)?.setPadding(UIUtils.dp2px(this, 15), 0, UIUtils.dp2px(this, 15), 0)
    }


    /**
     * Only shows the layout. Its radio labels come from setRadioText.
     */
    fun showTypeLayout(){
        findViewById<LinearLayout>(R.id.id_activity_add_agent_type_layout)?.visibility = View.VISIBLE
    }

    /**
     * Labels are set by position (one, person, two), and any button that is not found is skipped.
     */
    fun setRadioText(oneText :String, personText :String, twoText :String){
        findViewById<RadioButton>(R.id.id_merchant_type_radio_group_one)?.text = oneText
        findViewById<RadioButton>(R.id.id_merchant_type_radio_group_person)?.text = personText
        findViewById<RadioButton>(R.id.id_merchant_type_radio_group_two)?.text = twoText
    }

    /**
     * The view fills the flipper with weight 1. It is dropped without error if the flipper id is
     * absent.
     */
    fun setAuthContentView(view: View) {
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)

        val viewFlipper = findViewById<ViewFlipper>(R.id.id_activity_auth_base_viewflipper)
        viewFlipper?.addView(view, params)
    }

    fun setAuthContentView(layoutResID: Int) {
        // Inflating with a null parent discards the root XML layout params in favour of the ones
        // set above.
        setAuthContentView(LayoutInflater.from(this).inflate(layoutResID, null))
    }

    /**
     * Steps one to three show their check once type reaches that step, while step four needs
     * exactly 4. For example, type 3 shows checks one, two and three and the no-check view for
     * four, and type 4 checks all of them.
     */
    fun onTypeView(type: Int) {
        findViewById<ImageView>(R.id.id_activity_auth_base_one_check)?.visibility = if (type >= 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.id_activity_auth_base_one_nocheck)?.visibility = if (type >= 1) View.GONE else View.VISIBLE

        findViewById<ImageView>(R.id.id_activity_auth_base_two_check)?.visibility = if (type >= 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.id_activity_auth_base_two_nocheck)?.visibility = if (type >= 2) View.GONE else View.VISIBLE

        findViewById<ImageView>(R.id.id_activity_auth_base_three_check)?.visibility = if (type >= 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.id_activity_auth_base_three_nocheck)?.visibility = if (type >= 3) View.GONE else View.VISIBLE

        findViewById<ImageView>(R.id.id_activity_auth_base_four_check)?.visibility = if (type == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.id_activity_auth_base_four_nocheck)?.visibility = if (type == 4) View.GONE else View.VISIBLE
    }



}
