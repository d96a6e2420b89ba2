package com.ixvaza.xagent.main.ui.activity

/** Web page of a home grid item (nav id "63"): the "url" extra, shown by UrlActivity. */
class FeaturesUrlActivity : UrlActivity()
