/*
 * Holds the settings for event collection, persistence, reporting and configuration refresh, each
 * starting from a built-in default, and overlays values parsed from a JSON configuration text onto
 * them. deserialize reads the top-level airlyticsEnabled flag and then two sections,
 * appConfiguration and eventConfiguration. For each key that yields a value it replaces the field;
 * otherwise it keeps the field's current value, so a second call layers onto the result of the
 * first. Values given in seconds pass through private helpers that hand the seconds and the
 * current field to TimeUtils.getSecondsInMillis, while megabyte sizes and fractional battery
 * thresholds are scaled as they are read. equals and hashCode compare and hash the same fields one
 * by one, the load timestamp among them.
 */
package quantum.charter.airlytics.configuration

import java.io.Serializable
import org.json.JSONObject
import quantum.charter.airlytics.Constants
import quantum.charter.airlytics.rules.Method
import quantum.charter.airlytics.utils.getBooleanOrNull
import quantum.charter.airlytics.utils.getDoubleOrNull
import quantum.charter.airlytics.utils.getIntOrNull
import quantum.charter.airlytics.utils.getObjectOrNull
import quantum.charter.airlytics.utils.getStringOrNull
import quantum.charter.airlytics.utils.toJSONObject
import quantum.charter.airlytics.utils.TimeUtils

/**
 * Configuration object
 *
 * @property lastDataLoadTimestamp Last data load timestamp
 * @property isAirlyticsEnabled Is Airlytics enabled
 * @property configurationVersion Configuration version
 * @property yamlVersion Yaml version
 * @property savedEventsFileMaxSize Max saved events file size
 * @property dataPurgeMethod Data purge method
 * @property maxEventCountToPersist Maximum event count to persist
 * @property maxPurgedEventsCountToPersist Maximum purged events count to persist
 * @property maxEventCountToPurgeAtOnce Maximum event count to purge at once
 * @property locationEventDiscardingTimeInterval Location event discarding time interval
 * @property cellularReportingInterval Cellular reporting interval
 * @property startupWaitTimerInterval Startup wait timer interval
 * @property backgroundSendingTimerInterval Background report attempt timer interval
 * @property foregroundSendingTimerInterval Foreground report attempt timer interval
 * @property purgedEventsSendingTimerInterval Purged Events Reporting time interval
 * @property isSingleSim Is it one SIM card
 * @property motionConfidenceInterval Motion confidence interval
 * @property mobilityCollectingIntervalInSeconds Mobility collecting interval in seconds
 * @property locationCollectingIntervalInSeconds Location collecting interval in seconds
 * @property rssiCollectingIntervalInSeconds RSSI collecting interval in seconds
 * @property periodicWifiUsageInterval Periodic wifi usage interval
 * @property periodicCellUsageInterval Periodic cell usage interval
 * @property scanResultsLimit Scan results limit
 * @property scanResultEventPrioritizationField Scan result event prioritization field
 * @property scanResultCollectingInterval Scan result collecting interval
 * @property neighborResultsLimit Neighbor results limit
 * @property cellNeighborEventPrioritizationField Cell Neighbor prioritization field
 * @property cellNeighborEventCollectingInterval Cell Neighbor collecting interval
 * @property configurationForegroundCheckInterval Configuration foreground check interval
 * @property configurationBackgroundCheckInterval Configuration background check interval
 * @property configurationCheckSourceUrl Configuration source URL
 * @property initializationEventSequenceNumber Initialization event sequence number
 * @property collectingStartEventSequenceNumber Collecting start event sequence number
 * @property devEndpoint Development environment end point
 * @property prodEndpoint Production environment end point
 * @property waitTimeIntervalCellSessionStart Wait time interval to start cell session
 * @property waitTimeIntervalWifiSessionStart Wait time interval to start wifi session
 * @property waitTimeIntervalWifiSessionStop Wait time interval to stop wifi session
 * @property lowBatteryLevel Low battery level
 * @property lowCellSignal Low cell signal
 * @property lowWifiSignal Low wifi signal
 * @property isPurgedEventsEnabled Is purged events generating allowed
 * @property isCellSignalChangedEnabled Is generation of event cell signal changed allowed
 * @property isCellNeighborEnabled Is cell neighbor allowed
 * @property isLowCellSignalEnabled Is low cell signal allowed
 * @property isScanResultEnabled Is scan result allowed
 * @property isLocationUpdateEnabled Is location update allowed
 * @property isPeriodicCellDataUsageEnabled Is cellular data usage event generation allowed
 * @property isPeriodicWifiDataUsageEnabled Is periodic wifi data usage allowed
 * @property isRSSIInfoEnabled Is RSSI info allowed
 * @property isLatencyEnabled Is latency allowed
 * @property isWifiThroughputEnabled Is wifi throughput allowed
 * @property isLinkSpeedEnabled Is link speed allowed
 * @property isHostLatencyEnabled Is host latency allowed
 * @property delayReportingWhenDeviceMobile Whether or not to delay reporting while the device is mobile
 * @property shouldSendWhenAppForeground Whether or not to report while the application is in the foreground
 * @property shouldSendWhenAppBackground Whether or not to report while the application is in the background
 * @property sendingThroughWifiEnabled Whether or not send data through the wifi
 * @property sendingThroughCellularEnabled Whether or not send data through the cellular network
 * @property firstQosTestTimeInterval Interval in seconds for the first QoS test
 * @property nextQosTestTimeInterval Interval in seconds for all QoS tests after first QoS test
 */
@Suppress("TooManyFunctions")
class ConfigurationData() : Serializable {

    /**
     * Set when the object is built and again by the JSON constructor, but not by deserialize. It
     * takes part in equals and hashCode, so two objects parsed from the same text a millisecond
     * apart compare unequal.
     */
    var lastDataLoadTimestamp = System.currentTimeMillis()

    /**
     * Read from the top level of the JSON, outside both appConfiguration and eventConfiguration.
     */
    var isAirlyticsEnabled = true

    /**
     * Both version strings stay "undefined" until the appConfiguration.versions object supplies a
     * string for them.
     */
    var configurationVersion = "undefined"
    var yamlVersion = "undefined"

