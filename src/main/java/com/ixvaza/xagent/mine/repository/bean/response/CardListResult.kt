/*
 * Pairs a nullable list of CardList items with a nature string; both default to null.
 */
package com.ixvaza.xagent.mine.repository.bean.response

import com.ixvaza.xagent.mine.repository.bean.CardList
import java.io.Serializable

class CardListResult : Serializable {

    var getDataList: List<CardList>? = null

    var nature: String? = null

}
