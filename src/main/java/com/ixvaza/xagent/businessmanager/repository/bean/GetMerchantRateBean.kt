package com.ixvaza.xagent.businessmanager.repository.bean

/**
 * Request body of the merchant rate query (CommonApi.getMerchantRate). No caller fills a field.
 */
class GetMerchantRateBean