    /**
     * Size in bytes. The default equals 5 × 1048576, the same factor getSavedEventsFileMaxSize
     * multiplies a megabyte value by. The accelerated-reporting sizes below are computed from this
     * value.
     */
    var savedEventsFileMaxSize = 5242880.0
    /**
     * Stored as the short name string of a Method value. deserialize replaces it with whatever
     * string purgeMethod holds, without checking that string against Method.
     */
    var dataPurgeMethod = Method.PRIORITY.shortName
    var maxEventCountToPersist = -1
    var maxEventCountToPurgeAtOnce = 1
    var maxPurgedEventsCountToPersist = 200
    /**
     * Milliseconds. Whenever a locationUpdate section is present, getLocationDiscardTimeInMillis
     * may reset this to -1L, so it does not simply keep its previous value when the key is
     * missing.
     */
    var locationEventDiscardingTimeInterval = -1L

    /**
     * Filled from the JSON keys backgroundBulkMessageLimitCount and
     * foregroundBulkMessageLimitCount, whose names differ from these field names.
     */
    var backgroundDataSendingEventLimitCount = Constants.BACKGROUND_REPORTING_EVENT_COUNT
    var foregroundDataSendingEventLimitCount = Constants.FOREGROUND_REPORTING_EVENT_COUNT
    /**
     * Unlike dataPurgeMethod, which starts from PRIORITY, the sending method starts from FIFO.
     * Like dataPurgeMethod, it is stored as a short name string.
     */
    var dataSendingMethod = Method.FIFO.shortName
    var sendingThroughWifiEnabled = true
    var sendingThroughCellularEnabled = true
    /**
     * Held in milliseconds after conversion, while the configuration gives it in seconds under
     * cellularReportingIntervalSeconds.
     */
    var cellularReportingInterval = Constants.CELLULAR_REPORTING_INTERVAL
    var delayReportingWhenDeviceMobile = false
    var shouldSendWhenAppForeground = true
    var shouldSendWhenAppBackground = true

    var isAcceleratedReportingEnabled = true
    /**
     * The percentage fields start at -1 and the size fields at 75 and 5. Whenever an
     * eventReporting section is present, both size fields are recomputed from the percentages and
     * savedEventsFileMaxSize. The defaults 75 and 5 therefore survive only when that section is
     * absent.
     */
    var persistedDataPercentageToStartAcceleratedReporting = -1
    var persistedDataSizeToStartAcceleratedReporting = 75
    var persistedDataPercentageToStopAcceleratedReporting = -1
    var persistedDataSizeToStopAcceleratedReporting = 5

    /**
     * Changed only by the eventReporting key of the same name and never derived from other fields.
     */
    var foregroundBulkMessageLimitCountOnAcceleratedReporting = -1

    /**
     * These four timers are kept in milliseconds. The JSON gives them in seconds, and each is
     * converted by a helper that also passes the field's current value to
     * TimeUtils.getSecondsInMillis.
     */
    var startupWaitTimerInterval = Constants.STARTUP_TIMER_INTERVAL
    var backgroundSendingTimerInterval = Constants.BACKGROUND_REPORTING_INTERVAL
    var foregroundSendingTimerInterval = Constants.FOREGROUND_REPORTING_INTERVAL
    var purgedEventsSendingTimerInterval = Constants.PURGED_EVENTS_REPORTING_INTERVAL
    /**
     * Read directly from the eventConfiguration object, not from one of its named subsections.
     */
    var isSingleSim = true

    /**
     * Unlike the timer fields above, these intervals stay in seconds exactly as the JSON gives
     * them, with no conversion to milliseconds.
     */
    var motionConfidenceInterval = 60
    var mobilityCollectingIntervalInSeconds = 60
    var locationCollectingIntervalInSeconds = 60
    var rssiCollectingIntervalInSeconds = 60
    var periodicWifiUsageInterval = 60
    var periodicCellUsageInterval = 60
    /**
     * Both QoS intervals are in seconds and come from the commonLatencyThroughput subsection.
     */
    var firstQosTestTimeInterval = 300
    var nextQosTestTimeInterval = 86400

    /**
     * The limits and prioritization field names come from the scanResult and cellNeighbor
     * subsections. Any string is accepted as a prioritization field.
     */
    var scanResultsLimit = 20
    var scanResultEventPrioritizationField = "RSSI"
    var scanResultCollectingInterval = 30
    var cellNeighborEventCollectingInterval = 60
    var neighborResultsLimit = 10
    var cellNeighborEventPrioritizationField = "RSRP"

    /**
     * Milliseconds. The configurationFile section supplies these values in seconds, and they are
     * converted through getConfigurationForegroundIntervalInMillis and
     * getConfigurationBackgroundIntervalInMillis.
     */
    var configurationForegroundCheckInterval = 3600000L
    var configurationBackgroundCheckInterval = 3600000L
    var configurationCheckSourceUrl = "https://settings-service.example"

    /**
     * deserialize neither reads nor writes these sequence numbers. They change only through direct
     * assignment and take part in equals and hashCode.
     */
    var collectingStartEventSequenceNumber = 0
    var initializationEventSequenceNumber = 1
    /**
     * Both endpoints can be replaced from eventReporting, through the keys devEndpointURL and
     * prodEndpointURL.
     */
    var devEndpoint = "https://ingest-service.example/topics/events"
    var prodEndpoint = "https://ingest-service.example/topics/events"

    /**
     * All wait times are in milliseconds. The cell-session, wifi-session-start and mobility waits
     * are converted from each subsection's dataCollectionThresholdSeconds key.
     */
    var waitTimeIntervalCellSessionStart = 3000L
    var waitTimeIntervalCollectingStart = 3000L
    var waitTimeIntervalMobilityStart = 3000L
    var waitTimeIntervalWifiSessionStart = 3000L
    var waitTimeIntervalWifiSessionStop = 3000L
    /**
     * Battery levels are integer percentages. The JSON gives them as fractions, and deserialize
     * scales them as it reads.
     */
    var lowBatteryLevel = 25
    var lowBatteryLevelIfCharging = 5
    /**
     * Signal thresholds in dBm, taken as integers without scaling. The cell threshold is read from
     * the cellSignalChanged subsection, while the wifi threshold is read from eventReporting.
     */
    var lowCellSignal = -90
    var lowWifiSignal = -80

