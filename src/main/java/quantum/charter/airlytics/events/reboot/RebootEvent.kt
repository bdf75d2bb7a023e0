package quantum.charter.airlytics.events.reboot

import org.json.JSONObject
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Event carrying the device boot count and shutdown time.
 */
class RebootEvent : DefaultEvent {
    /**
     * Both fields stay null on an empty event until set or read back from JSON.
     */
    var shutdownTime: Long? = null
    var bootCount: Int? = null

    /**
     * Constructor to create an empty RebootEvent.
     *
     * @constructor
     */
    constructor() : super()

    /**
     * Constructor to instantiate a RebootEvent from the serialized string.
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
     * Function to create a shallow copy of the RebootEvent object.
     *
     * @return Clone object. This object needs to be cast to [RebootEvent].
     */
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Function to populate a RebootEvent object from the serialized string.
     *
     * @param json A string that was serialized by a call to the '[toString]' function.
     */
    override fun deserialize(json: String) {
        val jsonObject: JSONObject = json.toJSONObject() ?: return

        super.deserialize(jsonObject)

        // Each field is read on its own, so a missing key affects only its own field.
        shutdownTime = jsonObject.getLongOrNull("shutdownTime")
        bootCount = jsonObject.getIntOrNull("bootCount")
    }

    /**
     * Function that builds object message into a String.
     *
     * @return String representation of the RebootEvent.
     */
    override fun toString(): String {
        // The parent's members go first, without braces, then one comma before each field.
        val event = StringBuilder("{").apply{
            append(super.toString())

            append(",")
            // A null field is appended as the bare word null, a JSON literal, so the output still
            // parses.
            append("\"shutdownTime\" : ").append(shutdownTime)

            append(",")
            append("\"bootCount\" : ").append(bootCount)
        }.append("}")

        return event.toString()
    }
}
