package quantum.charter.airlytics.error

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.error.ErrorEvent
import quantum.charter.airlytics.lifecycle.AppLifecycleListener

/**
 * Process-wide singleton that builds error events and passes them straight to the one callback
 * given to init().
 */
class ErrorHelper private constructor() {

    // Error callback
    private var errorEventCallback: ErrorEventCallback? = null

    // Is app in background state
    private var isAppInBackground: Boolean = false

    // Listener to app lifecycle events (or receive isAppInBackground Boolean)
    private val appLifecycleListener =
        object : AppLifecycleListener {
            // This flag changes only if the listener from getAppLifecycleListener() is registered
            // with a lifecycle source. Otherwise it stays false.
            override fun onAppBackground() {
                isAppInBackground = true
            }

            override fun onAppForeground() {
                isAppInBackground = false
            }
        }

    // Error Builder
    private val errorBuilder = ErrorBuilder()

    companion object {
        @Volatile
        private var instance: ErrorHelper? = null

        // Double-checked locking. @Volatile lets threads that skip the synchronized block see a
        // fully built instance.
        fun getInstance(): ErrorHelper {
            if (instance == null) {
                synchronized(ErrorHelper::class.java) {
                    if (instance == null) instance =
                        ErrorHelper()
                }
            }
            // Cannot be null here: the instance was either set earlier or assigned inside the lock
            // above.
            return instance!!
        }
    }

    init {
        // Inside getInstance the field is still null during construction, so this passes there.
        // Any later construction throws IllegalAccessException.
        if (instance != null) throw IllegalAccessException("Use getInstance() method to get the single instance of this class.")
    }

    /**
     * Get error callback instance that must be set from outside of Core SDK
     */
    private fun getErrorEventCallback(): ErrorEventCallback {
        // Until init() has been called, every throw* method ends in this NullPointerException,
        // which reaches its caller instead of being reported.
        return errorEventCallback
            ?: throw NullPointerException("You don't have an error callback instance.")
    }

    /**
     * Function to handle throwing/returning error to client SDK
     *
     * @param error Error that should be returned to client SDK
     */
    private fun throwError(error: ErrorEvent) {
        // The background flag is read at delivery time, not when the event is built, and it is set
        // before the callback sees the event.
        error.setMessageReceivedInBackground(isAppInBackground)
        // The callback runs directly on the calling thread. Anything it throws propagates into the
        // reporting code path.
        getErrorEventCallback().onErrorEventCaught(error)
    }

    // Function to throw/return error: first received event was not CollectingStart
    fun throwCollectingStartEventNotReceived(defaultData: DefaultEvent?) {
        // Despite the name, none of the throw* methods raise an exception themselves. They build
        // an event and hand it to the callback.
        val error = errorBuilder.createCollectingStartNotReceivedError(defaultData)
        throwError(error)
    }

    // Function to throw/return error: ConfigurationData object initialization was failed
    fun throwConfigurationInitError() {
        val error = errorBuilder.createConfigurationInitError()
        throwError(error)
    }

    // Function to throw/return error: ConfigurationData fetch timer creation/start failed
    fun throwConfigurationTimerError() {
        val error = errorBuilder.createConfigurationTimerError()
        throwError(error)
    }

    // Function to throw/return error: AirlyticsCore initialization failed
    fun throwCoreInitializationError() {
        val error = errorBuilder.createCoreInitializationError()
        throwError(error)
    }

    // Function to throw/return error: AirlyticsCore controller start failed
    fun throwCoreStartError() {
        val error = errorBuilder.createCoreStartError()
        throwError(error)
    }

    // Function to throw/return error: AirlyticsCore controller stop failed
    fun throwCoreStopError() {
        val error = errorBuilder.createCoreStopError()
        throwError(error)
    }

    // Function to throw/return error: can't get endpoint out of event configuration
    fun throwEmptyEndpointError() {
        val error = errorBuilder.createEmptyEndpointError()
        throwError(error)
    }

    // Function to throw/return error: event augmentation step (persisting data and get augmented event) failed
    fun throwEventAugmentationError(defaultData: DefaultEvent) {
        val error = errorBuilder.createEventAugmentationError(defaultData)
        throwError(error)
    }

    // Function to throw/return error: event can't be parsed
    fun throwEventParsingError(defaultData: DefaultEvent?) {
        val error = errorBuilder.createEventParseError(defaultData)
        throwError(error)
    }

    // Function to throw/return error: event can't be processed
    fun throwEventProcessingError(defaultData: DefaultEvent?) {
        val error = errorBuilder.createEventProcessingError(defaultData)
        throwError(error)
    }

