/*
 * Carries one nullable CardBin value, null until assigned, in a Serializable wrapper.
 */
package com.ixvaza.xagent.mine.repository.bean.response

import com.ixvaza.xagent.mine.repository.bean.CardBin
import java.io.Serializable

class CardBinResult : Serializable {

    var cardBin: CardBin? = null

}
