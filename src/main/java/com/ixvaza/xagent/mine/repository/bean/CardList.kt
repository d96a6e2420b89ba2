package com.ixvaza.xagent.mine.repository.bean

import java.io.Serializable

/**
 * One settlement card of CardListResult.getDataList. Nothing reads its fields yet.
 */
class CardList : Serializable
