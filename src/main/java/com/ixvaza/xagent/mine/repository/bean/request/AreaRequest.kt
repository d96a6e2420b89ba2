package com.ixvaza.xagent.mine.repository.bean.request

/**
 * Head-bank list request for one province and city.
 */
class AreaRequest(var province: String?, var city: String?)
