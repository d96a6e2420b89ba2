/*
 * Carries one nullable oldPass string that stays null until assigned.
 */
package com.ixvaza.xagent.mine.repository.bean.response

class ValidationPayPassResult {

    var oldPass: String? = null

}
