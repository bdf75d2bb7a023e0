package quantum.charter.airlytics.session

import android.content.Context
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import quantum.charter.airlytics.configuration.ConfigurationData
import quantum.charter.airlytics.error.ErrorHelper
import quantum.charter.airlytics.events.DefaultEvent
import quantum.charter.airlytics.events.common.Event
import quantum.charter.airlytics.events.common.PropertyMap
import quantum.charter.airlytics.events.connection.ThroughputEvent
import quantum.charter.airlytics.events.connection.wifi.WifiSessionStartEvent
import quantum.charter.airlytics.events.connection.wifi.WifiSessionStopEvent
import quantum.charter.airlytics.events.connection.wifi.WifiSuggestAuthFailureEvent
import quantum.charter.airlytics.logging.Logger
import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.utils.EventUtils
import quantum.charter.airlytics.utils.LocationUtils

@Suppress("DEPRECATION")
class PersistedEventData : Serializable {

    private val locationUtils: LocationUtils = LocationUtils()

    fun setInitialEventData(context: Context, configurationData: ConfigurationData) {
        updateApplicationData(context)
        updateConfigurationData(configurationData)
    }

    private fun setWifiSessionStartEventData(eventType: Event, event: WifiSessionStartEvent) {
        called()

        // Only the matching start type records its own id and start time. The shared fields below
        // are updated for either type.
        when (eventType) {
            Event.WifiSsidSessionStart -> {
                wifiSsidSessionId = event.ssidSessionId
                wifiSsidSessionStartTime = event.ssidSessionStartTime
            }
            Event.WifiBssidSessionStart -> {
                wifiBssidSessionId = event.bssidSessionId
                wifiBssidSessionStartTime = event.bssidSessionStartTime
            }
            else -> {
                // Intentionally empty
            }
        }

        updateWifiSpecificSessionData(event)

        ipAddress = event.ipAddress
        ssid = event.ssid
        bssid = event.bssid
        frequency = event.frequency
        wifiTimeOfFix = event.timeOfFix
        // Wi-Fi and location share the event's time of fix.
        locationTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider
        wifiLinkSpeed = event.linkSpeed
        initialRssi = event.initialRssi
        security = event.security
        wifiMillisToAccessInternet = event.millisecondsToAccessInternet
        wifiCaptivePortal = event.captivePortal
        wifiStandard = event.wifiStandard
        wifiUsageProvider = event.usageProvider
        // Start of the overall Wi-Fi session; the stop event measures wifiSessionDuration from it.
        wifiSessionStartTime = event.messageReceivedTime

        updateLocationData(
            eventType.typeName,
            event.messageReceivedTime,
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy
        )
        setDetailedUsageData(event.mobileUsageRx, event.mobileUsageTx, event.wifiUsageRx, event.wifiUsageTx)

        wifiFriendlyName = event.friendlyName
        wifiFqdn = event.fqdn
        wifiGateways = event.gateways
        getTimeSinceLastLocationEvent(event)
    }

    private fun setWifiSessionStopEventData(eventType: Event, event: WifiSessionStopEvent) {
        called()

        elapsedRealtime = event.elapsedRealtime
        systemUpTime = event.systemUpTime

        // The SSID session id is taken from the stop event, replacing the one recorded at start.
        wifiSsidSessionId = event.wifiSessionId

        val eventUtils = EventUtils()

        when (eventType) {
            Event.WifiSsidSessionStop -> {
                // Measured from the start time recorded by the matching start event, which is
                // still null if no start was seen.
                wifiSsidSessionDuration = eventUtils.getSessionDuration(wifiSsidSessionStartTime, event.messageReceivedTime)
            }
            Event.WifiBssidSessionStop -> {
                wifiBssidSessionDuration = eventUtils.getSessionDuration(wifiBssidSessionStartTime, event.messageReceivedTime)
            }
            else -> {
                // Intentionally empty
            }
        }

        updateWifiSpecificSessionData(event)

        setWifiUsageData(event.usageRx, event.usageTx)
        wifiTimeOfFix = event.timeOfFix
        locationTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider
        wifiInterruptedByAppDeath = event.interruptedByAppDeath
        minRssi = event.minRssi
        maxRssi = event.maxRssi
        avgRssi = event.averageRssi
        lastRssi = event.lastRssi
        lastLinkSpeed = event.lastLinkSpeed
        wifiSessionDuration = eventUtils.getSessionDuration(wifiSessionStartTime, event.messageReceivedTime)

        updateLocationData(
            eventType.typeName,
            event.messageReceivedTime,
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy
        )
        setDetailedUsageData(event.mobileUsageRx, event.mobileUsageTx, event.wifiUsageRx, event.wifiUsageTx)
        getTimeSinceLastLocationEvent(event)
    }

