package com.velbelix.data.models.stb

/**
 * A set-top box of the account.
 */
data class Stb(
    val macAddress: String = "",
    val name: String? = null,
    val isDvr: Boolean = false,
    val tuneLinear: Boolean? = null,
    val isFlickable: Boolean = false,
    val rdvrVersion: Int? = null,
    val isSimpleRecordingsOnly: Boolean = false,
    val clientType: String? = null
) {
    /**
     * The MAC address in lower case without separators, as the services compare it.
     */
    val macAddressNormalized: String
        get() = macAddress.replace(":", "").replace("-", "").lowercase()

    val nameOrMac: String
        get() = name?.takeIf { it.isNotBlank() } ?: macAddress
}
