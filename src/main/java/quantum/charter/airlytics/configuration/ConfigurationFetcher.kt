package quantum.charter.airlytics.configuration

import android.content.Context
import java.util.Timer
import java.util.TimerTask
import quantum.charter.airlytics.Constants
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.network.DataService
import quantum.charter.airlytics.network.RequestListener
import quantum.charter.airlytics.session.ApplicationData
import quantum.charter.airlytics.session.Session
import quantum.charter.airlytics.utils.JsonUtils

/**
 * Singleton that supplies the configuration: first the default bundled for the environment (raw
 * resource config_dev or config_prod), then the one the configuration service holds for the host
 * application, checked again at the configured interval. Each configuration sets the endpoints
 * that DataService uses before the listener receives it.
 */
internal class ConfigurationFetcher private constructor() {
    private var context: Context? = null
    private var listener: ConfigurationListener? = null
    private var environment = Environment.Dev
    private var lastModified: String? = null
    private var checkTimer: Timer? = null
    private var configuration = ConfigurationData()

    fun start(context: Context, listener: ConfigurationListener) {
        called()
        this.context = context.applicationContext
        this.listener = listener
        loadDefaultConfiguration()
        getConfigFile(false)
    }

    fun setApplicationData(applicationData: ApplicationData) {
        called()
        DataService.getInstance().applicationName = applicationData.getApplicationNameForConfigurationFetch()
        if (applicationData.environment != environment) {
            environment = applicationData.environment
            lastModified = null
            if (context != null) loadDefaultConfiguration()
        }
        if (context != null) getConfigFile(true)
    }

    /**
     * Asks the configuration service for the host application's configuration. Unless forced, the
     * request carries the Last-Modified value of the configuration held, so an unchanged one is
     * not sent again.
     */
    fun getConfigFile(force: Boolean) {
        called()
        val startTime = System.currentTimeMillis()
        DataService.getInstance().getConfiguration(object : RequestListener() {
            override fun onSuccess(successMessage: String, lastModified: String?) {
                Logger.d("Configuration fetched from the configuration service.")
                this@ConfigurationFetcher.lastModified = lastModified
                Session.getInstance().setConfigurationLoadingTime(System.currentTimeMillis() - startTime)
                apply(ConfigurationData(successMessage))
            }

            override fun onFailure(failureReason: String?) {
                Logger.d("Could not fetch configuration: $failureReason. Keeping the current one.")
                scheduleNextCheck()
            }

            override fun notModified() {
                scheduleNextCheck()
            }
        }, if (force) null else lastModified)
    }

    private fun loadDefaultConfiguration() {
        val fileName = if (environment == Environment.Prod) Constants.CONFIG_DEFAULT_FILE_NAME_PROD
                else Constants.CONFIG_DEFAULT_FILE_NAME_DEV
        try {
            apply(ConfigurationData(JsonUtils.getJsonFromResources(context!!, fileName)))
        } catch (e: Exception) {
            Logger.e(e, "Could not load the default configuration $fileName")
            ErrorHelper.getInstance().throwConfigurationInitError()
        }
    }

    @Synchronized
    private fun apply(config: ConfigurationData) {
        configuration = config
        DataService.getInstance().apply {
            configConfigurationEndpoint = config.configurationCheckSourceUrl
            configCollectorEndpoint = if (environment == Environment.Prod) config.prodEndpoint else config.devEndpoint
        }
        listener?.onConfigurationLoaded(config)
        scheduleNextCheck()
    }

    @Synchronized
    private fun scheduleNextCheck() {
        try {
            checkTimer?.cancel()
            val interval = if (Session.getInstance().isAppInBackground) configuration.configurationBackgroundCheckInterval
                    else configuration.configurationForegroundCheckInterval
            checkTimer = Timer("ConfigurationCheck", true).apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        getConfigFile(false)
                    }
                }, interval)
            }
        } catch (e: Exception) {
            Logger.e(e, "Could not schedule the next configuration check")
            ErrorHelper.getInstance().throwConfigurationTimerError()
        }
    }

    companion object {
        @Volatile
        private var instance: ConfigurationFetcher? = null

        fun getInstance(): ConfigurationFetcher =
            instance ?: synchronized(ConfigurationFetcher::class.java) {
                instance ?: ConfigurationFetcher().also { instance = it }
            }
    }
}