    /**
     * Each flag starts true and changes only when its matching eventConfiguration subsection
     * exists and holds an "enabled" boolean.
     */
    var isPurgedEventsEnabled = true
    var isCellSignalChangedEnabled = true
    var isCellNeighborEnabled = true
    var isLowCellSignalEnabled = true
    var isScanResultEnabled = true
    var isLocationUpdateEnabled = true
    var isPeriodicCellDataUsageEnabled = true
    var isPeriodicWifiDataUsageEnabled = true
    var isRSSIInfoEnabled = true
    var isLatencyEnabled = true
    var isLinkSpeedEnabled = true
    var isWifiThroughputEnabled = true
    var isHostLatencyEnabled = true

    /**
     * Set from the eventReporting section's disableReportRulesValidation key.
     */
    var disableReportRulesValidation = false

    /**
     * Builds the defaults through the primary constructor, stamps the load time, and then overlays
     * the given JSON text. Text that does not parse leaves the defaults in place.
     */
    constructor(json: String) : this() {
        lastDataLoadTimestamp = System.currentTimeMillis()
        deserialize(json)
    }

    @Suppress("LongMethod", "UnnecessaryParentheses", "ComplexMethod")
    fun deserialize(json: String): ConfigurationData {
        // When toJSONObject yields null, the whole block is skipped and the object comes back
        // unchanged.
        json.toJSONObject()?.let {
            isAirlyticsEnabled = it.getBooleanOrNull("airlyticsEnabled") ?: isAirlyticsEnabled

            // appConfiguration groups versions, configurationFile, dataPersistence and
            // eventReporting. A subsection that is missing skips only its own block.
            it.getObjectOrNull("appConfiguration")?.let { parentModule ->
                parentModule.getObjectOrNull("versions")?.let { versionsModule ->
                    configurationVersion = versionsModule.getStringOrNull("configurationVersion") ?: configurationVersion
                    yamlVersion = versionsModule.getStringOrNull("yamlVersion") ?: yamlVersion
                }

                // The check intervals are given in seconds and stored in milliseconds. The source
                // URL is taken as given.
                parentModule.getObjectOrNull("configurationFile")?.let { configurationModule ->
                    configurationForegroundCheckInterval = getConfigurationForegroundIntervalInMillis(configurationModule)
                    configurationBackgroundCheckInterval = getConfigurationBackgroundIntervalInMillis(configurationModule)
                    configurationCheckSourceUrl = configurationModule.getStringOrNull("checkEndpointURL") ?: configurationCheckSourceUrl
                }

                // This block must run before eventReporting, because the accelerated-reporting
                // sizes there multiply the savedEventsFileMaxSize set here. Swapping the order
                // would compute those sizes from the previous maximum.
                parentModule.getObjectOrNull("dataPersistence")?.let { dataPersistenceModule ->
                    savedEventsFileMaxSize = getSavedEventsFileMaxSize(dataPersistenceModule)
                    dataPurgeMethod = dataPersistenceModule.getStringOrNull("purgeMethod") ?: dataPurgeMethod
                    maxEventCountToPersist = dataPersistenceModule.getIntOrNull("maxEventCountPersist") ?: maxEventCountToPersist
                    maxEventCountToPurgeAtOnce = dataPersistenceModule.getIntOrNull("maxEventCountPurgeAtOnce") ?: maxEventCountToPurgeAtOnce
                    maxPurgedEventsCountToPersist = dataPersistenceModule.getIntOrNull("maxPurgedEventCountPersist") ?: maxPurgedEventsCountToPersist
                }

                parentModule.getObjectOrNull("eventReporting")?.let { eventReportingModule ->
                    disableReportRulesValidation = eventReportingModule.getBooleanOrNull("disableReportRulesValidation")
                        ?: disableReportRulesValidation
                    // The JSON keys mention bulk messages, but the values land in the data-sending
                    // event limit counts.
                    backgroundDataSendingEventLimitCount =
                        eventReportingModule.getIntOrNull("backgroundBulkMessageLimitCount")
                            ?: backgroundDataSendingEventLimitCount
                    foregroundDataSendingEventLimitCount =
                        eventReportingModule.getIntOrNull("foregroundBulkMessageLimitCount")
                            ?: foregroundDataSendingEventLimitCount
                    dataSendingMethod = eventReportingModule.getStringOrNull("reportMethod") ?: dataSendingMethod
                    devEndpoint = eventReportingModule.getStringOrNull("devEndpointURL") ?: devEndpoint
                    prodEndpoint = eventReportingModule.getStringOrNull("prodEndpointURL") ?: prodEndpoint

                    // Only toggles accelerated reporting. The start and stop thresholds below are
                    // read whether or not it is enabled.
                    isAcceleratedReportingEnabled = eventReportingModule.getBooleanOrNull("isAcceleratedReportingEnabled")
                        ?: isAcceleratedReportingEnabled

                    // Taken from savedDataPercentageToStartAcceleratedReporting. It keeps its
                    // previous value, -1 by default, when that key is absent.
                    persistedDataPercentageToStartAcceleratedReporting =
                        eventReportingModule.getIntOrNull("savedDataPercentageToStartAcceleratedReporting")
                            ?: persistedDataPercentageToStartAcceleratedReporting

                    // Converts the percentage into a byte count against the current maximum file
                    // size. For example, a 10 MB limit gives 10485760.0 bytes, and percentage p
                    // gives (10485760.0 × p / PERCENTAGE_MULTIPLIER).toInt(), with the fraction
                    // dropped. Kotlin's toInt clamps values beyond the Int range.
                    persistedDataSizeToStartAcceleratedReporting = ((savedEventsFileMaxSize * persistedDataPercentageToStartAcceleratedReporting) / Constants.PERCENTAGE_MULTIPLIER).toInt()

                    persistedDataPercentageToStopAcceleratedReporting =
                        eventReportingModule.getIntOrNull("savedDataPercentageToStopAcceleratedReporting")
                            ?: persistedDataPercentageToStopAcceleratedReporting

                    // Same conversion as the start size, using the stop percentage. Both sizes
                    // rely on savedEventsFileMaxSize having been set by the dataPersistence block
                    // above.
                    persistedDataSizeToStopAcceleratedReporting = ((savedEventsFileMaxSize * persistedDataPercentageToStopAcceleratedReporting) / Constants.PERCENTAGE_MULTIPLIER).toInt()

                    foregroundBulkMessageLimitCountOnAcceleratedReporting =
                        eventReportingModule.getIntOrNull("foregroundBulkMessageLimitCountOnAcceleratedReporting")
                            ?: foregroundBulkMessageLimitCountOnAcceleratedReporting

                    // Each timer helper reads its seconds key from eventReporting and passes the
                    // field's current value along as the second argument.
                    startupWaitTimerInterval = getStartupWaitTimerTimeIntervalInMillis(eventReportingModule)
                    backgroundSendingTimerInterval = getBackgroundSendingTimerIntervalInMillis(eventReportingModule)
                    foregroundSendingTimerInterval = getForegroundSendingTimerIntervalInMillis(eventReportingModule)
                    sendingThroughWifiEnabled = eventReportingModule.getBooleanOrNull("wifiReportingMethodEnabled") ?: sendingThroughWifiEnabled
                    sendingThroughCellularEnabled = eventReportingModule.getBooleanOrNull("cellularReportingMethodEnabled") ?: sendingThroughCellularEnabled
                    cellularReportingInterval = getCellularReportingIntervalInMillis(eventReportingModule)
                    delayReportingWhenDeviceMobile = eventReportingModule.getBooleanOrNull("delayReportingWhenDeviceMobile") ?: delayReportingWhenDeviceMobile
                    shouldSendWhenAppForeground = eventReportingModule.getBooleanOrNull("reportingAttemptWhenAppForeground") ?: shouldSendWhenAppForeground
                    shouldSendWhenAppBackground = eventReportingModule.getBooleanOrNull("reportingAttemptWhenAppBackground") ?: shouldSendWhenAppBackground
                    // Thresholds come as fractions and are kept as percentages
                    lowBatteryLevel = eventReportingModule.getDoubleOrNull("reportAttemptLowBatteryThreshold")?.let { (it * Constants.PERCENTAGE_MULTIPLIER).toInt() } ?: lowBatteryLevel
                    lowBatteryLevelIfCharging =
                        eventReportingModule.getDoubleOrNull("reportAttemptLowBatteryOnChargeThreshold")?.let { (it * Constants.PERCENTAGE_MULTIPLIER).toInt() } ?: lowBatteryLevelIfCharging
                    // Read as a plain integer in dBm, with no fraction scaling, unlike the two
                    // battery thresholds just above.
                    lowWifiSignal = eventReportingModule.getIntOrNull("reportAttemptLowWifiSignalThresholdDbm") ?: lowWifiSignal
                }
            }

            // eventConfiguration sits beside appConfiguration at the top level. Each named
            // subsection below is optional and independent of the others.
            it.getObjectOrNull("eventConfiguration")?.let { eventConfigurationModule ->
                isSingleSim = eventConfigurationModule.getBooleanOrNull("isSingleSim") ?: isSingleSim
                // The purged-events timer is read from dataReportingTimeIntervalSeconds and stored
                // in milliseconds.
                eventConfigurationModule.getObjectOrNull("purgedEvents")?.let { subObject ->
                    isPurgedEventsEnabled = subObject.getBooleanOrNull("enabled") ?: isPurgedEventsEnabled
                    purgedEventsSendingTimerInterval = getPurgedEventsReportingTimerTimeIntervalInMillis(subObject)
                }

                // The low cell signal threshold is read here, inside cellSignalChanged, while the
                // lowCellSignal subsection further down only toggles its enabled flag.
                eventConfigurationModule.getObjectOrNull("cellSignalChanged")?.let { subObject ->
                    lowCellSignal = subObject.getIntOrNull("lowCellSignalThresholdDbm")
                        ?: lowCellSignal
                    isCellSignalChangedEnabled =
                        subObject.getBooleanOrNull("enabled")
                            ?: isCellSignalChangedEnabled
                }

                // The neighbor collecting interval stays in seconds. limitCount and
                // prioritizationField use the same key names as scanResult, but they are read from
                // this subsection.
                eventConfigurationModule.getObjectOrNull("cellNeighbor")?.let { subObject ->
                    cellNeighborEventCollectingInterval = subObject.getIntOrNull("dataCollectionTimeIntervalSeconds") ?: cellNeighborEventCollectingInterval
                    neighborResultsLimit = subObject.getIntOrNull("limitCount") ?: neighborResultsLimit
                    cellNeighborEventPrioritizationField =
                        subObject.getStringOrNull("prioritizationField")
                            ?: cellNeighborEventPrioritizationField
                    isCellNeighborEnabled = subObject.getBooleanOrNull("enabled") ?: isCellNeighborEnabled
                }

                eventConfigurationModule.getObjectOrNull("lowCellSignal")?.let { subObject ->
                    isLowCellSignalEnabled = subObject.getBooleanOrNull("enabled") ?: isLowCellSignalEnabled
                }

                eventConfigurationModule.getObjectOrNull("scanResult")?.let { subObject ->
                    scanResultsLimit = subObject.getIntOrNull("limitCount") ?: scanResultsLimit
                    scanResultEventPrioritizationField =
                        subObject.getStringOrNull("prioritizationField")
                            ?: scanResultEventPrioritizationField
                    scanResultCollectingInterval =
                        subObject.getIntOrNull("dataCollectionTimeIntervalSeconds")
                            ?: scanResultCollectingInterval
                    isScanResultEnabled = subObject.getBooleanOrNull("enabled") ?: isScanResultEnabled
                }

                // mobilityStart has no enabled flag. It supplies a wait time converted to
                // milliseconds, plus two intervals kept in seconds.
                eventConfigurationModule.getObjectOrNull("mobilityStart")?.let { subObject ->
                    waitTimeIntervalMobilityStart = getMobilityStartWaitTimeInMillis(subObject)
                    mobilityCollectingIntervalInSeconds =
                        subObject.getIntOrNull("dataCollectionTimeIntervalSeconds")
                            ?: mobilityCollectingIntervalInSeconds
                    motionConfidenceInterval =
                        subObject.getIntOrNull("motionConfidenceIntervalSeconds")
                            ?: motionConfidenceInterval
                }

                // The collecting interval is assigned before getLocationDiscardTimeInMillis runs.
                // That helper compares the discard time against this newly read interval, not
                // against the previous one.
                eventConfigurationModule.getObjectOrNull("locationUpdate")?.let { subObject ->
                    locationCollectingIntervalInSeconds =
                        subObject.getIntOrNull("dataCollectionTimeIntervalSeconds")
                            ?: locationCollectingIntervalInSeconds
                    isLocationUpdateEnabled = subObject.getBooleanOrNull("enabled") ?: isLocationUpdateEnabled
                    locationEventDiscardingTimeInterval = getLocationDiscardTimeInMillis(subObject)
                }

                // cellSessionStart and wifiSessionStart each read dataCollectionThresholdSeconds
                // from their own subsection.
                eventConfigurationModule.getObjectOrNull("cellSessionStart")?.let { subObject ->
                    waitTimeIntervalCellSessionStart = getCellSessionStartWaitTimeInMillis(subObject)
                }

                eventConfigurationModule.getObjectOrNull("wifiSessionStart")?.let { subObject ->
                    waitTimeIntervalWifiSessionStart = getWifiSessionStartWaitTimeInMillis(subObject)
                }

                // JSON keys are case-sensitive: this subsection is periodicCellDataUsage, while
                // the wifi one below is spelled periodicWiFiDataUsage.
                eventConfigurationModule.getObjectOrNull("periodicCellDataUsage")?.let { subObject ->
                    periodicCellUsageInterval =
                        subObject.getIntOrNull("dataCollectionTimeIntervalSeconds")
                            ?: periodicCellUsageInterval
                    isPeriodicCellDataUsageEnabled =
                        subObject.getBooleanOrNull("enabled")
                            ?: isPeriodicCellDataUsageEnabled
                }

                eventConfigurationModule.getObjectOrNull("periodicWiFiDataUsage")?.let { subObject ->
                    periodicWifiUsageInterval =
                        subObject.getIntOrNull("dataCollectionTimeIntervalSeconds")
                            ?: periodicWifiUsageInterval
                    isPeriodicWifiDataUsageEnabled =
                        subObject.getBooleanOrNull("enabled")
                            ?: isPeriodicWifiDataUsageEnabled
                }

                eventConfigurationModule.getObjectOrNull("rssiInfo")?.let { subObject ->
                    rssiCollectingIntervalInSeconds =
                        subObject.getIntOrNull("dataCollectionTimeIntervalSeconds")
                            ?: rssiCollectingIntervalInSeconds
                    isRSSIInfoEnabled = subObject.getBooleanOrNull("enabled") ?: isRSSIInfoEnabled
                }

                eventConfigurationModule.getObjectOrNull("latency")?.let { subObject ->
                    isLatencyEnabled = subObject.getBooleanOrNull("enabled") ?: isLatencyEnabled
                }

                eventConfigurationModule.getObjectOrNull("linkSpeed")?.let { subObject ->
                    isLinkSpeedEnabled = subObject.getBooleanOrNull("enabled") ?: isLinkSpeedEnabled
                }

                eventConfigurationModule.getObjectOrNull("wifiThroughput")?.let { subObject ->
                    isWifiThroughputEnabled = subObject.getBooleanOrNull("enabled") ?: isWifiThroughputEnabled
                }

                // Both QoS intervals stay in seconds, read from firstQosTestTimeIntervalSeconds
                // and allNextQosTestsTimeIntervalSeconds.
                eventConfigurationModule.getObjectOrNull("commonLatencyThroughput")?.let { subObject ->
                    firstQosTestTimeInterval = subObject.getIntOrNull("firstQosTestTimeIntervalSeconds")
                        ?: firstQosTestTimeInterval
                    nextQosTestTimeInterval =
                        subObject.getIntOrNull("allNextQosTestsTimeIntervalSeconds")
                            ?: nextQosTestTimeInterval
                }

                // The subsection name comes from the HOST_LATENCY constant in the companion
                // object.
                eventConfigurationModule.getObjectOrNull(HOST_LATENCY)?.let { subObject ->
                    isHostLatencyEnabled = subObject.getBooleanOrNull("enabled") ?: isHostLatencyEnabled
                }
            }
        }
        // Returning the same instance lets the JSON constructor and other callers chain this call.
        return this
    }

