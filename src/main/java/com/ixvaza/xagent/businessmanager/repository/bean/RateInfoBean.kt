/*
 * Holds a set of rate values as nullable text properties and has no logic of its own. Every
 * property starts as null and stays null until something assigns it. Nothing checks format or
 * range, so code that reads a value must handle both null and text that does not parse as a
 * number. The names follow a prefix-plus-suffix pattern, so related groups line up by name rather
 * than through any nested type.
 */
package com.ixvaza.xagent.businessmanager.repository.bean

/**
 * This is a plain class rather than a data class, so equals and hashCode compare identity, and two
 * beans holding the same values are not equal. It has a no-argument constructor and is filled in
 * property by property.
 */
class RateInfoBean {
    var agentNum: String? = null
    var agentTailMoneyPro: String? = null
    /**
     * The 34 properties starting with dPos use exactly the same suffix set, in the same order, as
     * the 34 starting with mPos below.
     */
    var dPosDjD: String? = null
    var dPosDjFj: String? = null
    var dPosDjT: String? = null
    var dPosEwmD: String? = null
    var dPosEwmT: String? = null
    var dPosHdDjD: String? = null
    var dPosHdDjFj: String? = null
    var dPosHdDjT: String? = null
    var dPosHdEwmD: String? = null
    var dPosHdEwmT: String? = null
    var dPosHdJjD: String? = null
    var dPosHdJjFd: String? = null
    var dPosHdJjFj: String? = null
    var dPosHdJjT: String? = null
    var dPosHdWxD: String? = null
    var dPosHdWxT: String? = null
    var dPosHdYDD: String? = null
    var dPosHdYDT: String? = null
    var dPosHdYJD: String? = null
    var dPosHdYJT: String? = null
    var dPosHdZfbD: String? = null
    var dPosHdZfbT: String? = null
    var dPosJjD: String? = null
    var dPosJjFd: String? = null
    var dPosJjFj: String? = null
    var dPosJjT: String? = null
    var dPosWxD: String? = null
    var dPosWxT: String? = null
    var dPosYDD: String? = null
    var dPosYDT: String? = null
    var dPosYJD: String? = null
    var dPosYJT: String? = null
    var dPosZfbD: String? = null
    var dPosZfbT: String? = null
    var distributionRatio: String? = null
    /**
     * This group has only the Dj and Jj suffix variants, seven properties in all.
     */
    var dqHPosDjD: String? = null
    var dqHPosDjFj: String? = null
    var dqHPosDjT: String? = null
    var dqHPosJjD: String? = null
    var dqHPosJjFd: String? = null
    var dqHPosJjFj: String? = null
    var dqHPosJjT: String? = null
    /**
     * The 17 dqPos properties repeat the dPos suffixes that have no Hd in them.
     */
    var dqPosDjD: String? = null
    var dqPosDjFj: String? = null
    var dqPosDjT: String? = null
    var dqPosEwmD: String? = null
    var dqPosEwmT: String? = null
    var dqPosJjD: String? = null
    var dqPosJjFd: String? = null
    var dqPosJjFj: String? = null
    var dqPosJjT: String? = null
    var dqPosWxD: String? = null
    var dqPosWxT: String? = null
    var dqPosYDD: String? = null
    var dqPosYDT: String? = null
    var dqPosYJD: String? = null
    var dqPosYJT: String? = null
    var dqPosZfbD: String? = null
    var dqPosZfbT: String? = null
    var mPosDjD: String? = null
    var mPosDjFj: String? = null
    var mPosDjT: String? = null
    var mPosEwmD: String? = null
    var mPosEwmT: String? = null
    var mPosHdDjD: String? = null
    var mPosHdDjFj: String? = null
    var mPosHdDjT: String? = null
    var mPosHdEwmD: String? = null
    var mPosHdEwmT: String? = null
    var mPosHdJjD: String? = null
    var mPosHdJjFd: String? = null
    var mPosHdJjFj: String? = null
    var mPosHdJjT: String? = null
    var mPosHdWxD: String? = null
    var mPosHdWxT: String? = null
    var mPosHdYDD: String? = null
    var mPosHdYDT: String? = null
    var mPosHdYJD: String? = null
    var mPosHdYJT: String? = null
    var mPosHdZfbD: String? = null
    var mPosHdZfbT: String? = null
    var mPosJjD: String? = null
    var mPosJjFd: String? = null
    var mPosJjFj: String? = null
    var mPosJjT: String? = null
    var mPosWxD: String? = null
    var mPosWxT: String? = null
    var mPosYDD: String? = null
    var mPosYDT: String? = null
    var mPosYJD: String? = null
    var mPosYJT: String? = null
    var mPosZfbD: String? = null
    var mPosZfbT: String? = null
    /**
     * Like the rest, these last three hold text, so any amount in them is not a number until it is
     * parsed.
     */
    var rateType: String? = null
    var returnMoney: String? = null
    var returnObject: String? = null
}
