/*
 * Keeps one spinner dialog per Activity in a WeakHashMap keyed by the Activity. show creates the
 * dialog or reuses it; dismiss takes it out of the map and closes it.
 */
package com.ixvaza.xagent.uikit.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.ProgressBar
import java.util.WeakHashMap

/** Loading spinner shown over an Activity while a request runs; one per Activity. */
object LoadDialog {

    private val dialogs = WeakHashMap<Activity, Dialog>()

    @JvmStatic
    fun show(activity: Activity?) {
        // A finishing Activity gets no dialog, and none is cached for it.
        if (activity == null || activity.isFinishing) return
        var dialog = dialogs[activity]
        if (dialog == null) {
            dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(ProgressBar(activity))
            dialog.setCanceledOnTouchOutside(false)
            dialogs[activity] = dialog
        }
        // Repeated show calls during a load show the dialog only once, and a single dismiss closes
        // it.
        if (!dialog.isShowing) dialog.show()
    }

    @JvmStatic
    fun dismiss(activity: Activity?) {
        if (activity == null) return
        // The dialog is removed from the map even if it isn't showing, so the next show builds a
        // fresh one.
        val dialog = dialogs.remove(activity)
        // A destroyed Activity has no window left to dismiss from, so the call is skipped there.
        if (dialog != null && dialog.isShowing && !activity.isDestroyed) dialog.dismiss()
    }
}
