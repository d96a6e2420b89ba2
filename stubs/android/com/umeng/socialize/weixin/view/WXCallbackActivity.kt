/*
 * Stand-in for the Umeng share SDK's WeChat callback activity, which is not served by any registry;
 * sign-in/social services are not rebuilt here.
 */
package com.umeng.socialize.weixin.view

import android.app.Activity
import android.os.Bundle

open class WXCallbackActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