    /**
     * Passes the seconds value from dataReportingTimeIntervalSeconds, which may be null, together
     * with the current purged-events timer to TimeUtils.getSecondsInMillis.
     */
    private fun getPurgedEventsReportingTimerTimeIntervalInMillis(jsonObject: JSONObject?): Long {
        val purgedEventsReportingIntervalInSeconds: Int? =
            jsonObject?.getIntOrNull("dataReportingTimeIntervalSeconds")
        return TimeUtils.getSecondsInMillis(
            purgedEventsReportingIntervalInSeconds,
            purgedEventsSendingTimerInterval
        )
    }

    // Converts the configured size in megabytes into bytes
    private fun getSavedEventsFileMaxSize(eventDataPersistence: JSONObject?): Double {
        // For example, maxDataPersistMB of 2.5 gives 2.5 × 1048576 = 2621440.0 bytes. When the key
        // yields null, the current size is returned unchanged.
        return eventDataPersistence?.getDoubleOrNull("maxDataPersistMB")
            ?.let { it * 1048576.0 } ?: savedEventsFileMaxSize
    }

    /**
     * Reads postInitializationReportAttemptIntervalSeconds and passes it, along with the current
     * startup timer, to TimeUtils.getSecondsInMillis.
     */
    private fun getStartupWaitTimerTimeIntervalInMillis(eventReportingRules: JSONObject?): Long {
        val startupWaitTimerTimeIntervalSeconds: Int? =
            eventReportingRules?.getIntOrNull("postInitializationReportAttemptIntervalSeconds")
        return TimeUtils.getSecondsInMillis(
            startupWaitTimerTimeIntervalSeconds,
            startupWaitTimerInterval
        )
    }

