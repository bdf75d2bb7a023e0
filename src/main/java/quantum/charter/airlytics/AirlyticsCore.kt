/*
 * Exposes one process-wide facade over a single AirlyticsThread, which receives every
 * configuration, callback, query and lifecycle call made here. getInstance creates the instance
 * lazily with double-checked locking on the class object, and only the Application from the first
 * call reaches the work thread; contexts passed later are ignored. Every method forwards inside
 * try/catch: a failure is logged and, for the getters, replaced by a fallback value instead of
 * being thrown to the caller. init and start use atomic flags to skip repeated calls, stop clears
 * the started flag so start can run again, and failures in these three are also handed to
 * ErrorHelper.
 */
package quantum.charter.airlytics

import android.app.Application

import androidx.annotation.Keep

import com.velbelix.cm.analytics.bridge.BridgeAirlyticsSdk

import java.util.concurrent.atomic.AtomicBoolean

import quantum.charter.airlytics.callbacks.UiAirlyticsSwitchCallback
import quantum.charter.airlytics.callbacks.UiConfigurationCallback
import quantum.charter.airlytics.callbacks.UiEventCallback
import quantum.charter.airlytics.callbacks.UiReportingCallback
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.configuration.ConfigurationManager
import quantum.charter.airlytics.configuration.Environment
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.logging.Logger

/**
 * Singleton class.
 * The AirlyticsCore class is the main point of communication between the customer's project and
 * Airlytics.
 */
class AirlyticsCore private constructor() {
    /**
     * Assigned only in the Application constructor, which is the one getInstance uses, so every
     * method reached through getInstance sees it set.
     */
    private lateinit var airlyticsWorkThread: AirlyticsThread
    /**
     * Set by init and not cleared anywhere in this class, so a later init call returns early.
     */
    private val isInitialized = AtomicBoolean(false)
    /**
     * Set by start and cleared by stop, which is what lets a start after a stop go through.
     */
    private val isStarted = AtomicBoolean(false)

    /**
     * Runs for every construction, including through the secondary constructor that delegates to
     * this(), so building a second object once instance is assigned throws IllegalAccessException.
     */
    init {
        if (instance != null) {
            throw IllegalAccessException(
                "Use getInstance() method to get the single instance of this class.")
        }
    }

    private constructor(context: Application) : this() {
        airlyticsWorkThread = AirlyticsThread(context)
    }