    private fun setWifiSuggestAuthFailureEventData(event: WifiSuggestAuthFailureEvent) {
        called()

        wifiFailureSsid = event.ssid
        wifiFriendlyName = event.friendlyName
        wifiFqdn = event.fqdn
        wifiConnectionFailureReason = event.failureReason

        updateLocationData(
            Event.WifiSuggestAuthFailure.typeName,
            event.messageReceivedTime,
            event.latitude,
            event.longitude,
            event.horizontalAccuracy,
            event.altitude,
            event.verticalAccuracy
        )

        locationTimeOfFix = event.timeOfFix
        wifiTimeOfFix = event.timeOfFix
        locationProvider = event.locationProvider

        getTimeSinceLastLocationEvent(event)
    }

    private fun setWifiThroughputData(event: ThroughputEvent) {
        wifiThroughputBps = event.bps
        wifiThroughputElapsed = event.elapsed
        wifiThroughputUsage = event.usage
        wifiThroughputSize = event.readBytes
        wifiRssi = event.rssi
        wifiLinkSpeed = event.linkSpeed
        wifiThroughputSpeedBoost = event.speedBoost
        wifiThroughputAlgorithm = event.algorithm
    }

    private fun setWifiThroughputEventData(event: ThroughputEvent) {
        called()

        // Throughput events also update the SSID session id.
        wifiSsidSessionId = event.wifiSessionId

        setWifiThroughputData(event)
        getTimeSinceLastLocationEvent(event)
    }

    private fun updateConfigurationData(configurationData: ConfigurationData) {
        this.configurationData = configurationData
        configurationVersion = configurationData.configurationVersion
        yamlVersion = configurationData.yamlVersion
    }

    /**
     * Keeps the last valid location. A null value keeps the previous one and is listed in
     * locationNullFields. An out-of-range latitude, longitude or altitude also keeps the previous
     * value, and at most one invalid-location error is reported per call. The timestamp is updated
     * in every case.
     */
    private fun updateLocationData(
        eventType: String,
        timestamp: Long,
        latitude: Double?,
        longitude: Double?,
        horizontalAccuracy: Double?,
        altitude: Double?,
        verticalAccuracy: Double?
    ) {
        called()

        val missingLocFields = ArrayList<String>()
        // Cleared when a provided latitude or longitude is out of range.
        var locationValuesAreValid = true

        if (latitude == null) {
            missingLocFields.add("latitude")
        } else {
            if (locationUtils.isLatitudeValid(latitude)) {
                // Latitude passes through its string form before becoming a float, and the Enc
                // value is that float's toString, so the three stay in step.
                val latitudeAsString = locationUtils.getLocationAttributeAsString(latitude)
                locationLatitudeAsString = latitudeAsString
                locationLatitude = locationUtils.getLocationAttributeAsFloat(latitudeAsString)
                locationLatitudeEnc = locationLatitude.toString()
            } else {
                locationValuesAreValid = false
            }
        }

        if (longitude == null) {
            missingLocFields.add("longitude")
        } else {
            if (locationUtils.isLongitudeValid(longitude)) {
                val longitudeAsString = locationUtils.getLocationAttributeAsString(longitude)
                locationLongitudeAsString = longitudeAsString
                locationLongitude = locationUtils.getLocationAttributeAsFloat(longitudeAsString)
                locationLongitudeEnc = locationLongitude.toString()
            } else {
                locationValuesAreValid = false
            }
        }

        var altitudeIsValid = true

        if (altitude == null) {
            missingLocFields.add("altitude")
        } else {
            if (locationUtils.isAltitudeValid(altitude)) {
                locationAltitude = altitude.toFloat()
            } else {
                // Reported here at once, so the latitude and longitude check below does not report
                // the same call a second time.
                ErrorHelper.getInstance().throwInvalidLocationValuesError(eventType, latitude, longitude, altitude, horizontalAccuracy, verticalAccuracy)
                altitudeIsValid = false
            }
        }

        if (altitudeIsValid && !locationValuesAreValid) {
            // Invalid latitude or longitude, unless already reported for an invalid altitude.
            ErrorHelper.getInstance().throwInvalidLocationValuesError(eventType, latitude, longitude, altitude, horizontalAccuracy, verticalAccuracy)
        }

        if (horizontalAccuracy == null) {
            missingLocFields.add("horizontalAccuracy")
        } else {
            locationHorizontalAccuracy = horizontalAccuracy.toFloat()
        }

        if (verticalAccuracy == null) {
            missingLocFields.add("verticalAccuracy")
        } else {
            locationVerticalAccuracy = verticalAccuracy.toFloat()
        }

        // Stored as a copy, and null when nothing is missing, so the key is left out of the
        // output.
        locationNullFields = if (missingLocFields.isNotEmpty()) {
            ArrayList<String>().apply {
                addAll(missingLocFields)
            }
        } else {
            null
        }

        locationLastUpdateTimestamp = timestamp
    }