    /**
     * Reads backgroundReportAttemptIntervalSeconds and passes it, along with the current
     * background timer, to TimeUtils.getSecondsInMillis.
     */
    private fun getBackgroundSendingTimerIntervalInMillis(eventReportingRules: JSONObject?): Long {
        val backgroundSendingTimerTimeIntervalSeconds: Int? =
            eventReportingRules?.getIntOrNull("backgroundReportAttemptIntervalSeconds")
        return TimeUtils.getSecondsInMillis(
            backgroundSendingTimerTimeIntervalSeconds,
            backgroundSendingTimerInterval
        )
    }

    /**
     * Reads foregroundReportAttemptIntervalSeconds and passes it, along with the current
     * foreground timer, to TimeUtils.getSecondsInMillis.
     */
    private fun getForegroundSendingTimerIntervalInMillis(eventReportingRules: JSONObject?): Long {
        val foregroundSendingTimerTimeIntervalSeconds: Int? =
            eventReportingRules?.getIntOrNull("foregroundReportAttemptIntervalSeconds")
        return TimeUtils.getSecondsInMillis(
            foregroundSendingTimerTimeIntervalSeconds,
            foregroundSendingTimerInterval
        )
    }

    /**
     * Reads cellularReportingIntervalSeconds and passes it, along with the current cellular
     * reporting interval, to TimeUtils.getSecondsInMillis.
     */
    private fun getCellularReportingIntervalInMillis(eventReportingRules: JSONObject?): Long {
        val cellularReportingTimerIntervalSeconds: Int? =
            eventReportingRules?.getIntOrNull("cellularReportingIntervalSeconds")
        return TimeUtils.getSecondsInMillis(
            cellularReportingTimerIntervalSeconds,
            cellularReportingInterval
        )
    }

