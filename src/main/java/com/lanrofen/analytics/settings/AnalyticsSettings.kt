package com.lanrofen.analytics.settings

import com.velbelix.data.models.settings.Settings

interface AnalyticsSettings {
    fun update(eventCaseId: String, settings: String)
    fun updateExperimentConfigurations(settings: Settings)
}
