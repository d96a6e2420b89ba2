/*
 * Builds and shows the app's modal prompts from a stateless object. Most methods chain
 * OverallDiglog builder setters and then either start a given Activity class, dial a number
 * through Utils.callPhone, or pass both clicks to a listener the caller supplies. The others
 * create a plain Dialog with CenterCompatDialogTheme and call showBottomDialog to inflate a layout
 * and size the window. That call sets the content view, so it must come before any findViewById on
 * the returned view; buttons are wired by id and show is called last. showMainTipsDialog also runs
 * a CountTime countdown, which reports through MainButtonListener and keeps its button inert until
 * the timer finishes.
 */
package com.ixvaza.xagent.component

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvaza.xagent.R

import com.ixvaza.xagent.component.common.SettingPreference
import com.ixvaza.xagent.component.common.callback.ButtonOnClickListener
import com.ixvaza.xagent.component.util.PhoneUtils
import com.ixvaza.xagent.component.util.Utils
import com.ixvaza.xagent.component.util.VerifyUtils
import com.ixvaza.xagent.uikit.widget.OverallDiglog

/**
 * 封装弹框
 */
object CenterDialog {

    /**
     * Receives countdown callbacks from CountTime: each tick passes the whole seconds left, and
     * the finish call comes once when the timer ends.
     */
    interface MainButtonListener {
        fun onSendSMSTick(time: Long)
        fun onSendSmsFinish()
    }

    /**
     * Adapts CountDownTimer to MainButtonListener. It runs for millisInFuture, ticks every
     * countDownInterval milliseconds and forwards each event to the listener held in mListener.
     */
    private class CountTime( listener: MainButtonListener,
                             millisInFuture: Long,
                             countDownInterval: Long
    ): CountDownTimer( millisInFuture, countDownInterval) {
        private var mListener = listener

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 4999 ms left shows 4 and anything under 1000 ms shows
            // 0.
            val second = millisUntilFinished / 1000
            mListener?.onSendSMSTick(second)
        }

