package quantum.charter.airlytics.configuration

/**
 * Lets the host app keep SDK settings out of the configuration's reach: a setting whose flag is
 * true keeps the SDK's current value when a configuration is applied.
 */
class ConfigurationManager {
    var isCellSignalStrengthUpdatesDisabled = false
    var isPeriodicDataUsageUpdatesDisabled = false
    var isRssiUpdatesDisabled = false
    var isCellNeighborUpdatesDisabled = false
    var isFirstQosTestUpdatesDisabled = false
    var isNextQosTestUpdatesDisabled = false
    var isHostLatencyUpdatesDisabled = false
    var isLocationUpdatesDisabled = false
}
