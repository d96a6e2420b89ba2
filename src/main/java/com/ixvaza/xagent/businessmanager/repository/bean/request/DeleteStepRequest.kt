package com.ixvaza.xagent.businessmanager.repository.bean.request

/**
 * Deletes the saved step objNo. type "0" is the agent entry, "1" the merchant entry.
 */
class DeleteStepRequest(var objNo: String?, var type: String?)
