package quantum.charter.airlytics.events.common.session

/**
 * Type of session
 *
 * @property typeName The name that represents the session type
 */
enum class SessionType(val typeName: String) {
    /** Cellular broadband connection */
    Cellular("Cellular"),

    /** CBRS broadband connection */
    CellularCBRS("CellularCBRS"),

    /** Wi-Fi connection */
    Wifi("Wifi"),

    /** Mobility session setup */
    Mobility("Mobility"),

    /**
     * Data path switches between cellular and Wi-Fi
     */
    DataPath("DataPath")
}
