package com.ixvaza.xagent.common.bean

import com.ixvaza.xagent.uikit.widget.bean.CityBean

import java.io.Serializable

/**
 * Reply of /basics/getAreaList.do: the province/city/area tree.
 */
class CityResult : Serializable {
    var getDataList: List<CityBean>? = null
}