    /**
     * Reads dataCollectionThresholdSeconds from the mobilityStart subsection and passes it, along
     * with the current mobility wait, to TimeUtils.getSecondsInMillis.
     */
    private fun getMobilityStartWaitTimeInMillis(mobilityStart: JSONObject?): Long {
        val eventWaitTimeSeconds: Int? =
            mobilityStart?.getIntOrNull("dataCollectionThresholdSeconds")
        return TimeUtils.getSecondsInMillis(eventWaitTimeSeconds, waitTimeIntervalMobilityStart)
    }

    /**
     * Reads dataCollectionThresholdSeconds from the cellSessionStart subsection and passes it,
     * along with the current cell-session wait, to TimeUtils.getSecondsInMillis.
     */
    private fun getCellSessionStartWaitTimeInMillis(eventWaitTime: JSONObject?): Long {
        val eventWaitTimeSeconds: Int? =
            eventWaitTime?.getIntOrNull("dataCollectionThresholdSeconds")
        return TimeUtils.getSecondsInMillis(
            eventWaitTimeSeconds,
            waitTimeIntervalCellSessionStart
        )
    }

    private fun getCollectingStartWaitTimeInMillis(eventWaitTime: JSONObject?): Long {
        val eventWaitTimeSeconds: Int? =
            eventWaitTime?.getIntOrNull("eventTimeIntervalSecondsCollectingStartEvent")
        return TimeUtils.getSecondsInMillis(eventWaitTimeSeconds, waitTimeIntervalCollectingStart)
    }

    /**
     * Reads dataCollectionThresholdSeconds from the wifiSessionStart subsection and passes it,
     * along with the current wifi-session-start wait, to TimeUtils.getSecondsInMillis.
     */
    private fun getWifiSessionStartWaitTimeInMillis(eventWaitTime: JSONObject?): Long {
        val eventWaitTimeSeconds: Int? =
            eventWaitTime?.getIntOrNull("dataCollectionThresholdSeconds")
        return TimeUtils.getSecondsInMillis(eventWaitTimeSeconds, waitTimeIntervalWifiSessionStart)
    }

    private fun getWifiSessionStopWaitTimeInMillis(eventWaitTime: JSONObject?): Long {
        val eventWaitTimeSeconds: Int? =
            eventWaitTime?.getIntOrNull("eventTimeIntervalSecondsWifiSessionEndThreshold")
        return TimeUtils.getSecondsInMillis(eventWaitTimeSeconds, waitTimeIntervalWifiSessionStop)
    }

    /**
     * Reads foregroundCheckIntervalSeconds from configurationFile and passes it, along with the
     * current foreground check interval, to TimeUtils.getSecondsInMillis.
     */
    @Suppress("UnnecessaryParentheses")
    private fun getConfigurationForegroundIntervalInMillis(configurationFile: JSONObject?): Long {
        val configurationForegroundIntervalSeconds: Int? =
            configurationFile?.getIntOrNull("foregroundCheckIntervalSeconds")
        return TimeUtils.getSecondsInMillis(
            configurationForegroundIntervalSeconds,
            configurationForegroundCheckInterval
        )
    }

    /**
     * Reads backgroundCheckIntervalSeconds from configurationFile and passes it, along with the
     * current background check interval, to TimeUtils.getSecondsInMillis.
     */
    @Suppress("UnnecessaryParentheses")
    private fun getConfigurationBackgroundIntervalInMillis(configurationFile: JSONObject?): Long {
        val configurationBackgroundIntervalSeconds: Int? =
            configurationFile?.getIntOrNull("backgroundCheckIntervalSeconds")
        return TimeUtils.getSecondsInMillis(
            configurationBackgroundIntervalSeconds,
            configurationBackgroundCheckInterval
        )
    }

    /**
     * Converts a discard time only when it is strictly shorter than the location collecting
     * interval. Otherwise it returns -1L, the same value as the field's default.
     */
    private fun getLocationDiscardTimeInMillis(subObject: JSONObject?): Long {
        val locationDiscardTime: Int? =
            subObject?.getIntOrNull("dataDiscardingTimeIntervalSeconds")
        // With a collecting interval of 60, a discard time of 30 is converted, while 60, 90 or a
        // missing key all give -1L. The comparison is in seconds, before any conversion.
        return if (locationDiscardTime != null && locationDiscardTime < locationCollectingIntervalInSeconds) {
            TimeUtils.getSecondsInMillis(locationDiscardTime, locationEventDiscardingTimeInterval)
        } else {
            -1L
        }
    }

