package quantum.charter.airlytics.session

import org.json.JSONObject
import quantum.charter.airlytics.utils.toJSONObject

/**
 * Which output properties each event type reports, read from the raw resource "properties": a
 * JSON object that maps an event type name to the array of its output property names. A name
 * listed under "common" is reported with every event.
 */
class PropertyPersistenceData(propertiesJson: String) {
    private val propertiesByEvent = HashMap<String, List<String>>()

    init {
        val json: JSONObject = propertiesJson.toJSONObject()
            ?: throw IllegalArgumentException("The properties resource is not a JSON object")
        for (eventType in json.keys()) {
            val names = json.getJSONArray(eventType)
            propertiesByEvent[eventType] = List(names.length()) { names.getString(it) }
        }
    }

    /**
     * The output property names of the event type, or null for a type the resource does not list.
     */
    fun getPersistenceDataForEvent(eventType: String?): List<String>? {
        val eventProperties = propertiesByEvent[eventType] ?: return null
        return (propertiesByEvent["common"] ?: emptyList()) + eventProperties
    }
}
