/*
 * Holds device, app and permission attributes for the initialization event, rebuilt from JSON and
 * written back out under the same keys. A JSON string is parsed, the JSONObject overload fills the
 * base state, and then each property here is read by its key. toString emits the same keys,
 * including the renamed "tz" and "singleSimMode", so its output can be read back by deserialize.
 * validate scans this class's own fields by reflection and reports any that are null or still hold
 * the "undefined" placeholder.
 */
package quantum.charter.airlytics.events.initialization

import org.json.JSONObject
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getLongOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject

class InitializationEvent() : DefaultEvent() {

    var auaid: String? = null
    var apiLevel: Int? = null
    var appVersionCode: Int? = null
    /**
     * Starts as "undefined" rather than null; validate counts this placeholder as missing.
     */
    var appVersionName: String = "undefined"
    var imei: String? = null
    var imsi: String? = null
    var macAddress: String? = null
    var manufacturer: String? = null
    var mdn: String? = null
    var meid: String? = null
    var model: String? = null
    var operatorName: String? = null
    var os: String? = null
    var osBuildNumber: String? = null
    var osVersion: String? = null
    var playServicesAvailable: Boolean? = null
    var screenDimensions: String? = null
    var serialNumber: String? = null
    var wifiEnabled: Boolean? = null
    var timeZone: String? = null
    var isDeviceRooted: Boolean? = null
    var isSingleSim: Boolean? = null
    var fineLocation: String? = null
    var readPhoneState: String? = null
    var hasCarrierPrivileges: Boolean? = null
    var activityRecognition: String? = null
    var ignoreBatteryOptimization: String? = null
    var elapsedRealtime: Long? = null
    var systemUpTime: Long? = null

    /**
     * The primary constructor runs first, so every default is in place before deserialize
     * overwrites fields.
     */
    constructor(json: String) : this() {
        deserialize(json)
    }

    override fun deserialize(json: String) {
        // If the string does not yield a JSONObject, the method returns before touching anything,
        // so all fields keep their current values.
        val jsonObject: JSONObject = json.toJSONObject() ?: return
        // Base event state is filled before this class's own keys are read.
        deserialize(jsonObject)
        // Each nullable property is replaced by the helper's result, so an earlier value is not
        // kept.
        auaid = jsonObject.getStringOrNull("auaid")
        apiLevel = jsonObject.getIntOrNull("apiLevel")
        appVersionCode = jsonObject.getIntOrNull("appVersionCode")
        // Unlike the others, this falls back to the current value, so a missing key keeps
        // "undefined" or whatever was set before.
        appVersionName = jsonObject.getStringOrNull("appVersionName") ?: appVersionName
        imei = jsonObject.getStringOrNull("imei")
        imsi = jsonObject.getStringOrNull("imsi")
        macAddress = jsonObject.getStringOrNull("macAddress")
        manufacturer = jsonObject.getStringOrNull("manufacturer")
        mdn = jsonObject.getStringOrNull("mdn")
        meid = jsonObject.getStringOrNull("meid")
        model = jsonObject.getStringOrNull("model")
        operatorName = jsonObject.getStringOrNull("operatorName")
        os = jsonObject.getStringOrNull("os")
        osBuildNumber = jsonObject.getStringOrNull("osBuildNumber")
        osVersion = jsonObject.getStringOrNull("osVersion")
        playServicesAvailable = jsonObject.getBooleanOrNull("playServicesAvailable")
        screenDimensions = jsonObject.getStringOrNull("screenDimensions")
        serialNumber = jsonObject.getStringOrNull("serialNumber")
        wifiEnabled = jsonObject.getBooleanOrNull("wifiEnabled")
        // The JSON key is "tz", not the property name; toString uses the same key.
        timeZone = jsonObject.getStringOrNull("tz")
        isDeviceRooted = jsonObject.getBooleanOrNull("isDeviceRooted")
        // Read from "singleSimMode", which toString also writes.
        isSingleSim = jsonObject.getBooleanOrNull("singleSimMode")
        fineLocation = jsonObject.getStringOrNull("fineLocation")
        readPhoneState = jsonObject.getStringOrNull("readPhoneState")
        hasCarrierPrivileges = jsonObject.getBooleanOrNull("hasCarrierPrivileges")
        activityRecognition = jsonObject.getStringOrNull("activityRecognition")
        ignoreBatteryOptimization = jsonObject.getStringOrNull("ignoreBatteryOptimization")
        elapsedRealtime = jsonObject.getLongOrNull("elapsedRealtime")
        systemUpTime = jsonObject.getLongOrNull("systemUpTime")
    }

