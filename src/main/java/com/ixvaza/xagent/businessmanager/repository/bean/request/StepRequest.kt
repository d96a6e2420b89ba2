package com.ixvaza.xagent.businessmanager.repository.bean.request

/**
 * Asks for the saved step. type "0" is the agent entry, "1" the merchant entry.
 */
class StepRequest(var type: String?)
