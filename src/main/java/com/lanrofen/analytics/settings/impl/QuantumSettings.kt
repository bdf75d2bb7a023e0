/*
 * Applies settings to Quantum: update parses a JSON settings string, starts a session and stores
 * its visit id, while updateExperimentConfigurations forwards experiment and variant ids.
 */
package com.lanrofen.analytics.settings.impl

import com.torlelor.asset.quantum.Quantum
import com.torlelor.asset.quantum.core.model.settings.Settings
import com.lanrofen.analytics.settings.AnalyticsSettings
import com.google.gson.Gson
import com.velbelix.api.presentation.PresentationFactory

class QuantumSettings: AnalyticsSettings {

    override fun update(eventCaseId: String, settings: String) {

        // Null or malformed JSON falls back to default Settings, so parse errors never block the
        // session start.
        val settingsObject = try {
            Gson().fromJson(settings, Settings::class.java) ?: Settings()
        } catch (e: Exception) {
            Settings()
        }

        // The debug flag overrides any logging value from the JSON.
        settingsObject.venonaLogging = PresentationFactory.getApplicationPresentationData().isDebug()
        Quantum.startSession(eventCaseId, settingsObject)
        // The visit id is read only after startSession has run.
        PresentationFactory.getApplicationPresentationData().setAnalyticsVisitId(Quantum.visitId)
    }

    override fun updateExperimentConfigurations(settings: com.velbelix.data.models.settings.Settings) {
        val payload = settings.dePayload
        // A null payload leaves experiment configuration untouched.
        payload?.let {
            val experimentIds = it.experimentUuids
            val variantIds = it.variantUuids
            Quantum.setExperimentConfigurations(experimentIds, variantIds)
        }
    }
}
