package quantum.charter.airlytics.events.tether

import org.json.JSONObject
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getArrayOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.toJsonString

/**
 * Event carrying the list of tether types.
 */
class TetherStartEvent : DefaultEvent {
    var tetherTypeList: List<String>? = null

    /**
     * Constructor to create an empty TetherStartEvent.
     *
     * @constructor
     */
    constructor() : super()

    /**
     * Constructor to instantiate a TetherStartEvent from the serialized string.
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
     * Function to create a shallow copy of the TetherStartEvent object.
     *
     * @return Clone object. This object needs to be cast to [TetherStartEvent].
     */
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Function to populate a TetherStartEvent object from the serialized string.
     *
     * @param json A string that was serialized by a call to the '[toString]' function.
     */
    override fun deserialize(json: String) {
        val jsonObject: JSONObject = json.toJSONObject() ?: return

        super.deserialize(jsonObject)

        // With no array under the key, the list stays null rather than empty. Null means no array,
        // and empty means no usable entries.
        val tetherTypeJSONArray = jsonObject.getArrayOrNull("tetherType") ?: return
        // A fresh list replaces any earlier one, so a repeated deserialize does not accumulate
        // entries.
        tetherTypeList = ArrayList()

        repeat(tetherTypeJSONArray.length()) { index ->
            val tetherType = tetherTypeJSONArray.getStringOrNull(index)
            // Entries for which getStringOrNull gives null are dropped, so the list can be shorter
            // than the array. With three entries and one null, two remain.
            if (tetherType != null) {
                (tetherTypeList as ArrayList<String>).add(tetherType)
            }
        }
    }

    /**
     * Function that builds object message into a String.
     *
     * @return String representation of the TetherStartEvent.
     */
    override fun toString(): String {
        val event = StringBuilder("{").apply{
            append(super.toString())

            append(",")
            // The key is "tetherType", not the property name, and it matches the key deserialize
            // reads.
            append("\"tetherType\" : ").append((tetherTypeList).toJsonString())

        }.append("}")

        return event.toString()
    }
}
