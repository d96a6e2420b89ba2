package com.ixvaza.xagent.businessmanager.repository.bean.response

/**
 * Business circle info handed to AddMerchantPersonalOneIView.onBusinessCircleInfo. No caller
 * reads a field.
 */
class BusinessCircleResult