        override fun onFinish() {
            mListener?.onSendSmsFinish()
        }
    }

    /**
     * 认证提示
     */
    fun authDialog(activity: Activity, cls: Class<*>) {

        // The right button dismisses this prompt and then opens cls from the given activity; the
        // left button only dismisses. setCancel(true) also lets the user close the prompt without
        // either button.
        OverallDiglog(activity, 3)
                .setTitle("请先实名认证")
                .setContent("实名认证后可继续操作")
                .setCancel(true)
                .setRightButtonText("去认证")
                .setLeftButtonText("取消")
                .setButtonOnClickListener(object : OverallDiglog.ButtonOnClickListener() {
                    override fun onRightClick(dialog: OverallDiglog) {
                        super.onRightClick(dialog)
                        dialog.dismiss()
                        // The Intent has no flags or extras, so cls opens with default launch
                        // behaviour on top of the calling activity; Android throws
                        // ActivityNotFoundException if cls is not a declared activity.
                        val intent = Intent(activity, cls)
                        activity.startActivity(intent)
                    }

                    override fun onLeftClick(dialog: OverallDiglog) {
                        super.onLeftClick(dialog)
                        dialog.dismiss()
                    }
                })
                .show()

    }

    /**
     * 验证
     */
    fun authFaceDialog(activity: Activity, cls: Class<*>) {

        // Same flow as authDialog (dismiss, then start cls on the right button; left just
        // dismisses), with different title and content.
        OverallDiglog(activity, 3)
                .setTitle("请先验证人脸")
                .setContent("人脸认证后可继续操作")
                .setCancel(true)
                .setRightButtonText("去认证")
                .setLeftButtonText("取消")
                .setButtonOnClickListener(object : OverallDiglog.ButtonOnClickListener() {
                    override fun onRightClick(dialog: OverallDiglog) {
                        super.onRightClick(dialog)
                        dialog.dismiss()
                        val intent = Intent(activity, cls)
                        activity.startActivity(intent)
                    }

                    override fun onLeftClick(dialog: OverallDiglog) {
                        super.onLeftClick(dialog)
                        dialog.dismiss()
                    }
                })
                .show()

    }


    /**
     * 绑定账户提示
     */
    fun authBindSettDialog(activity: Activity, cls: Class<*>) {

        // Same dismiss-then-navigate flow as authDialog, used to send the user to the screen given
        // by cls.
        OverallDiglog(activity, 3)
                .setTitle("提示")
                .setContent("该账户需补全结算信息")
                .setCancel(true)
                .setRightButtonText("去补全")
                .setLeftButtonText("取消")
                .setButtonOnClickListener(object : OverallDiglog.ButtonOnClickListener() {
                    override fun onRightClick(dialog: OverallDiglog) {
                        super.onRightClick(dialog)
                        dialog.dismiss()
                        val intent = Intent(activity, cls)
                        activity.startActivity(intent)
                    }

                    override fun onLeftClick(dialog: OverallDiglog) {
                        super.onLeftClick(dialog)
                        dialog.dismiss()
                    }
                })
                .show()

    }

    /**
     * 提示继续
     */
    fun continueAuthDialog(
            activity: Activity,
            listener: OverallDiglog.ButtonOnClickListener
    ) {

        // Nothing here dismisses the prompt; the supplied listener receives the OverallDiglog in
        // its click callbacks and decides, as the inline listeners in this object do by calling
        // dismiss.
        OverallDiglog(activity, 3)
                .setTitle("提示")
                .setContent("是否继续上次商户进件")
                .setCancel(true)
                .setRightButtonText("继续")
                .setLeftButtonText("取消")
                .setButtonOnClickListener(listener)
                .show()

    }


    /**
     * 删除 or 继续填写提示
     */
    fun cooperationPartnerDialog(
            activity: Activity,
            listener: OverallDiglog.ButtonOnClickListener
    ) {

        // The left button is the delete choice here, so the caller's onLeftClick handles deletion
        // and onRightClick handles continuing.
        OverallDiglog(activity, 3)
                .setTitle("提示")
                .setContent("是否继续填写信息")
                .setCancel(true)
                .setRightButtonText("继续")
                .setLeftButtonText("删除")
                .setButtonOnClickListener(listener)
                .show()

    }


    /**
     * 自动识别提示
     */
    fun merchantScanDialog(
            activity: Activity,
            listener: OverallDiglog.ButtonOnClickListener
    ) {
        // Both choices go to the caller's listener, so onRightClick starts the automatic
        // recognition and onLeftClick handles the refusal.
        OverallDiglog(activity, 3)
                .setTitle("提示")
                .setContent("此处信息可以自动识别，是否自动识别")
                .setCancel(true)
                .setRightButtonText("自动识别")
                .setLeftButtonText("取消")
                .setButtonOnClickListener(listener)
                .show()

    }



    /**
     * 统一提示弹框
     */
    fun publicDialog(
        activity: Activity?,
        text: String,
        right: String,
        left: String,
        listener: OverallDiglog.ButtonOnClickListener) {

        // The left text sets both cancelability and left-button visibility. Example: left = ""
        // gives setCancel(false) and a hidden left button, so the right button is the only way
        // out; any non-empty left shows both buttons and allows cancel.
        OverallDiglog(activity, 3)
            .setTitle("提示")
            .setContent(text)
            .setCancel(if (VerifyUtils.isNullOrEmpty(left)) false else true)
            .setRightButtonText(right)
            .setLeftButtonText(left)
            .setLeftButtonVisibility(if (VerifyUtils.isNullOrEmpty(left)) false else true)
            .setButtonOnClickListener(listener)
            .show()
    }

    /**
     * Single-button notice: the left button is hidden, the prompt cannot be cancelled, and neither
     * right text nor listener is set, so the button label and click result come from
     * OverallDiglog's own defaults.
     */
    fun publicDialog(activity: Activity?,text: String) {

        OverallDiglog(activity, 3)
                .setTitle("提示")
                .setLeftButtonVisibility(false)
                .setContent(text)
                .setCancel(false)
                .show()
    }

    /**
     * 拨打电话提示
     */
    fun callPhoneDialog(
            activity: Activity,
            callPhone: String?
    ) {

        // A null or empty number returns before any prompt is built, so nothing is shown.
        if (VerifyUtils.isNullOrEmpty(callPhone)) return

        OverallDiglog(activity, 3)
                .setTitle("提示")
                .setContent("确认拨打客服电话吗？\n" + callPhone)
                .setCancel(true)
                .setRightButtonText("拨打")
                .setLeftButtonText("取消")
                .setButtonOnClickListener(object : OverallDiglog.ButtonOnClickListener() {
                    override fun onRightClick(dialog: OverallDiglog) {
                        super.onRightClick(dialog)
                        dialog.dismiss()
                        Utils.callPhone(activity, callPhone)
                    }

                    override fun onLeftClick(dialog: OverallDiglog) {
                        super.onLeftClick(dialog)
                        dialog.dismiss()
                    }
                })
                .show()

    }

    /**
     * 修改商户费率
     */
    fun merchantChangeRateDialog(
        activity: Activity,
        listener: OverallDiglog.ButtonOnClickListener
    ) {

        // Confirm and cancel both go to the caller's listener; this method only sets the texts.
        OverallDiglog(activity, 3)
            .setTitle("提示")
            .setContent("是否修改为此费率")
            .setCancel(true)
            .setRightButtonText("确定")
            .setLeftButtonText("取消")
            .setButtonOnClickListener(listener)
            .show()
    }

    /**
     * 撤销说明
     */
    fun revokeExplain(activity: Activity, content: String) {

        // Shows caller text left-aligned with the left button hidden and no listener set, so the
        // remaining button uses OverallDiglog's default handling.
        OverallDiglog(activity, 3)
                .setTitle("撤销说明")
                .setContent(content)
                .setCancel(true)
                .setTextGravityLeft()
                .setLeftButtonVisibility(false)
                .show()
    }

    /**
     * Custom-layout variant of the call prompt. The close control only dismisses, and the call
     * button dismisses and then dials callPhone.
     */
    fun showCallPhoneDialog(activity: Activity, callPhone: String?) {

        val dialog = Dialog(activity, R.style.CenterCompatDialogTheme)
        val inflate = showBottomDialog(R.layout.dialog_customer_service, activity, dialog, 0, Gravity.CENTER)
        val hintView = inflate.findViewById<View>(R.id.dialog_customer_service_text) as TextView
        // The displayed text is callPhone followed by the stored customer_phoneZNum preference
        // (default ""), but only callPhone is dialled.
        hintView.text = "遇到问题请拨打~\n ${callPhone}${SettingPreference.get("customer_phoneZNum", "")}"
        inflate.findViewById<View>(R.id.dialog_customer_service_close).setOnClickListener { dialog.dismiss() }
        inflate.findViewById<View>(R.id.dialog_customer_service_button).setOnClickListener {
            dialog.dismiss()
            Utils.callPhone(activity, callPhone)
        }
        dialog.show()
    }

    /**
     * 客服电话
     */
    fun callCusServicePhoneDialog(
            activity: Activity,
            callPhone: String?,
            hint: String?) {

        if (VerifyUtils.isNullOrEmpty(callPhone)) return

        OverallDiglog(activity, 3)
                .setTitle("提示")
                .setContent("确认拨打客服电话吗？\n" + hint)
                .setCancel(true)
                .setRightButtonText("拨打")
                .setLeftButtonText("取消")
                .setButtonOnClickListener(object : OverallDiglog.ButtonOnClickListener() {
                    override fun onRightClick(dialog: OverallDiglog) {
                        super.onRightClick(dialog)
                        dialog.dismiss()
                        Utils.callPhone(activity, callPhone)
                    }

                    override fun onLeftClick(dialog: OverallDiglog) {
                        super.onLeftClick(dialog)
                        dialog.dismiss()
                    }
                })
                .show()

    }

    /**
     * 拨打客服电话提示
     */
    fun callPhoneDialog(activity: Activity?, callPhone: String?, hint: String) {

        if (VerifyUtils.isNullOrEmpty(callPhone)) return

        OverallDiglog(activity, 3)
                .setTitle("提示")
                .setContent("\n" + hint + "\n" + callPhone)
                .setCancel(true)
                .setRightButtonText("拨打")
                .setLeftButtonText("取消")
                .setButtonOnClickListener(object : OverallDiglog.ButtonOnClickListener() {
                    override fun onRightClick(dialog: OverallDiglog) {
                        super.onRightClick(dialog)
                        dialog.dismiss()
                        Utils.callPhone(activity, callPhone)
                    }

                    override fun onLeftClick(dialog: OverallDiglog) {
                        super.onLeftClick(dialog)
                        dialog.dismiss()
                    }
                })
                .show()

    }

    /**
     * 开通隐私协议等
     */
    fun showPolicyProtocolDialog(activity: Activity, url: String, listener: ButtonOnClickListener) {
        // setCancelable(false) stops the back key from closing the dialog, so the user can leave
        // only through the yes or no button.
        val dialog = Dialog(activity, R.style.CenterCompatDialogTheme)
        dialog.setCancelable(false)
        val inflate = showBottomDialog(R.layout.dialog_policy, activity, dialog, 0, Gravity.CENTER)
        val webview = inflate.findViewById<View>(R.id.id_dialog_policy_webview) as WebView
        // The web view shows the caller's url as the agreement body.
        webview!!.loadUrl(url)
        // Each button calls the listener before dismissing, so the callback runs while the dialog
        // is still showing.
        inflate.findViewById<View>(R.id.id_dialog_button_yes).setOnClickListener {
            listener!!.onYesOnClick()
            dialog.dismiss()
        }
        inflate.findViewById<View>(R.id.id_dialog_button_no).setOnClickListener {
            listener!!.onNoOnClick()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 代金券说明
     */
    fun voucherDialog(activity: Activity, confirmDismiss: Boolean, listener: ButtonOnClickListener) {
        // Body text comes from the voucherExplain preference, falling back to "" when unset.
        val dialog = Dialog(activity, R.style.CenterCompatDialogTheme)
        val inflate = showBottomDialog(R.layout.dialog_voucher_hint, activity, dialog, 0, Gravity.CENTER)
        val hintView = inflate.findViewById<View>(R.id.id_hint) as TextView
        hintView.text = SettingPreference.get("voucherExplain", "").toString()
        // Cancel always calls onNoOnClick and then dismisses.
        inflate.findViewById<View>(R.id.id_cancel).setOnClickListener {
            listener!!.onNoOnClick()
            dialog.dismiss()
        }
        inflate.findViewById<View>(R.id.id_confirm).setOnClickListener {
            listener!!.onYesOnClick()
            // When confirmDismiss is false the dialog stays open after onYesOnClick, so a confirm
            // alone does not close it.
            if (confirmDismiss) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }


    /**
     * 补充信息弹框
     */
    fun supplementInfoDialog(activity: Activity, listener: ButtonOnClickListener) {
        // The upload button maps to onNoOnClick and the audit button maps to onYesOnClick; both
        // dismiss the dialog after the callback.
        val dialog = Dialog(activity, R.style.CenterCompatDialogTheme)
        val inflate = showBottomDialog(R.layout.supplement_info_dialog, activity, dialog, 0, Gravity.CENTER)

        inflate.findViewById<View>(R.id.supplement_info_dialog_bt_upload).setOnClickListener {
            listener!!.onNoOnClick()
            dialog.dismiss()
        }
        inflate.findViewById<View>(R.id.supplement_info_dialog_bt_audit).setOnClickListener {
            listener!!.onYesOnClick()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 注销SN弹框提示
     */
    fun removeSnDialog(activity: Activity, hint: String) {
        // Single-button result notice: hint fills the text and the sure button only dismisses.
        val dialog = Dialog(activity, R.style.CenterCompatDialogTheme)
        val inflate = showBottomDialog(R.layout.dialog_remove_sn_result, activity, dialog, 0, Gravity.CENTER)
        val hintView = inflate.findViewById<View>(R.id.id_remove_sn_hint) as TextView
        hintView.text = hint
        inflate.findViewById<View>(R.id.id_remove_sn_sure).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 主菜单弹框提示
     */
    fun showMainTipsDialog(activity: Activity, bean: HuaShuBean?, listener: ButtonOnClickListener) {
        // canClose is captured by both the button click handler and the countdown listener; a
        // timer sets it false and onSendSmsFinish sets it back to true.
        var canClose = true
        val dialog = Dialog(activity, R.style.CenterCompatDialogTheme)
        // Disabling outside touch and the back key makes the main button the only way to close
        // this dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val inflate = showBottomDialog(R.layout.dialog_main_tips, activity, dialog, 0, Gravity.CENTER)

        // A non-null url shows the web view container and hides the plain text; otherwise the text
        // shows and the web container is hidden. The content text is set either way.
        if (bean?.url != null) {
            (inflate.findViewById<View>(R.id.id_dialog_main_tips_content) as TextView).setVisibility(View.GONE)
            (inflate.findViewById<View>(R.id.id_dialog_main_tips_webview_ll) as LinearLayout).setVisibility(View.VISIBLE)
            val webview = inflate.findViewById<View>(R.id.id_dialog_main_tips_webview) as WebView
            if (webview != null) {
                webview.loadUrl(bean?.url)
            }
        } else {
            (inflate.findViewById<View>(R.id.id_dialog_main_tips_content) as TextView).setVisibility(View.VISIBLE)
            (inflate.findViewById<View>(R.id.id_dialog_main_tips_webview_ll) as LinearLayout).setVisibility(View.GONE)

        }
        (inflate.findViewById<View>(R.id.id_dialog_main_tips_title) as TextView).setText(bean?.title)
        var contentText: String? = null
        if (bean != null && bean?.content != null) {
            // Replaces the two-character sequence backslash-n with a space and a real newline.
            // Example: content a\nb, stored with a literal backslash, shows as "a " then "b" on
            // the next line.
            contentText = if (bean?.content != null) bean?.content!!.replace("\\n", " \n") else null
        }
        (inflate.findViewById<View>(R.id.id_dialog_main_tips_content) as TextView).setText(contentText)
        val buttonContent = inflate.findViewById<View>(R.id.id_dialog_main_button_text) as TextView
        buttonContent.setText(bean?.button)
        // Clicks do nothing while canClose is false. Once it is true the dialog is dismissed first
        // and then onYesOnClick runs.
        inflate.findViewById<TextView>(R.id.id_dialog_main_button_text).setOnClickListener {
            //倒计时结束后才能关闭弹框
            if (canClose) {
                dialog.dismiss()
                listener.onYesOnClick()
            }
        }
        // A countdown runs only when time is non-null and non-empty. Otherwise canClose stays
        // true and the button closes the dialog straight away.
        if (bean?.time != null && "" != bean?.time) {
            // From here the button ignores clicks until onSendSmsFinish runs, and each tick writes
            // the seconds left over the button label.
            canClose = false
            val mainButtonListener = object : MainButtonListener {
                override fun onSendSMSTick(time: Long) {
                    inflate.findViewById<TextView>(R.id.id_dialog_main_button_text).text = time.toString()
                }

                override fun onSendSmsFinish() {
                    canClose = true
                    // When the countdown ends, the label goes back to bean.button, or to a fixed
                    // default when button is null or empty.
                    if (bean?.button != null && bean?.button != "") {
                        inflate.findViewById<TextView>(R.id.id_dialog_main_button_text).text = bean?.button
                    } else {
                        inflate.findViewById<TextView>(R.id.id_dialog_main_button_text).text = "确定"
                    }
                }
            }

            // time is read as whole seconds and converted to milliseconds with one tick per
            // second; "5" gives a 5000 ms timer. toLong throws NumberFormatException when time is
            // not a whole number.
            val count = CountTime(mainButtonListener, bean?.time!!.toLong() * 1000, 1000)
            count.start()
        }
        dialog.show()
    }


    /**
     * 弹框样式处理
     */
    fun showBottomDialog(layout: Int, activity: Context, dialog: Dialog, animation: Int, gravity: Int): View {
        // The layout is inflated without a parent, so its root layout params do not apply until it
        // becomes the dialog content in the next line.
        val inflate = View.inflate(activity, layout, null)
        dialog.setContentView(inflate)
        val dialogWindow = dialog.window
        dialogWindow?.setGravity(gravity)
        val lp = dialogWindow?.attributes
        // Clearing the decor padding lets the width set below reach the screen edges instead of
        // being inset by the window theme.
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        // Width always matches the screen. Height becomes full screen only for Gravity.TOP; for
        // the CENTER gravity used in this object it stays as the window and layout decide.
        lp?.width = PhoneUtils.getScreenWidth(AppContext.get())
        if (gravity == Gravity.TOP) lp?.height = PhoneUtils.getScreenHeight(AppContext.get())
        dialogWindow?.attributes = lp
        // Only a positive animation style id replaces the theme's window animations; every caller
        // here passes 0, so the theme default stays in use.
        if (animation > 0) {
            dialogWindow?.setWindowAnimations(animation)
        }
        return inflate
    }
}
