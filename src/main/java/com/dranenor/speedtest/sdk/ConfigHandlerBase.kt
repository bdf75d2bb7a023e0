package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.config.ConfigHandler
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.model.ServerSelection
import com.dranenor.speedtest.sdk.result.DranenorError
import java.nio.ByteBuffer
import java.util.ArrayList

/**
 * A config handler that does nothing by default and hands a failed fetch on as a parsed
 * [DranenorError].
 */
abstract class ConfigHandlerBase : ConfigHandler {
    override fun onConfigFetchStarted() {}

    override fun onConfigFetchFinished(validatedConfig: ValidatedConfig?) {}

    override fun onConfigFetchFailedBinary(error: ByteBuffer) {
        onConfigFetchFailed(DranenorError.parse(error))
    }

    open fun onConfigFetchFailed(error: DranenorError) {}

    override fun onServerSelectionStarted() {}

    override fun onSelectionFinished(result: ArrayList<ServerSelection>) {}

    override fun onSelectionFailed(result: ArrayList<ServerSelection>) {}
}
