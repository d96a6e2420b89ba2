package com.ixvaza.xagent.kernel.network

/**
 * Callback of the CommonApi calls that hand back one result.
 */
interface LoadListener {
    fun onLoadFinish(t: Any?)
}
