package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.result.Result

/**
 * The parsed result of a finished or failed test.
 */
class SpeedtestResult(val result: Result) {
    val download get() = result.download
}
