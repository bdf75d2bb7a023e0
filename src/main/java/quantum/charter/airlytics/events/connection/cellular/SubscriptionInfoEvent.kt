/*
 * Carries one SIM subscription's details as an analytics event, filled from a JSON string and
 * written back out as JSON-style text. The String constructor calls deserialize, which parses the
 * text, runs the JSONObject deserialize overload first and then reads each subscription field;
 * toString writes the base text followed by the same keys, so the two stay paired key for key.
 */
package quantum.charter.airlytics.events.connection.cellular

import org.json.JSONObject

import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

internal class SubscriptionInfoEvent : DefaultEvent {
    var simType: Int? = null
    var subscriptionId: Int? = null
    var simSlotIndex: Int? = null
    var displayName: String? = null
    var carrierName: String? = null
    var carrierId: Int? = null
    var mcc: String? = null
    var mnc: String? = null
    var countryIso: String? = null
    var isEmbedded: Boolean? = null
    var isOpportunistic: Boolean? = null

    override fun clone(): Any {
        return super.clone()
    }

    internal constructor() : super()
    internal constructor(json: String) : this() { deserialize(json) }

    override fun deserialize(json: String) {
        // If the text does not parse to an object, the method returns before touching any field,
        // so a freshly built instance keeps every property null.
        val jsonObject = json.toJSONObject() ?: return
        deserialize(jsonObject)
        simType = jsonObject.getIntOrNull("simType")
        // The JSON key is "id", not "subscriptionId", and toString writes the same "id" key, so
        // renaming only one side breaks round trips.
        subscriptionId = jsonObject.getIntOrNull("id")
        simSlotIndex = jsonObject.getIntOrNull("simSlotIndex")
        displayName = jsonObject.getStringOrNull("displayName")
        carrierName = jsonObject.getStringOrNull("carrierName")
        carrierId = jsonObject.getIntOrNull("carrierId")
        mcc = jsonObject.getStringOrNull("mcc")
        mnc = jsonObject.getStringOrNull("mnc")
        countryIso = jsonObject.getStringOrNull("countryIso")
        isEmbedded = jsonObject.getBooleanOrNull("isEmbedded")
        isOpportunistic = jsonObject.getBooleanOrNull("isOpportunistic")
    }

    override fun toString(): String {
        // Text values are wrapped in quotes and numbers and booleans are not, so a null String
        // prints as "null" in quotes while a null Int prints as bare null.
        return "{" + super.toString() + "," +
                "\"simType\" : $simType," +
                "\"id\" : $subscriptionId," +
                "\"simSlotIndex\" : $simSlotIndex," +
                "\"displayName\" : \"$displayName\"," +
                "\"carrierName\" : \"$carrierName\"," +
                "\"carrierId\" : $carrierId," +
                "\"mcc\" : \"$mcc\"," +
                "\"mnc\" : \"$mnc\"," +
                "\"countryIso\" : \"$countryIso\"," +
                "\"isEmbedded\" : $isEmbedded," +
                "\"isOpportunistic\" : $isOpportunistic}"
    }
}