    /**
     * Compares the fields one by one and returns false at the first difference. Because
     * lastDataLoadTimestamp is among them, configurations loaded at different moments are unequal
     * even when every setting matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // ConfigurationData.
        if (javaClass != other?.javaClass) return false

        // The smart cast is safe after the class check above, and it gives direct access to the
        // other object's fields.
        other as ConfigurationData

        if (lastDataLoadTimestamp != other.lastDataLoadTimestamp) return false
        if (isAirlyticsEnabled != other.isAirlyticsEnabled) return false
        if (configurationVersion != other.configurationVersion) return false
        if (yamlVersion != other.yamlVersion) return false
        if (savedEventsFileMaxSize != other.savedEventsFileMaxSize) return false
        if (dataPurgeMethod != other.dataPurgeMethod) return false
        if (maxEventCountToPersist != other.maxEventCountToPersist) return false
        if (maxEventCountToPurgeAtOnce != other.maxEventCountToPurgeAtOnce) return false
        if (maxPurgedEventsCountToPersist != other.maxPurgedEventsCountToPersist) return false
        if (locationEventDiscardingTimeInterval != other.locationEventDiscardingTimeInterval) return false
        if (disableReportRulesValidation != other.disableReportRulesValidation) return false
        if (backgroundDataSendingEventLimitCount != other.backgroundDataSendingEventLimitCount) return false
        if (foregroundDataSendingEventLimitCount != other.foregroundDataSendingEventLimitCount) return false
        if (dataSendingMethod != other.dataSendingMethod) return false
        if (sendingThroughWifiEnabled != other.sendingThroughWifiEnabled) return false
        if (sendingThroughCellularEnabled != other.sendingThroughCellularEnabled) return false
        if (cellularReportingInterval != other.cellularReportingInterval) return false
        if (delayReportingWhenDeviceMobile != other.delayReportingWhenDeviceMobile) return false
        if (shouldSendWhenAppForeground != other.shouldSendWhenAppForeground) return false
        if (shouldSendWhenAppBackground != other.shouldSendWhenAppBackground) return false
        if (isAcceleratedReportingEnabled != other.isAcceleratedReportingEnabled) return false
        if (persistedDataPercentageToStartAcceleratedReporting != other.persistedDataPercentageToStartAcceleratedReporting) return false
        if (persistedDataSizeToStartAcceleratedReporting != other.persistedDataSizeToStartAcceleratedReporting) return false
        if (persistedDataPercentageToStopAcceleratedReporting != other.persistedDataPercentageToStopAcceleratedReporting) return false
        if (persistedDataSizeToStopAcceleratedReporting != other.persistedDataSizeToStopAcceleratedReporting) return false
        if (foregroundBulkMessageLimitCountOnAcceleratedReporting != other.foregroundBulkMessageLimitCountOnAcceleratedReporting) return false
        if (startupWaitTimerInterval != other.startupWaitTimerInterval) return false
        if (backgroundSendingTimerInterval != other.backgroundSendingTimerInterval) return false
        if (foregroundSendingTimerInterval != other.foregroundSendingTimerInterval) return false
        if (purgedEventsSendingTimerInterval != other.purgedEventsSendingTimerInterval) return false
        if (isSingleSim != other.isSingleSim) return false
        if (motionConfidenceInterval != other.motionConfidenceInterval) return false
        if (mobilityCollectingIntervalInSeconds != other.mobilityCollectingIntervalInSeconds) return false
        if (locationCollectingIntervalInSeconds != other.locationCollectingIntervalInSeconds) return false
        if (rssiCollectingIntervalInSeconds != other.rssiCollectingIntervalInSeconds) return false
        if (periodicWifiUsageInterval != other.periodicWifiUsageInterval) return false
        if (periodicCellUsageInterval != other.periodicCellUsageInterval) return false
        if (firstQosTestTimeInterval != other.firstQosTestTimeInterval) return false
        if (nextQosTestTimeInterval != other.nextQosTestTimeInterval) return false
        if (scanResultsLimit != other.scanResultsLimit) return false
        if (scanResultEventPrioritizationField != other.scanResultEventPrioritizationField) return false
        if (scanResultCollectingInterval != other.scanResultCollectingInterval) return false
        if (cellNeighborEventCollectingInterval != other.cellNeighborEventCollectingInterval) return false
        if (neighborResultsLimit != other.neighborResultsLimit) return false
        if (cellNeighborEventPrioritizationField != other.cellNeighborEventPrioritizationField) return false
        if (configurationForegroundCheckInterval != other.configurationForegroundCheckInterval) return false
        if (configurationBackgroundCheckInterval != other.configurationBackgroundCheckInterval) return false
        if (configurationCheckSourceUrl != other.configurationCheckSourceUrl) return false
        if (collectingStartEventSequenceNumber != other.collectingStartEventSequenceNumber) return false
        if (initializationEventSequenceNumber != other.initializationEventSequenceNumber) return false
        if (devEndpoint != other.devEndpoint) return false
        if (prodEndpoint != other.prodEndpoint) return false
        if (waitTimeIntervalCellSessionStart != other.waitTimeIntervalCellSessionStart) return false
        if (waitTimeIntervalCollectingStart != other.waitTimeIntervalCollectingStart) return false
        if (waitTimeIntervalMobilityStart != other.waitTimeIntervalMobilityStart) return false
        if (waitTimeIntervalWifiSessionStart != other.waitTimeIntervalWifiSessionStart) return false
        if (waitTimeIntervalWifiSessionStop != other.waitTimeIntervalWifiSessionStop) return false
        if (lowBatteryLevel != other.lowBatteryLevel) return false
        if (lowBatteryLevelIfCharging != other.lowBatteryLevelIfCharging) return false
        if (lowCellSignal != other.lowCellSignal) return false
        if (lowWifiSignal != other.lowWifiSignal) return false
        if (isPurgedEventsEnabled != other.isPurgedEventsEnabled) return false
        if (isCellSignalChangedEnabled != other.isCellSignalChangedEnabled) return false
        if (isCellNeighborEnabled != other.isCellNeighborEnabled) return false
        if (isLowCellSignalEnabled != other.isLowCellSignalEnabled) return false
        if (isScanResultEnabled != other.isScanResultEnabled) return false
        if (isLocationUpdateEnabled != other.isLocationUpdateEnabled) return false
        if (isPeriodicCellDataUsageEnabled != other.isPeriodicCellDataUsageEnabled) return false
        if (isPeriodicWifiDataUsageEnabled != other.isPeriodicWifiDataUsageEnabled) return false
        if (isRSSIInfoEnabled != other.isRSSIInfoEnabled) return false
        if (isLatencyEnabled != other.isLatencyEnabled) return false
        if (isLinkSpeedEnabled != other.isLinkSpeedEnabled) return false
        if (isWifiThroughputEnabled != other.isWifiThroughputEnabled) return false
        if (isHostLatencyEnabled != other.isHostLatencyEnabled) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal objects produce equal hashes. Int
     * fields are added as they are, since an Int's hash is its own value, while Long, Double,
     * Boolean and String fields use their own hashCode.
     */
    @Suppress("ComplexMethod")
    override fun hashCode(): Int {
        // Starts from the timestamp hash and folds in each later field as 31 × result + fieldHash.
        // Int overflow simply wraps, which is harmless for a hash.
        var result = lastDataLoadTimestamp.hashCode()
        result = 31 * result + isAirlyticsEnabled.hashCode()
        result = 31 * result + configurationVersion.hashCode()
        result = 31 * result + yamlVersion.hashCode()
        result = 31 * result + savedEventsFileMaxSize.hashCode()
        result = 31 * result + dataPurgeMethod.hashCode()
        result = 31 * result + maxEventCountToPersist
        result = 31 * result + maxEventCountToPurgeAtOnce
        result = 31 * result + maxPurgedEventsCountToPersist
        result = 31 * result + locationEventDiscardingTimeInterval.hashCode()
        result = 31 * result + disableReportRulesValidation.hashCode()
        result = 31 * result + backgroundDataSendingEventLimitCount
        result = 31 * result + foregroundDataSendingEventLimitCount
        result = 31 * result + dataSendingMethod.hashCode()
        result = 31 * result + sendingThroughWifiEnabled.hashCode()
        result = 31 * result + sendingThroughCellularEnabled.hashCode()
        result = 31 * result + cellularReportingInterval.hashCode()
        result = 31 * result + delayReportingWhenDeviceMobile.hashCode()
        result = 31 * result + shouldSendWhenAppForeground.hashCode()
        result = 31 * result + shouldSendWhenAppBackground.hashCode()
        result = 31 * result + isAcceleratedReportingEnabled.hashCode()
        result = 31 * result + persistedDataPercentageToStartAcceleratedReporting
        result = 31 * result + persistedDataSizeToStartAcceleratedReporting
        result = 31 * result + persistedDataPercentageToStopAcceleratedReporting
        result = 31 * result + persistedDataSizeToStopAcceleratedReporting
        result = 31 * result + foregroundBulkMessageLimitCountOnAcceleratedReporting
        result = 31 * result + startupWaitTimerInterval.hashCode()
        result = 31 * result + backgroundSendingTimerInterval.hashCode()
        result = 31 * result + foregroundSendingTimerInterval.hashCode()
        result = 31 * result + purgedEventsSendingTimerInterval.hashCode()
        result = 31 * result + isSingleSim.hashCode()
        result = 31 * result + motionConfidenceInterval
        result = 31 * result + mobilityCollectingIntervalInSeconds
        result = 31 * result + locationCollectingIntervalInSeconds
        result = 31 * result + rssiCollectingIntervalInSeconds
        result = 31 * result + periodicWifiUsageInterval
        result = 31 * result + periodicCellUsageInterval
        result = 31 * result + firstQosTestTimeInterval
        result = 31 * result + nextQosTestTimeInterval
        result = 31 * result + scanResultsLimit
        result = 31 * result + scanResultEventPrioritizationField.hashCode()
        result = 31 * result + scanResultCollectingInterval
        result = 31 * result + cellNeighborEventCollectingInterval
        result = 31 * result + neighborResultsLimit
        result = 31 * result + cellNeighborEventPrioritizationField.hashCode()
        result = 31 * result + configurationForegroundCheckInterval.hashCode()
        result = 31 * result + configurationBackgroundCheckInterval.hashCode()
        result = 31 * result + configurationCheckSourceUrl.hashCode()
        result = 31 * result + collectingStartEventSequenceNumber
        result = 31 * result + initializationEventSequenceNumber
        result = 31 * result + devEndpoint.hashCode()
        result = 31 * result + prodEndpoint.hashCode()
        result = 31 * result + waitTimeIntervalCellSessionStart.hashCode()
        result = 31 * result + waitTimeIntervalCollectingStart.hashCode()
        result = 31 * result + waitTimeIntervalMobilityStart.hashCode()
        result = 31 * result + waitTimeIntervalWifiSessionStart.hashCode()
        result = 31 * result + waitTimeIntervalWifiSessionStop.hashCode()
        result = 31 * result + lowBatteryLevel
        result = 31 * result + lowBatteryLevelIfCharging
        result = 31 * result + lowCellSignal
        result = 31 * result + lowWifiSignal
        result = 31 * result + isPurgedEventsEnabled.hashCode()
        result = 31 * result + isCellSignalChangedEnabled.hashCode()
        result = 31 * result + isCellNeighborEnabled.hashCode()
        result = 31 * result + isLowCellSignalEnabled.hashCode()
        result = 31 * result + isScanResultEnabled.hashCode()
        result = 31 * result + isLocationUpdateEnabled.hashCode()
        result = 31 * result + isPeriodicCellDataUsageEnabled.hashCode()
        result = 31 * result + isPeriodicWifiDataUsageEnabled.hashCode()
        result = 31 * result + isRSSIInfoEnabled.hashCode()
        result = 31 * result + isLatencyEnabled.hashCode()
        result = 31 * result + isLinkSpeedEnabled.hashCode()
        result = 31 * result + isWifiThroughputEnabled.hashCode()
        result = 31 * result + isHostLatencyEnabled.hashCode()
        // The result depends on field order, so equal field values placed in different fields give
        // different hashes.
        return result
    }

    /**
     * Holds the subsection key read by deserialize for the host latency settings.
     */
    companion object {
        private const val HOST_LATENCY = "hostLatency"
    }
}
