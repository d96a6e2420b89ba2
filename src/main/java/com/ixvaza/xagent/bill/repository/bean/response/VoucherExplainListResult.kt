package com.ixvaza.xagent.bill.repository.bean.response

import java.io.Serializable

/**
 * Reply of /voucher/getCouponInfo.do, handed whole to the caller's LoadListener.
 */
class VoucherExplainListResult : Serializable
