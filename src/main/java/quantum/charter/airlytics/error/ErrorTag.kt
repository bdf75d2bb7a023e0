/*
 * Lists the error categories, each holding the readable tag text that ErrorFullData stores and
 * reports in place of the constant's own name.
 */
package quantum.charter.airlytics.error

enum class ErrorTag(val tag: String) {
    StartupFailure("Startup failure"),
    StopFailure("Stop failure"),
    EventOrder("Wrong event order"),
    InvalidFields("Missing/invalid fields"),
    Processing("Processing error"),
    Parsing("Parsing error"),
    DataAugmentation("Augmentation Error"),
    InternalObjectError("Internal data error"),
    Reporting("Reporting error"),
    MissingDataSessionEvents("Missing session start/stop"),
    InvalidDataSessionEvent("Event outside session")
}
