package com.dranenor.speedtest.sdk.config

import com.dranenor.speedtest.sdk.model.ServerSelection
import java.nio.ByteBuffer
import java.util.ArrayList

/**
 * The callbacks of a config fetch and its server selection.
 */
interface ConfigHandler {
    fun onConfigFetchStarted()

    fun onConfigFetchFinished(config: ValidatedConfig?)

    fun onConfigFetchFailedBinary(error: ByteBuffer)

    fun onServerSelectionStarted()

    fun onSelectionFinished(result: ArrayList<ServerSelection>)

    fun onSelectionFailed(result: ArrayList<ServerSelection>)
}
