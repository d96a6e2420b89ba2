package com.ixvaza.xagent.mine.repository.bean.response

/**
 * The bank regions: provinces, each with its cities.
 */
class BankAreaListResult {
    var getDataList: List<Province>? = null

    class Province {
        var name: String? = null
        var list: List<City>? = null
    }

    class City {
        var name: String? = null
    }
}
