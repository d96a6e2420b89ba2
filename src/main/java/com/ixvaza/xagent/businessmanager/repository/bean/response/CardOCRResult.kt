package com.ixvaza.xagent.businessmanager.repository.bean.response

/**
 * What the ID card OCR (CommonApi.cardOCR) recognised. A field stays null when its side of the card
 * was not in the picture: the front gives name and idNumber, the back the validity dates.
 */
class CardOCRResult {
    var name: String? = null
    var idNumber: String? = null
    var startDate: String? = null
    var endDate: String? = null
}