    /**
     * Only the four SSID and BSSID start and stop types change the flags; any other type leaves
     * them as they are.
     */
    private fun updateWifiSpecificSessionData(event: DefaultEvent) {
        val type = event.type
        if (type == Event.WifiSsidSessionStart.typeName) {
            isWifiSsidSessionActive = true
        } else if (type == Event.WifiSsidSessionStop.typeName) {
            isWifiSsidSessionActive = false
        } else if (type == Event.WifiBssidSessionStart.typeName) {
            isWifiBssidSessionActive = true
        } else if (type == Event.WifiBssidSessionStop.typeName) {
            isWifiBssidSessionActive = false
        }
    }

    /**
     * Returns the given value unless it is null or zero and a default exists. For example, (0,
     * 500) gives 500, (1200, 500) gives 1200, (0, null) gives 0 and (null, null) gives null.
     */
    private fun validateAndGetUsageValue(
        usageValueToValidate: Long?,
        defaultUsageValueToReturn: Long?
    ): Long? {
        return if (defaultUsageValueToReturn != null) {
            if ((usageValueToValidate == null) || (usageValueToValidate == 0L)) {
                defaultUsageValueToReturn
            } else {
                usageValueToValidate
            }
        } else {
            usageValueToValidate
        }
    }

    private lateinit var configurationData: ConfigurationData
    internal var propertyPersistenceData: PropertyPersistenceData? = null
        set(propertyPersistenceData) {
            field = propertyPersistenceData
        }

    // Mapping to field(s) from the mobile application be attached to the telemetry data.
    private lateinit var appName: String
    private var appVisitId: String? = null
    private lateinit var appVersion: String
    private lateinit var deviceUuid: String
    private lateinit var deviceUuidEnc: String

    // Mapping to field(s) from the configuration.
    private lateinit var configurationVersion: String
    private lateinit var yamlVersion: String

    // Mapping to field(s) from the device data.
    private var systemUpTime: Long? = null
    private var elapsedRealtime: Long? = null

    // Mapping to field(s) from the event(s).
    private var locationLatitude: Float? = null
    private var locationLongitude: Float? = null
    private var locationAltitude: Float? = null
    private var locationHorizontalAccuracy: Float? = null
    private var locationVerticalAccuracy: Float? = null
    private var locationLastUpdateTimestamp: Long? = null
    private var locationProvider: String? = null
    private var locationTimeOfFix: Long? = null
    private var locationLatitudeEnc: String? = null
    private var locationLongitudeEnc: String? = null
    private var locationLatitudeAsString: String? = null
    private var locationLongitudeAsString: String? = null
    private var locationNullFields: List<String>? = null

    @Suppress("PropertyName")
    private var wifiSessionStartTime: Long? = null
    private var wifiSessionDuration: Long = 0L

