package com.ixvaza.xagent.agentmanager.repository.bean.request

import java.io.Serializable

/**
 * Every string field starts null and is sent only if set.
 */
class AddAgentRequest:Serializable {
    var agentName: String? = null//代理商名称
    var province: String? = null//省
    var city: String? = null//市
    var areaName: String? = null//区
    var agentArea: String? = null//代理区域
    var commissary: String? = null//省代
    /**
     * The only non-nullable field here, so it is always sent, defaulting to false.
     */
    var isSupp: Boolean = false//是否是次代理
    var linkMan: String? = null//联系人
    var linkPhone: String? = null//联系电话
    var linkMain: String? = null//联系主体
    var identityNum: String? = null//身份证号
    var identityEnd: String? = null//证件有效期
    var bankName: String? = null//开户支行
    var bankHeadname: String? = null//开户名称
    var bankAddress: String? = null//开户支行
    var bankAddressName: String? = null//开户支行
    var adminName: String? = null//登陆名称
    var organCode: String? = null//机构代码
    var screenName: String? = null//商户名称
    var screenNum: String? = null//商户简称
    var agencyNature: String? = null//企业性质
    var nature: String? = null//商户属性
}
