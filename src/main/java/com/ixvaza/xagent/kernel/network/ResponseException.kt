package com.ixvaza.xagent.kernel.network

import com.ixvaza.xagent.kernel.data.romte.BaseResult

/**
 * A reply whose code is not success; baseResult holds the server's code and msg.
 */
class ResponseException(@JvmField val baseResult: BaseResult) : RuntimeException(baseResult.msg)
