package com.velbelix.cm.analytics.bridge

/** Interface for configuring the behavior of Airlytics. */
interface BridgeConfiguration {
    /**
     * Every setting is a var, so implementations must accept values changing after creation.
     */
    var qosTestInterval: Long

    /** This value determines the minimum battery percent at which the SDK will perform QoS tests. */
    var qosMinBatteryPercent: Float

    /**
     * This is Long while qosDelayMs is Int, so moving a value between them needs a conversion.
     */
    var qosThrottleMs: Long

    /** The period of time, in milliseconds, the SDK will wait/sleep between executing QoS tests. */
    var qosDelayMs: Int

    var qosTestCampTime: Int

    /** Host name used to test latency with "ping". */
    var pingHost: String

    /** URL of the internet check (answering 204) that a Wi-Fi network passes before its session opens. */
    var internetCheckUrl: String

    /** URL of the CMS that names the Wi-Fi throughput algorithm to run. */
    var cmsUrl: String

    /** Size of the window used to test latency with "ping" (number of pings to use in the average). */
    var pingSampleCount: Int

    var pingTimeout: Int

    /** Number of initial pings to skip before the 'Request timeout' errors are treated as errors. */
    var pingSkipCount: Int

    /** This value determines the time between data usage reports. */
    var dataUsageReportInterval: Int

    /** This value determines the time between wifi RSSI reports from android. */
    var rssiReportingInterval: Int

    /** This value determines the time between cell signal strength reports. */
    var cellSignalStrengthReportingInterval: Int

    /** This value determines the time between cell neighbor reports. */
    var cellNeighborReportInterval: Int

    /** This value determines the difference in cell signal level to trigger an event. */
    var cellSignalStrengthReportingDelta: Int

    /** This value determines the time between cell signal strength reports when it is considered low. */
    var lowCellSignalStrengthReportingInterval: Int

    /** This value determines the threshold that is used to define low and high cell signal strength reports. */
    var lowCellSignalStrengthReportingThreshold: Int

    /** This value determines the size of queue used to cache scan results. */
    var maxScanResultEvents: Int

    var isEftPrivacyMode: Boolean

    /** Determines whether host latency is measured. */
    var isHostLatencyEnabled: Boolean

    /** This value is used to determine if the SDK should use QoS to measure wifi download and upload speeds. */
    var isWifiThroughputEnabled: Boolean

    /** This value is used to set the "noDoze" flag in WiFi reports. */
    var isNoDoze: Boolean

    /** Determines whether we use single or multi sim phones */
    var isSingleSimMode: Boolean

    var locationUpdateInterval: Int

    var minQosRssi: Int

    var linkSpeedChangeReportingThreshold: Int

    /** Set a QoS endpoint at the specified index. */
    fun setQosInfo(index: Int, url: String, timeoutMs: Int): Int
}
