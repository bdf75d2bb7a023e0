package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.StoredResult
import java.nio.ByteBuffer

/**
 * Parses the engine's answer to a result fetch and hands it to the callback: the stored result,
 * or the error.
 */
class ResultFetchHandlerImpl(
    private val callback: (result: StoredResult?, error: DranenorError?) -> Unit
) {
    fun onResultFetchFinishedBinary(json: ByteBuffer) {
        callback(StoredResult.parse(json), null)
    }

    fun onResultFetchFailedBinary(error: ByteBuffer) {
        callback(null, DranenorError.parse(error))
    }
}
