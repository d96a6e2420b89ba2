package com.ixvaza.xagent.mine.view

import com.ixvaza.xagent.mine.repository.bean.response.CardBinResult

/**
 * The card BIN of a card number.
 */
interface CardBinIView {
    fun onCardBin(result: CardBinResult?)
}