    @Suppress("PropertyName")
    private var ipAddress: String? = null
    private var ssid: String? = null
    private var bssid: String? = null
    private var frequency: Int? = null
    private var wifiTimeOfFix: Long? = null
    private var wifiLinkSpeed: Int? = null
    private var initialRssi: Int? = null
    private var security: String? = null
    private var wifiMillisToAccessInternet: Long? = null
    private var wifiCaptivePortal: Boolean? = null
    private var wifiStandard: String? = null
    private var wifiUsageProvider: String? = null
    private var wifiInterruptedByAppDeath: Boolean? = null
    private var minRssi: Int? = null
    private var maxRssi: Int? = null
    private var avgRssi: Int? = null
    private var lastRssi: Int? = null
    private var lastLinkSpeed: Int? = null

    private var wifiThroughputBps: Long? = null
    private var wifiThroughputElapsed: Long? = null
    private var wifiThroughputUsage: Long? = null
    private var wifiThroughputSize: Long? = null
    private var wifiRssi: Int? = null
    private var wifiThroughputSpeedBoost: Boolean? = null
    private var wifiThroughputAlgorithm: String? = null

    // SSID & BSSID session data.
    private var wifiSsidSessionId: String? = null
    private var wifiSsidSessionStartTime: Long? = null
    private var wifiSsidSessionDuration: Long = 0L

    private var wifiBssidSessionId: String? = null
    private var wifiBssidSessionStartTime: Long? = null
    private var wifiBssidSessionDuration: Long = 0L

    private var wifiFriendlyName: String? = null
    private var wifiFqdn: String? = null
    private var wifiGateways: List<String>? = null

    // WifiSuggestAuthFailure data.
    private var wifiFailureSsid: String? = null
    private var wifiConnectionFailureReason: String? = null

    // State of the SSID & BSSID sessions, set and reset by their session start and stop events.
    private var isWifiSsidSessionActive = false
    private var isWifiBssidSessionActive = false

    // Usage data.
    private var wifiUsageMobileRx: Long? = null
    private var wifiUsageMobileTx: Long? = null

    private var wifiUsageRx: Long? = null
    private var wifiUsageTx: Long? = null

    private var minUsageRx: Long? = null
    private var minUsageTx: Long? = null

    @Throws(IllegalAccessException::class, JSONException::class)
    fun getOutputEventJson(event: DefaultEvent): String {
        called()

        val t0 = System.currentTimeMillis()

        var tempValue: Any?
        val jsonObj = JSONObject()
        val propertyNodePathsToProcess = propertyPersistenceData?.getPersistenceDataForEvent(event.type)

        if (propertyNodePathsToProcess != null) {
            for (outputPropertyName in propertyNodePathsToProcess) {
                // Output names that PropertyMap does not know are skipped.
                val propertyMapValue = PropertyMap.findValueOfOrNullByOutputName(outputPropertyName) ?: continue

                try {
                    // Each property is looked up by its exact name, so renaming one silently drops
                    // it from the output unless the property map input name changes with it.
                    val inputField = this.javaClass.getDeclaredField(propertyMapValue.inputName)

                    if (!inputField.isAccessible) {
                        inputField.isAccessible = true
                    }

                    // A lateinit property that was never assigned reads as null here instead of
                    // throwing, because reflection bypasses the lateinit check.
                    tempValue = inputField.get(this)

                    // Any List passes this check on the JVM. An empty list is written as [null].
                    if (tempValue is MutableList<*>) {
                        jsonObj.put(outputPropertyName, convertListToJsonArray(tempValue))

                        if (outputPropertyName == "connection.wifi.isSpeedBoosted") {
                            println("stop")
                        }
                    } else {
                        // With org.json, putting a null value removes the key, so unset properties
                        // are left out of the JSON instead of being written as null.
                        jsonObj.put(outputPropertyName, tempValue)
                    }
                } catch (e: NoSuchFieldException) {
                    try {
                        // Used only for names not declared in this class. It searches fields
                        // declared directly on DefaultEvent, not on its subclasses, and reads them
                        // from the given event.
                        val draftInputFieldToSearch = DefaultEvent::class.java.getDeclaredField(propertyMapValue.inputName)

                        if (!draftInputFieldToSearch.isAccessible) {
                            draftInputFieldToSearch.isAccessible = true
                        }

                        tempValue = draftInputFieldToSearch.get(event)

                        jsonObj.put(outputPropertyName, tempValue)
                    } catch (e: NoSuchFieldException) {
                        // Field does not exist
                        continue
                    }
                }
            }

            val t1 = System.currentTimeMillis()
            Logger.d("This operation took ${t1 - t0} milliseconds to execute for ${event.javaClass.simpleName} or ${event.type} event")

            // Runs after the JSON is built, so per-session and per-measurement values are emitted
            // once before being reset. When no property paths exist for the event type, nothing is
            // cleared.
            cleanUpData(event)
        }

        return jsonObj.toString()
    }

