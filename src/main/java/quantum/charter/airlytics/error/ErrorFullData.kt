/*
 * Defines every error that can be reported as one enum constant carrying four fixed texts: a
 * category tag, a severity level, a short message template and an optional detailed template. The
 * tag is copied from the ErrorTag constant's display text, and the level is the ErrorLevel
 * constant's name. Templates mark the values to insert with %s in String.format style, so whoever
 * formats one must pass one argument per %s, in the order they appear. Event type names are
 * written into some messages once, when the enum is first loaded.
 */
package quantum.charter.airlytics.error

import quantum.charter.airlytics.events.common.Event

/**
 * Only InvalidLocationFieldsError has a non-null detailedMessage; every other constant passes
 * null, so any code that reads it must handle null.
 */
enum class ErrorFullData(val tag: String, val level: String, val message: String, val detailedMessage: String?) {

    // Failed Airlytics initialization/general start process
    CoreInitializationError(
        ErrorTag.StartupFailure.tag,
        ErrorLevel.Critical.name,
        "Could not initialize Airlytics Core",
        null
    ),
    /**
     * Shares the StartupFailure tag and Critical level with CoreInitializationError, so only the
     * message text tells the two apart.
     */
    CoreStartError(
        ErrorTag.StartupFailure.tag,
        ErrorLevel.Critical.name,
        "Could not start Airlytics Core work",
        null
    ),
    /**
     * Stop errors use the StopFailure tag rather than StartupFailure, though their level is still
     * Critical.
     */
    CoreStopError(
        ErrorTag.StopFailure.tag,
        ErrorLevel.Critical.name,
        "Could not stop Airlytics Core work",
        null
    ),
    /**
     * These three SDK constants mirror the three Core constants above, with the same tags and
     * levels but different messages.
     */
    SdkInitializationError(
        ErrorTag.StartupFailure.tag,
        ErrorLevel.Critical.name,
        "Could not initialize Airlytics SDK",
        null
    ),
    SdkStartError(
        ErrorTag.StartupFailure.tag,
        ErrorLevel.Critical.name,
        "Could not start Airlytics SDK",
        null
    ),
    SdkStopError(
        ErrorTag.StopFailure.tag,
        ErrorLevel.Critical.name,
        "Could not stop Airlytics SDK",
        null
    ),

    // Event order and Initialization event errors
    CollectingStartNotReceivedError(
        ErrorTag.EventOrder.tag,
        ErrorLevel.Warn.name,
        "First event must be ${Event.CollectingStart.typeName} but received %s event",
        null
    ),
    /**
     * Both expected event names are fixed in the text, and the single %s takes the type of the
     * event that actually arrived.
     */
    InitializationNotReceivedError(
        ErrorTag.EventOrder.tag,
        ErrorLevel.Warn.name,
        "After ${Event.CollectingStart.typeName} event must receive ${Event.Initialization.typeName} event but received %s event",
        null
    ),
    /**
     * The template is only "%s", so the whole message is the single argument passed in; for
     * example, an argument listing the missing fields becomes the message unchanged.
     */
    InitializationMissingFieldsError(
        ErrorTag.InvalidFields.tag,
        ErrorLevel.Warn.name,
        "%s",
        null
    ),

    //Processing/Parsing related errors
    EventProcessingError(
        ErrorTag.Processing.tag,
        ErrorLevel.Warn.name,
        "Could not process %s event",
        null
    ),
    /**
     * The single %s takes the event type that could not be parsed.
     */
    EventParsingError(
        ErrorTag.Parsing.tag,
        ErrorLevel.Warn.name,
        "Could not parse event with type: %s",
        null
    ),
    EventAugmentationError(
        ErrorTag.DataAugmentation.tag,
        ErrorLevel.Warn.name,
        "Could not augment (persist and get output) data for %s event",
        null
    ),
    /**
     * The short message takes one argument, the event type. The detailed message takes six: the
     * event type, then latitude, longitude, altitude, horizontal accuracy and vertical accuracy,
     * in that order.
     */
    InvalidLocationFieldsError(
        ErrorTag.InvalidFields.tag,
        ErrorLevel.Warn.name,
        "Received %s event with one or multiple invalid location properties, thus invalid ones was replaced with last valid persisted coordinates",
        "Received %s event with one or multiple invalid location properties, thus invalid ones was replaced with last valid persisted coordinates. Received latitude: %s, longitude: %s, altitude: %s, horizontal accuracy: %s, vertical accuracy: %s"
    ),

