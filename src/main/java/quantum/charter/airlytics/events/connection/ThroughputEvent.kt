/*
 * Represents one throughput measurement and converts it between JSON and fields: bps, elapsed,
 * usage and readBytes counters, wifi link readings and an optional location. deserialize fills
 * every field from the parsed object after the superclass overload has read its part. toString
 * emits only the non-null fields, so an absent value drops its key rather than being written as
 * null.
 */
package quantum.charter.airlytics.events.connection

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.removeTrailingCommaForJson
import quantum.charter.airlytics.utils.toJSONObject

/**
 * A wrapper object to log a Throughput event.
 */
class ThroughputEvent() : DefaultEvent() {

    var wifiSessionId: String? = null
    var speedBoost: Boolean? = null
    var rssi: Int? = null
    var linkSpeed: Int? = null
    var algorithm: String? = null
    var bps: Long? = null
    var elapsed: Long? = null
    var usage: Long? = null
    var readBytes: Long? = null
    var sessionId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var horizontalAccuracy: Double? = null
    var altitude: Double? = null
    var verticalAccuracy: Double? = null

    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        // If the text does not parse, the method returns before anything is read, and all fields
        // keep their previous values.
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)
        this.bps = jsonObject.getLongOrNull("bps")
        this.elapsed = jsonObject.getLongOrNull("elapsed")
        this.usage = jsonObject.getLongOrNull("usage")
        this.readBytes = jsonObject.getLongOrNull("readBytes")
        this.wifiSessionId = jsonObject.getStringOrNull("wifiSessionId")
        this.rssi = jsonObject.getIntOrNull("rssi")
        this.linkSpeed = jsonObject.getIntOrNull("linkSpeed")
        this.algorithm = jsonObject.getStringOrNull("algorithm")
        // This is read from "SessionId" with a capital S, the same key toString writes.
        this.sessionId = jsonObject.getStringOrNull("SessionId")
        this.latitude = jsonObject.getDoubleOrNull("latitude")
        this.longitude = jsonObject.getDoubleOrNull("longitude")
        this.horizontalAccuracy = jsonObject.getDoubleOrNull("horizontalAccuracy")
        this.altitude = jsonObject.getDoubleOrNull("altitude")
        this.verticalAccuracy = jsonObject.getDoubleOrNull("verticalAccuracy")
        // This is read from the key "isSpeedBoosted", the same key the SDK and toString write.
        this.speedBoost = jsonObject.getBooleanOrNull("isSpeedBoosted")
    }

    /**
     * Each present field appends "key" : value followed by a comma, so the text can end in a comma
     * before the final call. For example, bps = 5 with every other field and speedBoost null gives
     * {<base>,"bps" : 5,} before removeTrailingCommaForJson runs.
     */
    override fun toString(): String =
        ('{' +
                super.toString() +
                ',' +
                (if (wifiSessionId == null) "" else "\"wifiSessionId\" : \"$wifiSessionId\",") +
                (if (rssi == null) "" else "\"rssi\" : $rssi,") +
                (if (linkSpeed == null) "" else "\"linkSpeed\" : $linkSpeed,") +
                (if (algorithm == null) "" else "\"algorithm\" : \"$algorithm\",") +
                (if (bps == null) "" else "\"bps\" : $bps,") +
                (if (elapsed == null) "" else "\"elapsed\" : $elapsed,") +
                (if (usage == null) "" else "\"usage\" : $usage,") +
                (if (readBytes == null) "" else "\"readBytes\" : $readBytes,") +
                (if (sessionId == null) "" else "\"SessionId\" : \"$sessionId\",") +
                (if (latitude == null) "" else "\"latitude\" : $latitude,") +
                (if (longitude == null) "" else "\"longitude\" : $longitude,") +
                (if (horizontalAccuracy == null) "" else "\"horizontalAccuracy\" : $horizontalAccuracy,") +
                (if (altitude == null) "" else "\"altitude\" : $altitude,") +
                (if (verticalAccuracy == null) "" else "\"verticalAccuracy\" : $verticalAccuracy,") +
                (if (speedBoost == null) "" else "\"isSpeedBoosted\" : $speedBoost") +
                '}')
            .removeTrailingCommaForJson()

    /**
     * The result is typed Any, so a caller must cast it back to ThroughputEvent.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
