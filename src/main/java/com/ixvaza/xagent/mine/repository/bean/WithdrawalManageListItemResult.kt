package com.ixvaza.xagent.mine.repository.bean

/**
 * One row of WithdrawalManageListResult.getDataList. Nothing reads its fields yet.
 */
class WithdrawalManageListItemResult
