package com.ixvaza.xagent.mine.repository.bean

import java.io.Serializable

/**
 * One row of ProfitDetailResult.list. Nothing reads its fields yet.
 */
class ProfitDetailBean : Serializable
