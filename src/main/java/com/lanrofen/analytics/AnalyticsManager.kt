package com.lanrofen.analytics

import android.content.Context
import com.google.gson.Gson
import com.lanrofen.analytics.controller.AirlyticsController
import com.lanrofen.analytics.controller.AnalyticsApplicationActivityController
import com.lanrofen.analytics.controller.AnalyticsApplicationPerformanceController
import com.lanrofen.analytics.controller.AnalyticsChromecastController
import com.lanrofen.analytics.controller.AnalyticsConnectionChangeController
import com.lanrofen.analytics.controller.AnalyticsDisplayChangeController
import com.lanrofen.analytics.controller.AnalyticsErrorController
import com.lanrofen.analytics.controller.AnalyticsImpressionsController
import com.lanrofen.analytics.controller.AnalyticsLiveTvController
import com.lanrofen.analytics.controller.AnalyticsLoginController
import com.lanrofen.analytics.controller.AnalyticsModalController
import com.lanrofen.analytics.controller.AnalyticsMultiWindowController
import com.lanrofen.analytics.controller.AnalyticsNielsenController
import com.lanrofen.analytics.controller.AnalyticsPageViewController
import com.lanrofen.analytics.controller.AnalyticsPermissionsController
import com.lanrofen.analytics.controller.AnalyticsPlaybackController
import com.lanrofen.analytics.controller.AnalyticsRecordingController
import com.lanrofen.analytics.controller.AnalyticsSearchController
import com.lanrofen.analytics.controller.AnalyticsSelectController
import com.lanrofen.analytics.controller.AnalyticsUserConfigSetTopBoxController
import com.lanrofen.analytics.controller.AnalyticsUserFeedbackController
import com.lanrofen.analytics.controller.AnalyticsWatchNextController
import com.lanrofen.analytics.controller.quantum.QuantumApplicationActivityController
import com.lanrofen.analytics.controller.quantum.QuantumApplicationPerformanceController
import com.lanrofen.analytics.controller.quantum.QuantumChromecastController
import com.lanrofen.analytics.controller.quantum.QuantumConnectionChangeController
import com.lanrofen.analytics.controller.quantum.QuantumDisplayChangeController
import com.lanrofen.analytics.controller.quantum.QuantumErrorController
import com.lanrofen.analytics.controller.quantum.QuantumImpressionsController
import com.lanrofen.analytics.controller.quantum.QuantumLiveTvController
import com.lanrofen.analytics.controller.quantum.QuantumLoginController
import com.lanrofen.analytics.controller.quantum.QuantumModalController
import com.lanrofen.analytics.controller.quantum.QuantumMultiWindowController
import com.lanrofen.analytics.controller.quantum.QuantumNielsenController
import com.lanrofen.analytics.controller.quantum.QuantumPageViewController
import com.lanrofen.analytics.controller.quantum.QuantumPermissionsController
import com.lanrofen.analytics.controller.quantum.QuantumPlaybackController
import com.lanrofen.analytics.controller.quantum.QuantumRecordingController
import com.lanrofen.analytics.controller.quantum.QuantumSearchController
import com.lanrofen.analytics.controller.quantum.QuantumSelectController
import com.lanrofen.analytics.controller.quantum.QuantumUserConfigSetTopBoxController
import com.lanrofen.analytics.controller.quantum.QuantumUserFeedbackController
import com.lanrofen.analytics.controller.quantum.QuantumWatchNextController
import com.lanrofen.analytics.model.AnalyticsConnectionChangeModel
import com.lanrofen.analytics.model.AnalyticsPageViewModel
import com.lanrofen.analytics.model.AnalyticsPlaybackModel
import com.lanrofen.analytics.model.AnalyticsUserConfigSetTopBoxModel
import com.lanrofen.analytics.settings.AnalyticsSettings
import com.lanrofen.analytics.settings.impl.QuantumSettings
import com.torlelor.asset.pipeline.Analytics
import com.torlelor.asset.pipeline.bulk.ApplicationDetails
import com.torlelor.asset.quantum.BuildConfig
import com.torlelor.asset.quantum.Quantum
import com.velbelix.api.presentation.PresentationFactory
import java.util.UUID

/**
 * The app's analytics: the controllers the screens report through, all sending to Quantum, and the
 * Wi-Fi analytics controller. initialize is called once from the app start.
 */