    // Some controllers/objects initialization/start errors
    PropertyPersistenceInitError(
        ErrorTag.InternalObjectError.tag,
        ErrorLevel.Critical.name,
        "Could not create PropertyPersistenceData object",
        null
    ),
    /**
     * ConfigurationData errors are Warn, whereas the PropertyPersistenceData error above is
     * Critical.
     */
    ConfigurationInitError(
        ErrorTag.InternalObjectError.tag,
        ErrorLevel.Warn.name,
        "Could not create ConfigurationData object",
        null
    ),
    ConfigurationTimerError(
        ErrorTag.InternalObjectError.tag,
        ErrorLevel.Warn.name,
        "Could not create/start timer for ConfigurationData fetch",
        null
    ),
    EmptyEndpointError(
        ErrorTag.InternalObjectError.tag,
        ErrorLevel.Warn.name,
        "Could not compose Endpoint to send event data to collector",
        null
    ),
    RuleValidatorInitError(
        ErrorTag.InternalObjectError.tag,
        ErrorLevel.Warn.name,
        "Could not set some properties for RuleValidator object at the initialization", null
    ),
    /**
     * Start and sending-timer failures of RuleValidator are Critical, while its init and
     * startup-timer failures are Warn.
     */
    RuleValidatorStartError(
        ErrorTag.InternalObjectError.tag,
        ErrorLevel.Critical.name,
        "Could not start RuleValidator object",
        null
    ),
    RuleValidatorStartupTimerError(
        ErrorTag.InternalObjectError.tag,
        ErrorLevel.Warn.name,
        "Could not start Startup timer for RuleValidator object",
        null
    ),
    RuleValidatorSendingTimerError(
        ErrorTag.InternalObjectError.tag,
        ErrorLevel.Critical.name,
        "Could not start event sending timer for RuleValidator object",
        null
    ),

    // Session related errors
    SessionStartWithoutStopError(
        ErrorTag.MissingDataSessionEvents.tag,
        ErrorLevel.Warn.name,
        "Caught %s event without %s event for session with \"%s\": %s",
        null
    ),
    /**
     * Four placeholders, filled in order: the event caught, a key name shown in quotes, that key's
     * value, and the start event that is missing.
     */
    SessionStopWithoutStartError(
        ErrorTag.MissingDataSessionEvents.tag,
        ErrorLevel.Warn.name,
        "Caught %s event with \"%s\": %s without %s event for this session",
        null
    ),
    /**
     * Two placeholders: the event caught, then the event that was expected before it.
     */
    SessionEventOutsideSessionError(
        ErrorTag.InvalidDataSessionEvent.tag,
        ErrorLevel.Warn.name,
        "Caught %s event without corresponding %s event. Event caught outside valid session",
        null
    ),
    UnhandledSessionEventError(
        ErrorTag.Processing.tag,
        ErrorLevel.Warn.name,
        "Caught %s event and could not determine corresponding session for this event",
        null
    ),
    /**
     * The single %s takes the session type.
     */
    UnknownErrorInSessionError(
        ErrorTag.Processing.tag,
        ErrorLevel.Warn.name,
        "Unknown error appeared for %s session",
        null
    ),
    /**
     * Two placeholders: the event type first, then the session id, so arguments must be passed in
     * that order.
     */
    UnknownSessionError(
        ErrorTag.Processing.tag,
        ErrorLevel.Warn.name,
        "Caught %s event with session id: %s. Currently neither cellular nor wifi session has mentioned session id",
        null
    );

}
