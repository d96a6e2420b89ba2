package com.ixvaza.xagent.main.ui.activity

/** 团油 web page (nav id "64" or the "$" banner): the "url" extra, shown by UrlActivity. */
class TuanYouUrlActivity : UrlActivity()
