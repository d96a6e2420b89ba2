package com.ixvaza.xagent.mine.view

/**
 * The text read off an ID card or a bank card photo, as the server's key-value map.
 */
interface OcrIView {
    fun onSuccess(result: Map<*, *>?)
}
