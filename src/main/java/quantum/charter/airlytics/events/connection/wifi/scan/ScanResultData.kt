package quantum.charter.airlytics.events.connection.wifi.scan

import org.json.JSONObject

import quantum.charter.airlytics.events.CoreSerializable
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull

/**
 * Represents information about detected WiFi network
 */
class ScanResultData : CoreSerializable<ScanResultData> {

    constructor()
    constructor(jsonObject: JSONObject): this() {
        deserialize(jsonObject)
    }

    var ssid       : String? = null // Service Set IDentifier, variable length, identifies the name of a network (according to Google, it may include non-printable characters)
    var bssid      : String? = null // IEEE MAC address of the access point
    var capabilities:String? = null // Describes the authentication, key management, and encryption schemes supported by the access point
    var frequency  : Int?    = null // Frequency in Mhz of the channel over which the client communicates with the access point

    /**
     * The detected signal level in dBm, also known as the RSSI.
     */
    var signalLevel: Int? = null // represents the expected Received Signal Strength Indication value, in dBm, received by a client (or handset)
    /**
     * Calculated WiFi Channel Number based on frequency and standard 802.11
     */
    var channel:String? = null

    /**
     * Looks up a declared field by name, ignoring case (e.g. "FREQUENCY" matches frequency). Falls
     * back to signalLevel when no field matches, the value is not an Int, or reading the field
     * throws.
     */
    fun getSortableValue(sortFieldName: String): Int? {
        // try to find field with given name
        val foundField = this::class.java
            .declaredFields
            .firstOrNull { it.name.equals(sortFieldName, true) }

        return try {
            foundField?.let {
                it.isAccessible = true

                val retrievedValue = it.get(this)

                // A null field value passes this check, so a matched field that is null yields
                // null rather than signalLevel.
                if (retrievedValue is Int?) retrievedValue
                else signalLevel

            } ?: signalLevel

        } catch (ex: Exception) {
            Logger.e(ex, "Could not retrieve specified sortable field by name, will return default - \"signalLevel\"")

            // field could not be read
            signalLevel
        }
    }

    override fun toString(): String
            = """{"ssid" : "$ssid","bssid" : "$bssid","capabilities" : "$capabilities","frequency" : $frequency,"signalLevel" : $signalLevel,"channel" : "$channel"}"""

    /**
     * Every field is overwritten, so a key absent from jsonObject resets that field to null.
     * Returns this so calls can be chained.
     */
    override fun deserialize(jsonObject: JSONObject): ScanResultData {
        ssid = jsonObject.getStringOrNull("ssid")
        bssid = jsonObject.getStringOrNull("bssid")
        capabilities = jsonObject.getStringOrNull("capabilities")
        frequency = jsonObject.getIntOrNull("frequency")
        signalLevel = jsonObject.getIntOrNull("signalLevel")
        channel = jsonObject.getStringOrNull("channel")
        return this
    }
}
