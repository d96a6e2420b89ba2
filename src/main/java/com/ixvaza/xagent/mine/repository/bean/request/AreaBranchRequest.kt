package com.ixvaza.xagent.mine.repository.bean.request

/**
 * Sub-branch page request: the area, the head bank, a branch name to search and the page number.
 */
class AreaBranchRequest(var province: String?, var city: String?, var bankName: String?, var subbranchName: String?, var pageNo: String?)
