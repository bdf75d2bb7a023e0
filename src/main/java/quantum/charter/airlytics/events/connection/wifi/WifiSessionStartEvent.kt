/*
 * Models the start of a Wi-Fi session as a set of nullable fields that round-trip through JSON
 * text. toString writes these fields after the base event's own members into one object, and
 * deserialize reads them back by the same keys, so the two must stay in step. The JSON constructor
 * and copy both go through deserialize. clone and cloneEvent use the base clone instead of JSON.
 */
package quantum.charter.airlytics.events.connection.wifi

import org.json.JSONObject
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getArrayOrNull
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.removeNullNodes
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.toJsonString

/**
 * Sent when a session starts on Wi-Fi, with metadata about the connection.
 */
class WifiSessionStartEvent : DefaultEvent {
	var wifiSessionId: String? = null
	var ipAddress: String? = null
	var ssid: String? = null
	var bssid: String? = null // AP MAC address
	var frequency: Int? = null
	var latitude: Double? = null
	var longitude: Double? = null
	var accuracy: Double? = null
	var horizontalAccuracy: Double? = null
	var altitude: Double? = null
	var verticalAccuracy: Double? = null
	var timeOfFix: Long? = null
	var locationProvider: String? = null
	var linkSpeed: Int? = null
	var initialRssi: Int? = null
	var security: String? = null
	var millisecondsToAccessInternet: Long? = null
	var usageProvider: String? = null
	var captivePortal: Boolean? = null
	var wifiStandard: String? = null
	var mobileUsageRx: Long? = null
	var mobileUsageTx: Long? = null
	var wifiUsageRx: Long? = null
	var wifiUsageTx: Long? = null
	var friendlyName: String? = null
	var fqdn: String? = null
	var gateways: List<String>? = null

	/**
	 * toString does not write these four fields and deserialize does not read them, so copy()
	 * loses them.
	 */
	var ssidSessionId: String? = null
	var ssidSessionStartTime: Long? = null
	var bssidSessionId: String? = null
	var bssidSessionStartTime: Long? = null

	constructor() : super()
	/**
	 * Builds an instance with every field null, then fills it from the text. If toJSONObject
	 * returns null for the text, every field stays null.
	 */
	constructor(json: String) : this() {
		deserialize(json)
	}

	/**
	 * Round-trips through the JSON text of toString, null values left out, so only fields that
	 * toString writes and deserialize reads carry over to the copy.
	 */
	fun copy(): WifiSessionStartEvent {
		return WifiSessionStartEvent(toString().removeNullNodes())
	}

	override fun clone(): Any {
		return super.clone()
	}

	/**
	 * When the base clone throws, the exception is logged and null is returned instead of being
	 * passed on.
	 */
	override fun cloneEvent(): WifiSessionStartEvent? {
		try {
			return clone() as WifiSessionStartEvent
		} catch (e: Exception) {
			Logger.e(e)
		}
		return null
	}

