package quantum.charter.airlytics.events.connection

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Event that kept latency between specific host and device
 *
 * @property hostLatencyNetworkType Description of network type for latency calculation (Wifi, Cellular and etc)
 * @property hostLatencyHost device endpoint for measuring latency
 * @property hostLatencyMaxLatency Maximum latency of [hostLatencyHost] endpoint, milliseconds
 * @property hostLatencyAvgLatency Average latency of [hostLatencyHost] endpoint, milliseconds
 * @property hostLatencyMaxJitter Maximum latency that fluctuates within the interval [hostLatencyHost] endpoint, milliseconds
 * @property hostLatencyAvgJitter Average latency that fluctuates within the interval [hostLatencyHost] endpoint, milliseconds
 * @property hostLatencyCount Count events in dispatcher
 * @property hostLatencyDataSessionId Data path session identifier, session usually stops on switching between cellular and WiFi
 */
class HostLatencyEvent : DefaultEvent {

    companion object {
        /**
         * These are the key names that deserialize reads. toString writes several fields under
         * different names.
         */
        private const val NETWORK_TYPE = "networkType"
        private const val HOST = "host"
        private const val HOST_MAX_LATENCY = "hostMaxLatency"
        private const val HOST_AVG_LATENCY = "hostAvgLatency"
        private const val HOST_MAX_JITTER = "hostMaxJitter"
        private const val HOST_AVG_JITTER = "hostAvgJitter"
        private const val COUNT = "count"
        private const val DATA_SESSION_ID = "dataSessionId"
    }

    var hostLatencyNetworkType: String? = null
    var hostLatencyHost: String? = null
    var hostLatencyMaxLatency: String? = null
    var hostLatencyAvgLatency: String? = null
    var hostLatencyMaxJitter: String? = null
    var hostLatencyAvgJitter: String? = null
    var hostLatencyCount: Int? = null
    var hostLatencyDataSessionId: String? = null

    override fun clone(): Any {
        return super.clone()
    }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return

        super<DefaultEvent>.deserialize(jsonObject)

        hostLatencyNetworkType = jsonObject.getStringOrNull(NETWORK_TYPE)
        hostLatencyHost = jsonObject.getStringOrNull(HOST)
        // A missing key leaves its field null. For example, with no hostMaxJitter (a host that
        // answered a single ping), hostLatencyMaxJitter stays null rather than the text "null".
        hostLatencyMaxLatency = jsonObject.getIntOrNull(HOST_MAX_LATENCY)?.toString()
        hostLatencyAvgLatency = jsonObject.getIntOrNull(HOST_AVG_LATENCY)?.toString()
        hostLatencyMaxJitter = jsonObject.getIntOrNull(HOST_MAX_JITTER)?.toString()
        hostLatencyAvgJitter = jsonObject.getIntOrNull(HOST_AVG_JITTER)?.toString()
        hostLatencyCount = jsonObject.getIntOrNull(COUNT)
        hostLatencyDataSessionId = jsonObject.getStringOrNull(DATA_SESSION_ID)

        // A missing data session ID is only logged. Deserialization still completes.
        if (hostLatencyDataSessionId == null) {
            Logger.e("Deserializing ${HostLatencyEvent::class.java.simpleName} event. $DATA_SESSION_ID field is null")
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
     * Output keys differ from input keys. For example, host is written as hostName and
     * hostMaxLatency as maxHostLatencyMs. Network type, host and dataSessionId are quoted.
     */
    override fun toString(): String =
        "{${super.toString()}," +
        "\"networkType\" : \"$hostLatencyNetworkType\"," +
        "\"hostName\" : \"$hostLatencyHost\"," +
        "\"maxHostLatencyMs\" : $hostLatencyMaxLatency," +
        "\"avgHostLatencyMs\" : $hostLatencyAvgLatency," +
        "\"maxHostJitterMs\" : $hostLatencyMaxJitter," +
        "\"avgHostJitterMs\" : $hostLatencyAvgJitter," +
        "\"$COUNT\" : $hostLatencyCount," +
        "\"$DATA_SESSION_ID\" : \"$hostLatencyDataSessionId\"}"


}
