package com.velbelix.data.models.errors

/**
 * An error as shown to the user: the ECDB entry, its message with any placeholders ("%s")
 * filled in, and what the player or caller adds to it.
 */
class SpectrumErrorCode(private val errorCode: ErrorCode) {
    val name: String? get() = errorCode.name
    val header: String? get() = errorCode.header
    val altTextMessage: String? get() = errorCode.altTextMessage

    /** The customer message, with the placeholders filled so far. */
    var message: String = errorCode.errorMessage.orEmpty()
        private set

    var playerError: String? = null
    var errorExtras: Map<String, Any?>? = null
    var apiError: String? = null

    /** The code shown with the message; the player's own error follows it when there is one. */
    val fullErrorCode: String
        get() = errorCode.errorCode.orEmpty() + (playerError?.let { "-$it" } ?: "")

    val fullCustomerMessage: String get() = message

    /** Fills the next "%s" of the message with value. */
    fun formatCustomerMessage(value: String) {
        message = message.replaceFirst("%s", value)
    }

    fun formattedMessageWithAppTitle(appTitle: String) = formatCustomerMessage(appTitle)

    override fun toString(): String = "$fullErrorCode: $message"
}