    /**
     * Resets values that belong only to the finished measurement or the ending session, so the
     * next event does not carry them. Throughput keeps wifiRssi and wifiLinkSpeed.
     */
    private fun cleanUpData(event: DefaultEvent) {
        when (event.type) {
            Event.Throughput.typeName -> {
                wifiThroughputBps = null
                wifiThroughputElapsed = null
                wifiThroughputUsage = null
                wifiThroughputSize = null
                wifiThroughputSpeedBoost = null
                wifiThroughputAlgorithm = null
            }
            Event.WifiSessionStop.typeName, Event.WifiSsidSessionStop.typeName -> {
                if (event.type == Event.WifiSsidSessionStop.typeName) {
                    updateWifiSpecificSessionData(event)
                    wifiSessionDuration = 0
                    wifiSsidSessionId = null
                    wifiSsidSessionDuration = 0
                    wifiInterruptedByAppDeath = null
                    minRssi = null
                    maxRssi = null
                    avgRssi = null
                    lastRssi = null
                    lastLinkSpeed = null
                    wifiUsageRx = null
                    wifiUsageTx = null
                    wifiUsageMobileRx = null
                    wifiUsageMobileTx = null
                    wifiUsageProvider = null
                    minUsageRx = null
                    minUsageTx = null
                    locationProvider = null
                    locationTimeOfFix = null
                }
            }
            Event.WifiBssidSessionStop.typeName -> {
                updateWifiSpecificSessionData(event)

                wifiBssidSessionDuration = 0
                wifiBssidSessionId = null
                wifiTimeOfFix = null
                frequency = null
                wifiFqdn = null
                wifiFriendlyName = null
                security = null
                wifiStandard = null
                wifiMillisToAccessInternet = null
                wifiCaptivePortal = null
                wifiGateways = null
            }
        }
    }

    private fun convertListToJsonArray(value: MutableList<*>): JSONArray {
        // An empty list becomes [null] instead of []; a list such as ["a","b"] is written as
        // ["a","b"].
        val nullJsonObject = JSONObject.NULL

        return if (value.isNotEmpty()) {
            JSONArray(value)
        } else {
            JSONArray(listOf(nullJsonObject))
        }
    }

    /**
     * Returns -1 while no location has been recorded.
     */
    internal fun getLastLocationTimestamp(): Long {
        return if (locationLastUpdateTimestamp != null) {
            locationLastUpdateTimestamp!!
        } else {
            -1
        }
    }

    fun isWifiSsidSessionActive(): Boolean {
        return if (ssid.isNullOrEmpty()) {
            // No SSID known yet: the session is treated as active.
            true
        } else isWifiSsidSessionActive
    }

    fun isWifiBssidSessionActive(): Boolean {
        return if (bssid.isNullOrEmpty()) {
            // No BSSID known yet: the session is treated as active.
            true
        } else isWifiBssidSessionActive
    }

    fun retrieveApplicationVersion(context: Context) {
        this.appVersion = getApplicationVersion(context)
    }

    fun setApplicationData(applicationData: ApplicationData) {
        this.deviceUuid = applicationData.deviceUuid
        // Both fields receive the same value here.
        this.deviceUuidEnc = applicationData.deviceUuid
        this.appVisitId = applicationData.applicationVisitId
        this.appName = applicationData.applicationName
    }
}
