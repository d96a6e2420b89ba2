/*
 * Wraps Toast.makeText as static methods for Java callers. The makeText pair only builds the toast
 * and returns it for the caller to show. longToast and requestFailed show the toast at once with
 * LENGTH_LONG. requestFailed takes its context from AppContext, so callers pass only the error.
 */
package com.ixvaza.xagent.uikit.widget

import android.content.Context
import android.widget.Toast

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.AppContext
import com.ixvaza.xagent.kernel.network.ResponseException

/** Toast helpers, static for the Java callers. */
object ToastUtils {

    @JvmStatic
    fun makeText(context: Context, text: CharSequence?, duration: Int): Toast = Toast.makeText(context, text, duration)

    @JvmStatic
    fun makeText(context: Context, resId: Int, duration: Int): Toast = Toast.makeText(context, resId, duration)

    @JvmStatic
    fun longToast(context: Context, text: CharSequence?) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun longToast(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }

    /** A request's failure: the server's msg for a ResponseException, else the generic failure text. */
    @JvmStatic
    fun requestFailed(error: Throwable) {
        // Only a ResponseException carries a server result to read msg from. Any other Throwable,
        // such as a failed connection, gets the fixed resource text.
        if (error is ResponseException) {
            longToast(AppContext.get(), error.baseResult.msg)
        } else {
            longToast(AppContext.get(), R.string.text_please_request_failure)
        }
    }
}
