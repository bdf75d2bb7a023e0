package com.dranenor.speedtest.sdk.internal

import app.core.SettingsDb
import android.content.Context
import com.dranenor.speedtest.sdk.SpeedtestOptions
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps the API key and the SDK options in the SDK's settings, the options as JSON.
 */
class AndroidPersistenceManagerImpl(
    private val settingsDb: SettingsDb,
    @Suppress("UNUSED_PARAMETER") context: Context
) : AndroidPersistenceManager {
    override fun storeApiKey(value: String) {
        settingsDb.putString(API_KEY, value)
    }

    override fun storeSpeedtestOptions(option: SpeedtestOptions) {
        settingsDb.putString(OPTIONS, Json.encodeToString(option))
    }

    override fun getApiKey(): String? = settingsDb.getString(API_KEY, null)

    /**
     * Defaults when nothing was stored or the stored JSON can't be read.
     */
    override fun getSpeedtestOptions(): SpeedtestOptions =
        settingsDb.getString(OPTIONS, null)
            ?.let { runCatching { Json.decodeFromString<SpeedtestOptions>(it) }.getOrNull() }
            ?: SpeedtestOptions()

    private companion object {
        const val API_KEY = "apiKey:String"
        const val OPTIONS = "speedtestOptions:String"
    }
}
