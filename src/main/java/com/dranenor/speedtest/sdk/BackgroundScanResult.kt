package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.result.ResultBackgroundScan

/**
 * The parsed result of a device state capture.
 */
class BackgroundScanResult(val result: ResultBackgroundScan)