	override fun deserialize(json: String) {
		// Returns before any field is set, base fields included, when the text yields no object.
		val o = json.toJSONObject() ?: return
		// The base event reads its own members from the same object before the Wi-Fi fields are
		// read.
		super.deserialize(o)
		wifiSessionId = o.getStringOrNull("wifiSessionId")
		ipAddress = o.getStringOrNull("ipAddress")
		ssid = o.getStringOrNull("ssid")
		bssid = o.getStringOrNull("bssid")
		frequency = o.getIntOrNull("frequency")
		latitude = o.getDoubleOrNull("latitude")
		longitude = o.getDoubleOrNull("longitude")
		horizontalAccuracy = o.getDoubleOrNull("horizontalAccuracy")
		altitude = o.getDoubleOrNull("altitude")
		verticalAccuracy = o.getDoubleOrNull("verticalAccuracy")
		timeOfFix = o.getLongOrNull("timeOfFix")
		locationProvider = o.getStringOrNull("locationProvider")
		linkSpeed = o.getIntOrNull("linkSpeed")
		initialRssi = o.getIntOrNull("initialRssi")
		security = o.getStringOrNull("security")
		millisecondsToAccessInternet = o.getLongOrNull("millisecondsToAccessInternet")
		usageProvider = o.getStringOrNull("usageProvider")
		captivePortal = o.getBooleanOrNull("captivePortal")
		wifiStandard = o.getStringOrNull("wifiStandard")
		mobileUsageRx = o.getLongOrNull("mobileUsageRx")
		mobileUsageTx = o.getLongOrNull("mobileUsageTx")
		wifiUsageRx = o.getLongOrNull("wifiUsageRx")
		wifiUsageTx = o.getLongOrNull("wifiUsageTx")
		friendlyName = o.getStringOrNull("friendlyName")
		fqdn = o.getStringOrNull("fqdn")

		// This read comes last because a missing array returns early. In that case gateways keeps
		// its current value, which is null on a fresh instance. An empty list is left out by
		// toString, so after a round trip it comes back as null rather than empty.
		val gatewaysArray = o.getArrayOrNull("gateways") ?: return
		gateways = mutableListOf()
		for (i in 0 until gatewaysArray.length()) {
			// Entries for which getStringOrNull returns null are skipped, so the list can be
			// shorter than the array.
			val gatewayString = gatewaysArray.getStringOrNull(i) ?: continue
			(gateways as ArrayList<String>).add(gatewayString)
		}
	}

	override fun toString(): String {
		val builder = StringBuilder()
		// super.toString() must yield the base members without braces, because this builder adds
		// the braces itself. A null field is appended as the literal null, and copy strips those
		// nodes. Strings go through JSONObject.quote for escaping. The gateways member brings its
		// own trailing comma and is dropped when null or empty. For example, with no gateways the
		// text runs ,"wifiUsageTx" : 5,"friendlyName" : null.
		builder.append("{")
			.append(super.toString())
			.append(",\"wifiSessionId\" : ").append(wifiSessionId?.let(JSONObject::quote))
			.append(",\"ipAddress\" : ").append(ipAddress?.let(JSONObject::quote))
			.append(",\"ssid\" : ").append(ssid?.let(JSONObject::quote))
			.append(",\"bssid\" : ").append(bssid?.let(JSONObject::quote))
			.append(",\"frequency\" : ").append(frequency)
			.append(",\"latitude\" : ").append(latitude)
			.append(",\"longitude\" : ").append(longitude)
			.append(",\"horizontalAccuracy\" : ").append(horizontalAccuracy)
			.append(",\"altitude\" : ").append(altitude)
			.append(",\"verticalAccuracy\" : ").append(verticalAccuracy)
			.append(",\"timeOfFix\" : ").append(timeOfFix)
			.append(",\"locationProvider\" : ").append(locationProvider?.let(JSONObject::quote))
			.append(",\"linkSpeed\" : ").append(linkSpeed)
			.append(",\"initialRssi\" : ").append(initialRssi)
			.append(",\"security\" : ").append(security?.let(JSONObject::quote))
			.append(",\"millisecondsToAccessInternet\" : ").append(millisecondsToAccessInternet)
			.append(",\"usageProvider\" : ").append(usageProvider?.let(JSONObject::quote))
			.append(",\"captivePortal\" : ").append(captivePortal)
			.append(",\"wifiStandard\" : ").append(wifiStandard?.let(JSONObject::quote))
			.append(",\"mobileUsageRx\" : ").append(mobileUsageRx)
			.append(",\"mobileUsageTx\" : ").append(mobileUsageTx)
			.append(",\"wifiUsageRx\" : ").append(wifiUsageRx)
			.append(",\"wifiUsageTx\" : ").append(wifiUsageTx).append(",")
			.append(if (gateways.isNullOrEmpty()) {
				""
			} else {
				"\"gateways\" : " + gateways?.toJsonString() + ","
			}).append("\"friendlyName\" : ").append(friendlyName?.let(JSONObject::quote))
			.append(",\"fqdn\" : ").append(fqdn?.let(JSONObject::quote)).append("}")
		return builder.toString()
	}
}
