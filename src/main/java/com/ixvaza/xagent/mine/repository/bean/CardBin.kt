package com.ixvaza.xagent.mine.repository.bean

import java.io.Serializable

/**
 * The card BIN lookup of CardBinResult: the issuing bank and the card type of a card number.
 */
class CardBin : Serializable {
    var bankName: String? = null
    var cardType: String? = null
}
