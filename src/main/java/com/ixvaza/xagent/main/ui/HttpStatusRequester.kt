/*
 * Checks in the background whether an address answers with a successful HTTP status and reports a
 * yes/no answer to an optional listener on the main thread. The listener set with
 * setAsyncTaskListener gets onPreExecute before the work starts and onResult afterwards.
 * doInBackground returns 1 or 0, and onPostExecute turns only 1 into true.
 */
package com.ixvaza.xagent.main.ui

import android.os.AsyncTask

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request

class HttpStatusRequester :
        AsyncTask<String, String, Int?>() {

    override fun onPreExecute() {
        super.onPreExecute()

        if (mAsyncTaskListener != null) {
            mAsyncTaskListener!!.onPreExecute()
        }
    }

    override fun onPostExecute(result: Int?) {
        super.onPostExecute(result)

        if (mAsyncTaskListener != null) {
            mAsyncTaskListener!!.onResult(result != null && result == 1)
        }
    }

    override fun doInBackground(vararg params: String): Int? {

        val url = params[0]

        var isSuccessful = 0
        // Only the first four characters are compared, so any address beginning with "file" counts
        // as reachable without a request.
        if (url.substring(0 , 4) != "file") {
            try {
                val okHttpClient = OkHttpClient()
                val request = Request.Builder().url(url).build()
                val response = okHttpClient.newCall(request).execute()
                // OkHttp treats any 2xx status as successful; redirects that end in a 2xx also
                // pass.
                isSuccessful = if (response.isSuccessful) {
                    1
                } else {
                    0
                }
                // Closing releases the response body and its connection.
                response.close()
            } catch (e: IOException ) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                // A malformed address counts as unreachable.
                e.printStackTrace()
            }

        } else {
            isSuccessful = 1
        }

        return isSuccessful
    }

    private var mAsyncTaskListener: OnAsyncTaskListener? = null

    fun setAsyncTaskListener(asyncTaskListener: OnAsyncTaskListener): HttpStatusRequester {
        this.mAsyncTaskListener = asyncTaskListener
        return this
    }

    interface OnAsyncTaskListener {
        fun onPreExecute()
        fun onResult(isSuccessful: Boolean)
    }
}
