package quantum.charter.airlytics.events.purge

import org.json.JSONObject
import quantum.charter.airlytics.database.PurgedEventEntity
import quantum.charter.airlytics.database.PurgedEventsForSession
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.session.Session
import quantum.charter.airlytics.utils.getArrayOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getObjectOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.toJsonString

/**
 * Event listing the purged events of each session.
 */
class PurgedEventsEvent : DefaultEvent {
    var purgedEventsList: List<PurgedEventsForSession>? = null

    /**
     * Constructor to create a PurgedEvents event stamped with the current time and background state.
     *
     * @constructor
     */
    constructor() : super() {
        setType(Event.PurgedEvents.typeName)
        // The JSON constructor runs this one first, so these stamps stand unless the parent's
        // deserialize replaces them.
        setMessageReceivedTime(System.currentTimeMillis())
        setMessageReceivedInBackground(Session.getInstance().isAppInBackground)
    }

    /**
     * Constructor to instantiate a PurgedEventsEvent from the serialized string.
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
     * Function to create a shallow copy of the PurgedEventsEvent object.
     *
     * @return Clone object. This object needs to be cast to [PurgedEventsEvent].
     */
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Function to populate a PurgedEventsEvent object from the serialized string.
     *
     * @param json A string that was serialized by a call to the '[toString]' function.
     */
    override fun deserialize(json: String) {
        // When toJSONObject yields null, the object keeps its constructed values and no error is
        // raised.
        val jsonObject: JSONObject = json.toJSONObject() ?: return

        super.deserialize(jsonObject)

        val dataArray = jsonObject.getArrayOrNull("purgedEventsList") ?: return
        purgedEventsList = (0 until dataArray.length()).mapNotNull { i ->
            dataArray.getObjectOrNull(i)?.let { item ->
                item.getStringOrNull("sessionId")?.let { sessionId ->
                    PurgedEventsForSession(sessionId).apply {
                        setPurgedEventsData(item.keys().asSequence().filter { it != "sessionId" }.mapNotNull { name ->
                            item.getIntOrNull(name)?.let { PurgedEventEntity(sessionId, name, it) }
                        }.toList())
                    }
                }
            }
        }
    }

    /**
     * Function that builds object message into a String.
     *
     * @return String representation of the PurgedEventsEvent.
     */
    override fun toString(): String {
        // The parent's toString output is spliced between these braces, so it must be a bare list
        // of members without its own enclosing braces.
        val event = StringBuilder("{").apply {
            append(super.toString())

            append(",")
            // The key is "purgedEventsList", matching the property name.
            append("\"purgedEventsList\" : ").append((purgedEventsList).toJsonString())
        }.append("}")

        return event.toString()
    }
}