    override fun toString(): String {
        // Builds the JSON text by concatenation; a null string field prints quoted, e.g. "imei" :
        // "null", while a null number or boolean prints as bare null.
        return "{${super.toString()}," +
                "\"auaid\" : \"$auaid\"," +
                "\"apiLevel\" : $apiLevel," +
                "\"appVersionCode\" : $appVersionCode," +
                "\"appVersionName\" : \"$appVersionName\"," +
                "\"imei\" : \"$imei\"," +
                "\"imsi\" : \"$imsi\"," +
                "\"macAddress\" : \"$macAddress\"," +
                "\"manufacturer\" : \"$manufacturer\"," +
                "\"mdn\" : \"$mdn\"," +
                "\"meid\" : \"$meid\"," +
                "\"model\" : \"$model\"," +
                "\"operatorName\" : \"$operatorName\"," +
                "\"os\" : \"$os\"," +
                "\"osBuildNumber\" : \"$osBuildNumber\"," +
                "\"osVersion\" : \"$osVersion\"," +
                "\"playServicesAvailable\" : $playServicesAvailable," +
                "\"screenDimensions\" : \"$screenDimensions\"," +
                "\"serialNumber\" : \"$serialNumber\"," +
                "\"wifiEnabled\" : $wifiEnabled," +
                "\"tz\" : \"$timeZone\"," +
                "\"isDeviceRooted\" : $isDeviceRooted," +
                "\"singleSimMode\" : $isSingleSim," +
                "\"fineLocation\" : \"$fineLocation\"," +
                "\"readPhoneState\" : \"$readPhoneState\"," +
                "\"hasCarrierPrivileges\" : $hasCarrierPrivileges," +
                "\"activityRecognition\" : \"$activityRecognition\"," +
                "\"ignoreBatteryOptimization\" : \"$ignoreBatteryOptimization\"," +
                "\"elapsedRealtime\" : $elapsedRealtime," +
                "\"systemUpTime\" : $systemUpTime}"
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Delegates to the superclass clone with no extra handling of the fields declared here.
        return super.clone()
    }

    // Reports every field that is still null or holds the "undefined" placeholder.
    fun validate() {
        val missingProperties = ArrayList<String>()
        try {
            // declaredFields covers only fields declared in this class, so inherited base-event
            // fields are not checked.
            InitializationEvent::class.java.declaredFields.forEach {
                // Kotlin properties are backed by private fields, which must be made accessible
                // before get can read them.
                if (!it.isAccessible) {
                    it.isAccessible = true
                }
                val value = it.get(this)
                // Reported names are the Kotlin property names, e.g. timeZone rather than tz, and
                // the comparison uses equals, so any field whose value equals "undefined" counts.
                if (value == null || value == "undefined") {
                    missingProperties.add(it.name)
                }
            }
            if (missingProperties.isNotEmpty()) {
                val msgBuilder = StringBuilder()
                msgBuilder.append("${Event.Initialization.typeName} event validation failed. ")
                msgBuilder.append("${Event.Initialization.typeName} event does not have following attributes: ")
                missingProperties.forEach {
                    // A separator is added after every name but the last; with [imei, mdn] this
                    // appends "imei, mdn".
                    msgBuilder.append("$it${if (missingProperties.indexOf(it) < missingProperties.size - 1) ", " else ""}")
                }
                // Any Exception thrown here is caught below and only logged, so validate does not
                // pass it on to its caller.
                ErrorHelper.getInstance().throwInitializationEventMissingProperties(msgBuilder.toString())
            }
        } catch (e: Exception) {
            // Reflection failures end here too, so the caller gets a log entry rather than an
            // exception.
            Logger.e(e, "Could not validate ${Event.Initialization.typeName} event")
        }
    }
}
