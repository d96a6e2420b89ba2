package com.ixvaza.xagent.businessmanager.repository.bean

/**
 * A merchant's rates: the reply of CommonApi.getMerchantRate, posted back by setMerchantRate. No
 * caller reads a field.
 */
class MerchantRateBean
