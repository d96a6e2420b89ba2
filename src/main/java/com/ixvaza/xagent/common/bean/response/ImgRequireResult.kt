package com.ixvaza.xagent.common.bean.response

import java.io.Serializable

/**
 * Reply of /basics/getImgPower.do: per agent type (geRen 个人, qiYe 企业) and step ("one", "two"),
 * photo key -> "1" when that photo is required. Stored back as JSON and read as nested maps.
 */
class ImgRequireResult : Serializable {
    var geRen: Map<String, Map<String, String>>? = null
    var qiYe: Map<String, Map<String, String>>? = null
}
