package quantum.charter.airlytics.events.connection

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Event that kept aggregated AP latency data
 *
 * @property apCount Number of access points for the corresponding Wi-Fi session
 * @property apTimeouts Number of timeouts for AP
 * @property apMinLatency AP minimum latency in milliseconds, min
 * @property apMaxLatency AP maximum latency in milliseconds, max
 * @property apAvgLatency AP average latency in milliseconds avg
 * @property apSamplesLatency AP latency samples
 * @property apMinJitter AP minimum jitter in milliseconds, min
 * @property apMaxJitter AP maximum jitter in milliseconds, max
 * @property apAvgJitter AP average jitter in milliseconds, avg
 * @property apSamplesJitter AP jitter samples
 * @property wifiSessionId Wi-Fi session identifier
 */
class ApLatencyEvent : DefaultEvent {

    var apCount: Int? = null
    var apTimeouts: Int? = null
    var apMinLatency: Int? = null
    var apMaxLatency: Int? = null
    var apAvgLatency: Int? = null
    var apSamplesLatency: Int? = null
    var apMinJitter: Int? = null
    var apMaxJitter: Int? = null
    var apAvgJitter: Int? = null
    var apSamplesJitter: Int? = null
    var wifiSessionId: String? = null

    override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        // Unparseable JSON leaves every field untouched. Through the JSON constructor, that means
        // all of them stay null.
        val jsonObject = json.toJSONObject() ?: return

        super<DefaultEvent>.deserialize(jsonObject)

        // A missing key gives null instead of failing, so every field below may be null after
        // deserializing.
        apCount = jsonObject.getIntOrNull("apCount")
        apTimeouts = jsonObject.getIntOrNull("apTimeouts")
        apMinLatency = jsonObject.getIntOrNull("apMinLatency")
        apMaxLatency = jsonObject.getIntOrNull("apMaxLatency")
        apAvgLatency = jsonObject.getIntOrNull("apAvgLatency")
        apSamplesLatency = jsonObject.getIntOrNull("apSamplesLatency")
        apMinJitter = jsonObject.getIntOrNull("apMinJitter")
        apMaxJitter = jsonObject.getIntOrNull("apMaxJitter")
        apAvgJitter = jsonObject.getIntOrNull("apAvgJitter")
        apSamplesJitter = jsonObject.getIntOrNull("apSamplesJitter")
        wifiSessionId = jsonObject.getStringOrNull("wifiSessionId")

        // A missing session ID is only logged. The event is still built and can be used.
        if (wifiSessionId == null) {
            Logger.e("Deserializing ${ApLatencyEvent::class.java.simpleName} event. wifiSessionId field is null")
        }
    }

    constructor(): super()

    /**
     * Deserialization
     */
    constructor(json: String) {
        deserialize(json)
    }

    /**
     * Numbers are written unquoted, so a missing value prints as null. The session ID is quoted,
     * so a null ID prints as the string "null".
     */
    override fun toString(): String =
        "{${super.toString()}," +
        "\"apCount\" : $apCount," +
        "\"apTimeouts\" : $apTimeouts," +
        "\"apMinLatency\" : $apMinLatency," +
        "\"apMaxLatency\" : $apMaxLatency," +
        "\"apAvgLatency\" : $apAvgLatency," +
        "\"apSamplesLatency\" : $apSamplesLatency," +
        "\"apMinJitter\" : $apMinJitter," +
        "\"apMaxJitter\" : $apMaxJitter," +
        "\"apAvgJitter\" : $apAvgJitter," +
        "\"apSamplesJitter\" : $apSamplesJitter," +
        "\"wifiSessionId\" : \"$wifiSessionId\"}"
}
