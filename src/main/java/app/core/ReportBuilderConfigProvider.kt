package app.core

import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl
import com.dranenor.speedtestengine.reporting.PartialFailedSettings

/**
 * The config report builders work with: the stored partial-failed config, with the sensor watch
 * time the engine's config last set, where it set one.
 */
class ReportBuilderConfigProvider(
    private val failedPartialConfigProvider: FailedPartialConfigProviderImpl,
    private val partialFailedSettings: PartialFailedSettings
) {
    fun getConfig(): ReportConfig {
        val config = partialFailedSettings.load()
        failedPartialConfigProvider.sensorWatchMs?.let { config.setSensorWatchMaxMillis(it) }
        return config
    }
}
