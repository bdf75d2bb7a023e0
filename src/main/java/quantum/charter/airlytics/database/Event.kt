package quantum.charter.airlytics.database

import quantum.charter.airlytics.utils.decompressData

/**
 * One stored event: its output JSON kept compressed, with the session and application it belongs
 * to. id is set by the database.
 */
class Event(
    val primaryInfo: PrimaryInfo,
    val sessionId: String,
    val eventName: String,
    val codeApplication: String,
    val brandId: String,
    val eventJsonCompressed: ByteArray?,
    val size: Int
) {
    var id: Long = 0

    /** The output JSON; read from the compressed copy until it is set. */
    var eventJson: String? = null
        get() = field ?: eventJsonCompressed?.decompressData(size)
}
