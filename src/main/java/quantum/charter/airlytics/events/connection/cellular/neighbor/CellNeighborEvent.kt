/*
 * Wraps a list of neighboring-cell readings as an event. deserialize parses the string, runs the
 * JSONObject deserialize overload, then builds one CellNeighborData for each object in the
 * "neighbors" array, and toString appends that list after the base text.
 */
package quantum.charter.airlytics.events.connection.cellular.neighbor

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getArrayOrNull
import quantum.charter.airlytics.utils.getObjectOrNull
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.toJsonString

internal class CellNeighborEvent : DefaultEvent {
    public var neighbors: List<CellNeighborData>? = null

    override fun clone(): Any {
        return super.clone()
    }

    internal constructor() : super()
    internal constructor(json: String) : this() { deserialize(json) }

    override fun deserialize(json: String) {
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)
        // Without a "neighbors" array the list stays null rather than becoming empty.
        val jsonArray: JSONArray = jsonObject.getArrayOrNull("neighbors") ?: return
        neighbors = ArrayList<CellNeighborData>()
        for (i in 0 until jsonArray.length()) {
            // Entries that are not objects are skipped, so the list can be shorter than the array
            // while the remaining entries keep their order.
            val cellNeighborJson: JSONObject = jsonArray.getObjectOrNull(i) ?: continue
            val cellNeighbor = CellNeighborData(cellNeighborJson)
            (neighbors as ArrayList<CellNeighborData>).add(cellNeighbor)
        }
    }

    override fun toString(): String {
        return "{" + super.toString() + "," +
                "\"neighbors\" : ${neighbors.toJsonString()}}"
    }
}
