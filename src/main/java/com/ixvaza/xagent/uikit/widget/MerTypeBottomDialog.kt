/*
 * A DialogFragment that builds a two-item list dialog and reports the choice to the listener given
 * to setBottomDialogListener. Whichever item is picked, it also posts a refresh event on RxBus.
 */
package com.ixvaza.xagent.uikit.widget

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.util.RxBus

/** Account-type chooser (traditional or electronic-signature POS) shown at the bottom of the screen. */
class MerTypeBottomDialog : DialogFragment() {

    /**
     * Not kept when the system recreates the fragment, so a recreated dialog has no listener until
     * one is set again.
     */
    private var listener: BottomDialogListener? = null

    fun setBottomDialogListener(listener: BottomDialogListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = arrayOf(getString(R.string.uikit_mer_type_tradition), getString(R.string.uikit_mer_type_sign))
        // Index 0 is the traditional item and any other index is the signature one, matching the
        // order of items.
        val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.uikit_mer_type_title)
                .setItems(items) { _, which ->
                    if (which == 0) listener?.onClickTradition() else listener?.onClickSign()
                    // The home grid reloads the menus of the new type.
                    RxBus.get().post("mertype_refresh", true)
                }
                .create()
        dialog.window?.setGravity(Gravity.BOTTOM)
        return dialog
    }

    interface BottomDialogListener {
        fun onClickTradition()
        fun onClickSign()
    }
}
