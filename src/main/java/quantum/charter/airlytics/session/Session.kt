/*
 * Holds process-wide session state as a lazily created singleton: a session id, an event counter
 * and an optional PersistedEventData that most members delegate to. start() must supply non-null
 * persistence and configuration data before the delegating setters and getOutputEventJson do
 * anything; until then they are no-ops or return null, -1 or false.
 */
package quantum.charter.airlytics.session

import android.content.Context

import org.json.JSONException

import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.lifecycle.AppLifecycleListener
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.utils.AtomicLongExt
import quantum.charter.airlytics.utils.SessionUtils

typealias SessionId = String

class Session private constructor() {
    /**
     * Starting at -1 keeps isCollectingStartSequence true until the first eventIndex read; that
     * read returns 0, which makes isInitializationSequence true, and the next read returns 1.
     */
    private val counter: AtomicLongExt = AtomicLongExt(-1L)
    /**
     * Stays null until start() receives both persistence and configuration data.
     */
    private var generalEvent: PersistedEventData? = null
    var sessionId: SessionId = "NONE"
    internal var sessionUtils: SessionUtils? = null

    val applicationLifecycleListener: AppLifecycleListener?
        get() = this.generalEvent?.appLifecycleListener
    val applicationName: String?
        get() = this.generalEvent?.applicationName
    val coreVersion: String?
        get() = this.generalEvent?.coreVersion
    val eventIndex: Long
        /**
         * Each read consumes an index, so reading this only to inspect it shifts the numbers given
         * to later events.
         */
        @Synchronized get() = this.counter.incrementAndGet()
    val lastLocationTimestamp: Long
        get() = this.generalEvent?.getLastLocationTimestamp() ?: -1L
    val availableEventData: PersistedEventData?
        get() = this.generalEvent

    fun hasActiveWifiSession(): Boolean {
        generalEvent?.let {
            return it.isWifiSsidSessionActive()
        }

        return false
    }

    val isCollectingStartSequence: Boolean
        get() = this.counter.get() == -1L
    val isInitializationSequence: Boolean
        get() = this.counter.get() == 0L

    val isAppInBackground: Boolean
        get() = generalEvent?.isAppInBackground() ?: false

    /**
     * Creates and returns JSON string including all necessary data for the current session.
     */
    @Throws(IllegalAccessException::class, JSONException::class)
    fun getOutputEventJson(event: DefaultEvent): String? {
        this.generalEvent?.let { data ->
            val json = data.getOutputEventJson(event)

            // Session data is saved after the JSON is built, and only once start() has supplied
            // sessionUtils.
            if (this.sessionUtils != null) {
                this.sessionUtils!!.saveCurrentSessionData(sessionData = data)
            }

            return json
        }

        return null
    }

    fun retrieveApplicationVersion(context: Context){
        this.generalEvent?.retrieveApplicationVersion(context = context)
    }

    internal fun setApplicationInfo(applicationData: ApplicationData) {
        this.generalEvent?.setApplicationData(applicationData)
    }

    fun setConfigurationLoadingTime(timeMillis: Long){
        this.generalEvent?.configurationLoadTimeMs = timeMillis
    }

    fun setData(event: DefaultEvent) {
        this.generalEvent?.setData(event)
    }

    fun setLibraryInfo(initTime: Long, versionName: String) {
        this.generalEvent?.setLibraryInfo(initTime, versionName)
    }

    fun setSDKVersion(airlyticsSDKVersion: String?) {
        // A null version is stored as "undefined" rather than left unset.
        this.generalEvent?.setSdkVersion(airlyticsSDKVersion ?: "undefined")
    }

    internal fun start(sessionId: SessionId,
              persistenceData: PropertyPersistenceData?,
              configurationData: ConfigurationData?,
              sessionUtils: SessionUtils) {
        called()

        this.sessionId = sessionId
        this.sessionUtils = sessionUtils
        // sessionId and sessionUtils are replaced on every call, but generalEvent only when both
        // data arguments are non-null, so a call with either one null keeps the earlier event data
        // under the new id.
        if (persistenceData != null && configurationData != null) {
            this.generalEvent = PersistedEventData(sessionId, persistenceData, configurationData)
        }
    }

    companion object {
        @Volatile
        private var instance: Session? = null

        fun getInstance(): Session {
            // The check outside the lock avoids locking once the instance exists; the check inside
            // stops two racing threads from both constructing, and @Volatile publishes the
            // instance to other threads.
            if (instance == null) {
                synchronized(Session::class.java) {
                    if (instance == null) {
                        instance = Session()
                    }
                }
            }
            return instance!!
        }
    }

    init {
        // Any construction after the singleton exists, for example through reflection, throws.
        if (instance != null) {
            throw java.lang.IllegalAccessException("Use getInstance() method to get the single instance of this class.")
        }
    }
}
