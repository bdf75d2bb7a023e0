package quantum.charter.airlytics.error

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.events.common.session.SessionType
import quantum.charter.airlytics.events.error.ErrorEvent
import quantum.charter.airlytics.events.error.setGenericErrorInfo

/**
 * Builds the error events that ErrorHelper reports, one per ErrorFullData entry. Each create
 * method calls setGenericErrorInfo itself, so the recorded caller is the code that called
 * ErrorHelper.
 */
internal class ErrorBuilder {

    private fun ErrorEvent.fill(data: ErrorFullData, vararg args: Any?): ErrorEvent {
        tag = data.tag
        level = data.level
        message = String.format(data.message, *args)
        return this
    }

    private fun typeOf(event: DefaultEvent?): String = event?.getType() ?: "unknown"

    fun createCollectingStartNotReceivedError(defaultData: DefaultEvent?) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.CollectingStartNotReceivedError, typeOf(defaultData))

    fun createConfigurationInitError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.ConfigurationInitError)

    fun createConfigurationTimerError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.ConfigurationTimerError)

    fun createCoreInitializationError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.CoreInitializationError)

    fun createCoreStartError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.CoreStartError)

    fun createCoreStopError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.CoreStopError)

    fun createEmptyEndpointError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.EmptyEndpointError)

    fun createEventAugmentationError(defaultData: DefaultEvent?) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.EventAugmentationError, typeOf(defaultData))

    fun createEventParseError(defaultData: DefaultEvent?) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.EventParsingError, typeOf(defaultData))

    fun createEventProcessingError(defaultData: DefaultEvent?) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.EventProcessingError, typeOf(defaultData))

    fun createInitializationMissingPropertiesError(error: String) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.InitializationMissingFieldsError, error)

    fun createInitializationNotReceivedError(defaultData: DefaultEvent?) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.InitializationNotReceivedError, typeOf(defaultData))

    fun createInvalidLocationValuesError(
        eventType: String,
        latitude: Double?,
        longitude: Double?,
        altitude: Double?,
        horizontalAccuracy: Double?,
        verticalAccuracy: Double?
    ): ErrorEvent {
        val error = ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.InvalidLocationFieldsError, eventType)
        error.detailedMessage = ErrorFullData.InvalidLocationFieldsError.detailedMessage?.let {
            String.format(it, eventType, latitude, longitude, altitude, horizontalAccuracy, verticalAccuracy)
        }
        return error
    }

    fun createPropertyPersistenceInitError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.PropertyPersistenceInitError)

    fun createRulesInitError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.RuleValidatorInitError)

    fun createRulesSendingTimerError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.RuleValidatorSendingTimerError)

    fun createRulesStartError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.RuleValidatorStartError)

    fun createRulesStartupTimerError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.RuleValidatorStartupTimerError)

    fun createSdkInitializationError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.SdkInitializationError)

    fun createSdkStartError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.SdkStartError)

    fun createSdkStopError() =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.SdkStopError)

    fun createSessionEventOutsideSessionRangeError(eventName: String, sessionType: String) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.SessionEventOutsideSessionError, eventName, sessionType)

    /** The start and stop event names of a session type (a SessionType type name). */
    private fun sessionEvents(sessionType: String): Pair<String, String> = when (sessionType) {
        SessionType.Cellular.typeName -> Event.CellSessionStart.typeName to Event.CellSessionStop.typeName
        SessionType.CellularCBRS.typeName -> Event.DSDSCBRSSessionStart.typeName to Event.DSDSCBRSSessionStop.typeName
        SessionType.Mobility.typeName -> Event.MobilityStart.typeName to Event.MobilityStop.typeName
        SessionType.DataPath.typeName -> Event.DataPathStart.typeName to Event.DataPathStop.typeName
        else -> "${sessionType}SessionStart" to "${sessionType}SessionStop"
    }

    fun createSessionStartWithoutStopError(sessionType: String, sessionId: String) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.SessionStartWithoutStopError,
            sessionEvents(sessionType).first, sessionEvents(sessionType).second, "sessionId", sessionId)

    fun createSessionStopWithoutStartError(sessionType: String, sessionId: String) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.SessionStopWithoutStartError,
            sessionEvents(sessionType).second, "sessionId", sessionId, sessionEvents(sessionType).first)

    fun createUnhandledSessionEventError(eventType: String) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.UnhandledSessionEventError, eventType)

    fun createUnknownSessionError(sessionType: String?) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.UnknownErrorInSessionError, sessionType)

    fun createUnknownSessionError(sessionId: String?, eventType: String) =
        ErrorEvent().apply { setGenericErrorInfo() }.fill(ErrorFullData.UnknownSessionError, eventType, sessionId)
}