    // Function to throw/return error: required properties missing from Initialization event
    fun throwInitializationEventMissingProperties(error: String) {
        // The String argument becomes the entire message of InitializationMissingFieldsError,
        // whose template is a bare %s.
        val error = errorBuilder.createInitializationMissingPropertiesError(error)
        throwError(error)
    }

    // Function to throw/return error: Initialization event was not received after receiving CollectingStart
    fun throwInitializationEventNotReceived(defaultData: DefaultEvent?) {
        val error = errorBuilder.createInitializationNotReceivedError(defaultData)
        throwError(error)
    }

    // Function to throw/return error: one or multiple location values were invalid
    fun throwInvalidLocationValuesError(
        eventType: String,
        latitude: Double?,
        longitude: Double?,
        altitude: Double?,
        horizontalAccuracy: Double?,
        verticalAccuracy: Double?
    ) {
        val error = errorBuilder.createInvalidLocationValuesError(
            eventType,
            latitude,
            longitude,
            altitude,
            horizontalAccuracy,
            verticalAccuracy
        )
        throwError(error)
    }

    // Function to throw/return error: PropertyPersistence object creation failed
    fun throwPropertyPersistenceInitError() {
        val error = errorBuilder.createPropertyPersistenceInitError()
        throwError(error)
    }

    // Function to throw/return error: RuleValidator object initialization failed
    fun throwRulesInitError() {
        val error = errorBuilder.createRulesInitError()
        throwError(error)
    }

    // Function to throw/return error: RuleValidator event sending timer creation failed
    fun throwRulesSendingTimerError() {
        val error = errorBuilder.createRulesSendingTimerError()
        throwError(error)
    }

    //Function to throw/return error:  RuleValidator object start failed
    fun throwRulesStartError() {
        val error = errorBuilder.createRulesStartError()
        throwError(error)
    }

    // Function to throw/return error: RuleValidator startup timer creation failed
    fun throwRulesStartupTimerError() {
        val error = errorBuilder.createRulesStartupTimerError()
        throwError(error)
    }

    // Function to throw/return error: AirlyticsSDK initialization failed
    fun throwSdkInitializationError() {
        val error = errorBuilder.createSdkInitializationError()
        throwError(error)
    }

    // Function to throw/return error: AirlyticsSDK start failed
    fun throwSdkStartError() {
        val error = errorBuilder.createSdkStartError()
        throwError(error)
    }

    // Function to throw/return error: AirlyticsSDK stop failed
    fun throwSdkStopError() {
        val error = errorBuilder.createSdkStopError()
        throwError(error)
    }

    // Function to throw/return error: event {eventName} was received outside of the session with provided session type {sessionType}
    fun throwSessionEventOutsideSessionRangeError(eventName: String, sessionType: String) {
        val error = errorBuilder.createSessionEventOutsideSessionRangeError(eventName, sessionType)
        throwError(error)
    }

    // Function to throw/return error: previous session stop was missed and new session with {sessionId} was started
    fun throwSessionStartWithoutStop(sessionType: String, sessionId: String) {
        val error = errorBuilder.createSessionStartWithoutStopError(sessionType, sessionId)
        throwError(error)
    }

    // Function to throw/return error: Session stop for {sessionType} was received before received session start
    fun throwSessionStopWithoutStart(sessionType: String, sessionId: String) {
        val error = errorBuilder.createSessionStopWithoutStartError(sessionType, sessionId)
        throwError(error)
    }

    // Function to throw/return error: Caught event of type {eventType} and could not determine corresponding session
    fun throwUnhandledSessionEventError(eventType: String) {
        val error = errorBuilder.createUnhandledSessionEventError(eventType)
        throwError(error)
    }

    // Function to throw/return error for session of type {sessionType}
    fun throwUnknownSessionError(sessionType: String?) {
        // This overload takes one argument, which is treated as a session type.
        val error = errorBuilder.createUnknownSessionError(sessionType)
        throwError(error)
    }

    // Function to throw/return error: Caught event of type {eventType} with session id {sessionId} that matches no current session
    fun throwUnknownSessionError(sessionId: String?, eventType: String) {
        // The argument order is sessionId then eventType, while the UnknownSessionError template
        // names the event type first.
        val error = errorBuilder.createUnknownSessionError(sessionId, eventType)
        throwError(error)
    }

    /**
     * The same listener object is returned every time, so registering it more than once delivers
     * duplicate callbacks to one flag.
     */
    fun getAppLifecycleListener(): AppLifecycleListener = appLifecycleListener

    /**
     * Init for getting errorEventCallback instance
     */
    fun init(errorEventCallback: ErrorEventCallback) {
        // Each call replaces the previous callback. Reports made before the first call throw
        // instead of being delivered.
        this.errorEventCallback = errorEventCallback
    }
}