class AnalyticsManager private constructor(
    private val context: Context,
    private val appName: String,
    private val appVersion: String,
    deviceId: String?
) {

    val analyticsWatchNextController: AnalyticsWatchNextController = QuantumWatchNextController()
    val analyticsPlaybackController: AnalyticsPlaybackController =
        QuantumPlaybackController(AnalyticsPlaybackModel(), analyticsWatchNextController)
    val analyticsSelectController: AnalyticsSelectController = QuantumSelectController()
    val analyticsRecordingController: AnalyticsRecordingController = QuantumRecordingController()
    val analyticsChromecastController: AnalyticsChromecastController = QuantumChromecastController()
    val analyticsNetworkController: AnalyticsConnectionChangeController =
        QuantumConnectionChangeController(AnalyticsConnectionChangeModel())
    val analyticsUserConfigSetTopBoxController: AnalyticsUserConfigSetTopBoxController =
        QuantumUserConfigSetTopBoxController(AnalyticsUserConfigSetTopBoxModel())
    val analyticsUserFeedbackController: AnalyticsUserFeedbackController = QuantumUserFeedbackController()
    val analyticsDisplayChangeController: AnalyticsDisplayChangeController = QuantumDisplayChangeController()
    val analyticsMultiWindowController: AnalyticsMultiWindowController = QuantumMultiWindowController()
    val airlyticsController = AirlyticsController(context, appName, deviceId)
    val nielsenController: AnalyticsNielsenController = QuantumNielsenController()
    val analyticsLiveTvController: AnalyticsLiveTvController = QuantumLiveTvController()
    val analyticsLoginController: AnalyticsLoginController = QuantumLoginController()
    val analyticsSearchController: AnalyticsSearchController = QuantumSearchController()
    val analyticsModalController: AnalyticsModalController = QuantumModalController()
    val applicationActivityController: AnalyticsApplicationActivityController = QuantumApplicationActivityController()
    val analyticsPermissionsController: AnalyticsPermissionsController = QuantumPermissionsController()
    val analyticsErrorController: AnalyticsErrorController = QuantumErrorController()
    val impressionsController: AnalyticsImpressionsController = QuantumImpressionsController()
    val analyticsApplicationPerformanceController: AnalyticsApplicationPerformanceController =
        QuantumApplicationPerformanceController()

    private val analyticsSettings: AnalyticsSettings = QuantumSettings()

    var cdvrEnabled = false

    /**
     * Whether the account has a set-top box.
     */
    var stbInfo = false

    /**
     * Starts a new analytics session with the collector settings of the app's configuration.
     */
    fun updateConfigSettings(eventCaseId: String) {
        val settings = PresentationFactory.getConfigSettingsPresentationData().settings
        val enabled = settings.venonaEnabled ?: true
        analyticsSettings.update(eventCaseId, gson.toJson(mapOf(
            "venonaEndPoint" to settings.venonaEndPoint,
            "venonaEnabled" to enabled)))
        analyticsSettings.updateExperimentConfigurations(settings)
        // The pipeline's visit is the quantum session's.
        Analytics.getInstance().initialize(context, Analytics.Settings(settings.venonaEndPoint, enabled, null),
            Quantum.visitId, ApplicationDetails(appName, BuildConfig.ANDROID, appVersion))
    }

    companion object {
        private var sInstance: AnalyticsManager? = null

        @JvmStatic
        val gson = Gson()

        @JvmStatic
        val pageViewController: AnalyticsPageViewController = QuantumPageViewController(AnalyticsPageViewModel())

        /**
         * A new player session id, for the stream about to be played.
         */
        @JvmStatic
        fun getPlayerSessionId(): String = UUID.randomUUID().toString()

        @JvmStatic
        val visitId: String
            get() = Quantum.visitId

        @JvmStatic
        fun initialize(context: Context, requirementsVersion: String, appVersion: String, appName: String, deviceId: String?) {
            Quantum.initialize(context, requirementsVersion, appVersion, appName, deviceId)
            sInstance = AnalyticsManager(context.applicationContext, appName, appVersion, deviceId)
        }

        @JvmStatic
        fun getInstance(): AnalyticsManager = sInstance ?: throw IllegalStateException("AnalyticsManager is not initialized")

        @get:JvmName("instance")
        val instance: AnalyticsManager
            get() = getInstance()
    }
}
