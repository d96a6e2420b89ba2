package com.ixvaza.xagent.main.ui.activity

import android.view.View
import android.webkit.URLUtil
import android.webkit.WebViewClient
import android.widget.TextView

import com.ixvaza.xagent.R
import com.ixvaza.xagent.component.common.base.BaseActivity
import com.ixvaza.xagent.main.ui.HttpStatusRequester

import kotlinx.android.synthetic.main.activity_url.*

/**
 * Web page screen: the title comes from the "titleName" extra; the "url" extra is first checked
 * with HttpStatusRequester, then loaded in the WebView, or a failure text is shown instead.
 */
open class UrlActivity : BaseActivity() {

    override fun layoutID() = R.layout.activity_url

    override fun initView() {
        setLeftImageView(R.drawable.icon_nav_back)
        findViewById<TextView>(R.id.id_title_bar_center_text)?.text = intent.getStringExtra("titleName")
        id_activity_url_web_view?.settings?.javaScriptEnabled = true
        id_activity_url_web_view?.webViewClient = WebViewClient()
    }

    override fun initListener() {}

    override fun initData() {
        val url = intent.getStringExtra("url")
        // HttpStatusRequester cuts the first 4 characters and builds an OkHttp request, so only
        // http(s) and file addresses are handed to it.
        if (url == null || !(URLUtil.isNetworkUrl(url) || url.startsWith("file"))) {
            showFailure()
            return
        }
        HttpStatusRequester().setAsyncTaskListener(object : HttpStatusRequester.OnAsyncTaskListener {
            override fun onPreExecute() {}

            override fun onResult(isSuccessful: Boolean) {
                if (isSuccessful) {
                    id_activity_url_web_view?.loadUrl(url)
                } else {
                    showFailure()
                }
            }
        }).execute(url)
    }

    private fun showFailure() {
        id_activity_url_web_view?.visibility = View.GONE
        id_activity_url_fail_text?.visibility = View.VISIBLE
    }
}
