package com.ixvaza.xagent.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * 微信回调Activity
 */
class WXEntryActivity : WXCallbackActivity()
