/*
 * Holds the measurements of one latency event and moves them between JSON text and the object.
 * JSON text comes in through the string constructor or deserialize. That method parses the text
 * once and lets the superclass overload read its part. It then copies each known key into a
 * nullable field. toString builds the reverse text by hand, placing the superclass members first
 * and this class's keys after them.
 */
package quantum.charter.airlytics.events.connection

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * A wrapper object to log Latency event.
 */
class LatencyEvent() : DefaultEvent() {

    /**
     * Each field below is assigned the nullable result of its getter, so a value the getter cannot
     * supply is left as null rather than a zero.
     */
    var count: Int? = null
    var timeouts: Int? = null
    var minLatency: Int? = null
    var maxLatency: Int? = null
    var avgLatency: Int? = null
    var samplesLatency: Int? = null
    var minJitter: Int? = null
    var maxJitter: Int? = null
    var avgJitter: Int? = null
    var samplesJitter: Int? = null
    var rssi: Int? = null
    var linkSpeed: Int? = null
    var wifiSessionId: String? = null
    var sessionId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var horizontalAccuracy: Double? = null
    var altitude: Double? = null
    var verticalAccuracy: Double? = null

    /**
     * The primary constructor runs first, so every field is already null before deserialize
     * starts; if the text does not parse, the object stays that way.
     */
    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        // When toJSONObject yields null the method ends here, before the superclass overload runs,
        // so no field is touched.
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)
        this.count = jsonObject.getIntOrNull("count")
        this.timeouts = jsonObject.getIntOrNull("timeouts")
        this.minLatency = jsonObject.getIntOrNull("minLatency")
        this.maxLatency = jsonObject.getIntOrNull("maxLatency")
        this.avgLatency = jsonObject.getIntOrNull("avgLatency")
        this.samplesLatency = jsonObject.getIntOrNull("samplesLatency")
        this.minJitter = jsonObject.getIntOrNull("minJitter")
        this.maxJitter = jsonObject.getIntOrNull("maxJitter")
        this.avgJitter = jsonObject.getIntOrNull("avgJitter")
        this.samplesJitter = jsonObject.getIntOrNull("samplesJitter")
        this.rssi = jsonObject.getIntOrNull("rssi")
        this.linkSpeed = jsonObject.getIntOrNull("linkSpeed")
        this.wifiSessionId = jsonObject.getStringOrNull("wifiSessionId")
        // A missing wifiSessionId is only logged: the field stays null and reading carries on with
        // the other keys.
        if (this.wifiSessionId == null)
            Logger.e("Deserializing ${LatencyEvent::class.java.simpleName} event. wifiSessionId field is null")
        // The key is read with a capital S, matching the key toString writes, so the value
        // survives a round trip.
        this.sessionId = jsonObject.getStringOrNull("SessionId")
        this.latitude = jsonObject.getDoubleOrNull("latitude")
        this.longitude = jsonObject.getDoubleOrNull("longitude")
        this.horizontalAccuracy = jsonObject.getDoubleOrNull("horizontalAccuracy")
        this.altitude = jsonObject.getDoubleOrNull("altitude")
        this.verticalAccuracy = jsonObject.getDoubleOrNull("verticalAccuracy")
    }

    /**
     * Every field is written even when null. Numbers and strings become bare null, e.g.
     * "wifiSessionId" : null. super.toString() sits between the brace
     * and a comma, so it must yield bare members.
     */
    override fun toString(): String =
        "{" +
                super.toString() +
                ",\"count\" : $count" +
                ",\"timeouts\" : $timeouts" +
                ",\"minLatency\" : $minLatency" +
                ",\"maxLatency\" : $maxLatency" +
                ",\"avgLatency\" : $avgLatency" +
                ",\"samplesLatency\" : $samplesLatency" +
                ",\"minJitter\" : $minJitter" +
                ",\"maxJitter\" : $maxJitter" +
                ",\"avgJitter\" : $avgJitter" +
                ",\"samplesJitter\" : $samplesJitter" +
                ",\"rssi\" : $rssi" +
                ",\"linkSpeed\" : $linkSpeed" +
                ",\"wifiSessionId\" : ${wifiSessionId?.let { "\"$it\"" }}" +
                ",\"SessionId\" : ${sessionId?.let { "\"$it\"" }}" +
                ",\"latitude\" : $latitude" +
                ",\"longitude\" : $longitude" +
                ",\"horizontalAccuracy\" : $horizontalAccuracy" +
                ",\"altitude\" : $altitude" +
                ",\"verticalAccuracy\" : $verticalAccuracy" +
                "}"

    /**
     * The result is typed Any, so a caller must cast it back to LatencyEvent.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
