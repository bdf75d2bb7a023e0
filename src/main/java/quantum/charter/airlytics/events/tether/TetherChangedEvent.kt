package quantum.charter.airlytics.events.tether

import org.json.JSONObject
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Event carrying the number of tethered hosts.
 */
class TetherChangedEvent : DefaultEvent {
    /**
     * Stays null until set or read from "hostCount".
     */
    var hostCount: Int? = null

    /**
     * Constructor to create an empty TetherChangedEvent.
     *
     * @constructor
     */
    constructor() : super()

    /**
     * Constructor to instantiate a TetherChangedEvent from the serialized string.
     *
     * @constructor
     * Instantiate from deserialized string.
     *
     * @param json A string that was serialized by a call to the '[toString]' function.
     */
    constructor(json: String) : this() {
        deserialize(json)
    }

    /**
     * Function to create a shallow copy of the TetherChangedEvent object.
     *
     * @return Clone object. This object needs to be cast to [TetherChangedEvent].
     */
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Function to populate a TetherChangedEvent object from the serialized string.
     *
     * @param json A string that was serialized by a call to the '[toString]' function.
     */
    override fun deserialize(json: String) {
        // When toJSONObject yields null, the event keeps its current values and nothing is thrown.
        val jsonObject: JSONObject = json.toJSONObject() ?: return

        super.deserialize(jsonObject)

        hostCount = jsonObject.getIntOrNull("hostCount")

    }

    /**
     * Function that builds object message into a String.
     *
     * @return String representation of the TetherChangedEvent.
     */
    override fun toString(): String {
        val event = StringBuilder("{").apply{
            append(super.toString())

            append(",")
            // A null count is written as the JSON literal null. The key must match the one
            // deserialize reads, or a round trip loses the value.
            append("\"hostCount\" : ").append(hostCount)
        }.append("}")

        return event.toString()
    }
}
