/*
 * Carries one nullable cashFrozenStatus string, null until the field is set.
 */
package com.ixvaza.xagent.mine.repository.bean.response

class UpdateFreezeStateResult {

    var cashFrozenStatus: String? = null

}
