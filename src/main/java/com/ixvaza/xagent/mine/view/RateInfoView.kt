package com.ixvaza.xagent.mine.view

/**
 * The rate info step; AuthPresenter reports nothing to it yet.
 */
interface RateInfoView
