/*
 * Stores and reads the API key and speedtest options, on top of the native persistence contract.
 */
package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.SpeedtestOptions

interface AndroidPersistenceManager : NativePersistenceManager {
    fun storeApiKey(value: String)
    fun storeSpeedtestOptions(option: SpeedtestOptions)

    fun getApiKey(): String?
    fun getSpeedtestOptions(): SpeedtestOptions
}