    @Keep
    companion object {
        @Volatile private var instance: AirlyticsCore? = null

        /**
         * Returns the SINGLE instance that we allow to exist through this function.
         */
        fun getInstance(context: Application): AirlyticsCore {
            // The outer check avoids taking the lock once the instance exists, which is every call
            // after the first.
            if (instance == null) {
                synchronized(AirlyticsCore::class.java) {
                    // The inner check stops two threads that both saw null from each building an
                    // instance.
                    if (instance == null) {
                        instance = AirlyticsCore(context)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * true turns the business-rule check off and false turns it back on; the error message takes
     * its verb from the same flag.
     */
    fun disableBusinessRules(disable: Boolean) {
        try {
            airlyticsWorkThread.disableBusinessRules(disable)
        } catch (e: Exception) {
            Logger.e(e,
                "Could not ${if (disable) "disable" else "enable"} business rules' check in Airlytics Core")
        }
    }

    fun enableValidation(enable: Boolean) {
        try {
            airlyticsWorkThread.enableValidation(enable)
        } catch (e: Exception) {
            Logger.e(e, "Could not enable/disable validation rules")
        }
    }

    fun forceUpload() {
        try {
            airlyticsWorkThread.forceUpload()
        } catch (e: Exception) {
            Logger.e(e, "Could not send events at the moment")
        }
    }

    fun getSavedEventsList() {
        try {
            airlyticsWorkThread.getSavedEventsList()
        } catch (e: Exception) {
            Logger.e(e, "Could not get previously saved events list")
        }
    }

    /**
     * Reads the id from the work thread each time it is accessed; if that throws, the value is
     * Constants.NONE, the string "NONE".
     */
    val sessionId: String
        get() {
            return try {
                airlyticsWorkThread.sessionId
            } catch (e: Exception) {
                Logger.e(e, "Could not get session id at the moment")
                Constants.NONE
            }
        }

    /**
     * A failed read reports false, the same as not collecting.
     */
    val isCollecting: Boolean
        get() {
            return try {
                airlyticsWorkThread.isCollecting
            } catch (e: Exception) {
                Logger.e(e, "Could not determine if is collecting at the moment")
                false
            }
        }

    /**
     * An exception gives false, so callers cannot tell a failed lookup from a session that is not
     * valid.
     */
    fun hasValidWifiSession(): Boolean {
        try {
            return airlyticsWorkThread.hasValidWifiSession()
        } catch (e: Exception) {
            Logger.e(e, "Could not retrieve information about wifi session")
        }
        return false
    }

    /**
     * Allows customer to initialize Core.
     *
     * Calling this more than once logs an error and skips the call.
     */
    fun init(deviceUuid: String, appVisitId: String?, appName: String, env: Environment, airlyticsSdk: BridgeAirlyticsSdk) {
        called()
        // A second call logs and returns, so its arguments never reach initCore.
        if (isInitialized.get()) {
            Logger.e(
                "Airlytics Core was already initialized previously. Skipping this call.")
            return
        }
        try {
            isInitialized.set(true)
            airlyticsWorkThread.initCore(deviceUuid, appVisitId, appName, env, airlyticsSdk)
        } catch (e: Exception) {
            Logger.e(e, "Could not init Airlytics Core")
            // Beyond logging, an init failure is reported through ErrorHelper, as start and stop
            // failures are.
            ErrorHelper.getInstance().throwCoreInitializationError()
        }
    }

    fun refreshConfiguration() {
        try {
            airlyticsWorkThread.refreshConfiguration()
        } catch (e: Exception) {
            Logger.e(
                e,
                "Could not refresh configuration when asked to sync from UI")
        }
    }

    fun setConfigurationManager(configManager: ConfigurationManager) {
        try {
            airlyticsWorkThread.setConfigurationManager(configManager)
        } catch (e: Exception) {
            Logger.e(e, "Could not set new Configuration Manager")
        }
    }

    /**
     * Allows customer to set Eft privacy mode.
     */
    fun setEftPrivacyMode(isEftPrivacyMode: Boolean) {
        try {
            airlyticsWorkThread.setEftPrivacyMode(isEftPrivacyMode)
        } catch (e: Exception) {
            Logger.e(
                e,
                "Could not set Eft Privacy mode: $isEftPrivacyMode")
        }
    }

    fun setEndpoint(endpoint: String) {
        try {
            airlyticsWorkThread.setEndpoint(endpoint)
        } catch (e: Exception) {
            Logger.e(e, "Could not set custom endpoint for collector")
        }
    }

    fun setSingleSim(isSingleSim: Boolean) {
        try {
            airlyticsWorkThread.setSingleSim(isSingleSim)
        } catch (e: Exception) {
            Logger.e(
                e, "Could not set single sim mode: $isSingleSim")
        }
    }

    fun setUiAirlyticsSwitchCallback(callback: UiAirlyticsSwitchCallback) {
        try {
            airlyticsWorkThread.setUiAirlyticsSwitchCallback(callback)
        } catch (e: Exception) {
            Logger.e(e, "Could not set Airlytics switch callback")
        }
    }

    /**
     * Customer sets callback to be asked for configuration
     */
    fun setUiConfigurationCallback(callback: UiConfigurationCallback) {
        try {
            airlyticsWorkThread.setUiConfigurationCallback(callback)
        } catch (e: Exception) {
            Logger.e(e, "Could not set event configuration callback")
        }
    }

    fun setUiEventCallback(callback: UiEventCallback) {
        try {
            airlyticsWorkThread.setUiEventCallback(callback)
        } catch (e: Exception) {
            Logger.e(e, "Could not set reverse callback for UI")
        }
    }

    fun setUiReportingCallback(callback: UiReportingCallback) {
        try {
            airlyticsWorkThread.setUiReportingCallback(callback)
        } catch (e: Exception) {
            Logger.e(
                e, "Could not set event reporting callback")
        }
    }

    /**
     * Allows customer to start collection after it has been stopped
     *
     * Calling this more than once without stopping logs an error and skips the call.
     */
    fun start() {
        called()
        // Calling start again without a stop in between is logged and skipped.
        if (isStarted.get()) {
            Logger.e("Airlytics Core was already started previously. Skipping this call.")
            return
        }
        try {
            isStarted.set(true)
            airlyticsWorkThread.startCore()
        } catch (e: Exception) {
            Logger.e(e, "Could not start Airlytics Core")
            ErrorHelper.getInstance().throwCoreStartError()
        }
    }

    /**
     * Allows customer to stop collection.
     */
    fun stop() {
        called()
        try {
            // The flag is cleared before stopCore runs, so start is allowed again even if stopCore
            // throws.
            isStarted.set(false)
            airlyticsWorkThread.stopCore()
        } catch (e: Exception) {
            Logger.e(e, "Could not stop Airlytics Core")
            ErrorHelper.getInstance().throwCoreStopError()
        }
    }

    /**
     * Sets the instance of configuration
     */
    fun updateConfiguration(config: ConfigurationData) {
        try {
            airlyticsWorkThread.updateConfiguration(config)
        } catch (e: Exception) {
            Logger.e(
                e,
                "Could not update configuration instance from UI")
        }
    }
}
