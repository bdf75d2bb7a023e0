/*
 * Holds the tunable settings of the analytics collectors behind the BridgeConfiguration interface,
 * with defaults for several intervals and limits picked once from the device SDK level. Most
 * setters report the new value as a ChangeConfigurationEvent through the IAnalytics given to
 * setAnalytics. Some setters first check the value against stricter limits that apply below SDK M,
 * and refuse it with an ErrorEvent. The QoS throttle and test interval are also written to
 * GeneralStorage and read back from it. Until setAnalytics runs, events are dropped and those two
 * values live only in memory.
 */
package com.velbelix.cm.analytics

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.bridge.BridgeConfiguration
import com.velbelix.cm.analytics.cms.CmsApiCall
import com.velbelix.cm.analytics.db.GeneralStorage
import com.velbelix.cm.analytics.event.ChangeConfigurationEvent
import com.velbelix.cm.analytics.event.ErrorEvent

class Configuration : BridgeConfiguration {

    companion object {
        /**
         * TAG is the simple class name and is the source given in the ErrorEvents raised by
         * isIntervalOk and isValueOk.
         */
        private val TAG = Configuration::class.java.simpleName

        /**
         * Each reporting setting below comes as a trio. The DEFAULT value is used from SDK M on.
         * The LOLLIPOP value is used below M, both as the starting value and as the limit the
         * setter enforces. The NAME is sent with its change and error events.
         */
        @VisibleForTesting
        internal const val DEFAULT_RSSI_REPORTING_INTERVAL: Int = 120
        @VisibleForTesting
        internal const val LOLLIPOP_RSSI_REPORTING_INTERVAL = 300
        @VisibleForTesting
        internal const val RSSI_REPORTING_INTERVAL_NAME = "rssiReportingInterval"

        @VisibleForTesting
        internal const val DEFAULT_CELL_STRENGTH_REPORTING_INTERVAL = 60
        @VisibleForTesting
        internal const val LOLLIPOP_CELL_STRENGTH_REPORTING_INTERVAL = 180
        @VisibleForTesting
        internal const val CELL_SIGNAL_STRENGTH_INTERVAL_NAME = "cellSignalStrengthReportingInterval"

        /**
         * These two have no below-M variant and no validation; the delta setter stores the
         * absolute value of its argument.
         */
        @VisibleForTesting
        const val DEFAULT_CELL_SIGNAL_CHANGE_THRESHOLD: Int = 10

        @VisibleForTesting
        const val DEFAULT_LOW_CELL_SIGNAL_REPORTING_THRESHOLD: Int = -120

        /**
         * Here the below-M value acts as a ceiling, not a floor: isValueOk refuses counts above 5.
         */
        @VisibleForTesting
        internal const val DEFAULT_MAX_SCAN_RESULT_EVENTS = 20
        @VisibleForTesting
        internal const val LOLLIPOP_MAX_SCAN_RESULT_COUNT = 5
        @VisibleForTesting
        internal const val MAX_SCAN_RESULT_NAME = "maxScanResultEvents"

        @VisibleForTesting
        internal const val DEFAULT_LOCATION_UPDATE_INTERVAL = 120
        @VisibleForTesting
        internal const val LOLLIPOP_LOCATION_UPDATE_INTERVAL = 300
        @VisibleForTesting
        internal const val LOCATION_UPDATE_INTERVAL_NAME = "locationUpdateInterval"

        @VisibleForTesting
        internal const val DEFAULT_DATA_USAGE_REPORT_INTERVAL = 60
        @VisibleForTesting
        internal const val LOLLIPOP_DATA_USAGE_REPORT_INTERVAL = 180
        @VisibleForTesting
        internal const val DATA_USAGE_REPORTING_INTERVAL_NAME = "dataUsageReportInterval"

        @VisibleForTesting
        const val DEFAULT_SPECTRUM_MCC = "314"
        @VisibleForTesting
        const val DEFAULT_SPECTRUM_MNC = "020"
        /**
         * The neighbor report interval shares the cell strength default of 60, but has no below-M
         * variant and no validation.
         */
        private const val DEFAULT_CELL_NEIGHBOR_REPORT_INTERVAL = DEFAULT_CELL_STRENGTH_REPORTING_INTERVAL
        /**
         * These two feed the initial mQosInfo through getQosUrl(100) and a timeout of 1250.
         */
        private const val DEFAULT_ALPHA_FILESIZE_MB = 100
        private const val DEFAULT_ALPHA_TIME_MS = 1250

        private const val DEFAULT_LINK_SPEED_CHANGE_REPORTING_THRESHOLD = 6

        private const val DEFAULT_QOS_DELAY = 60000
        private const val DEFAULT_QOS_TEST_CAMP_TIME = 300
        /**
         * 30 * 3000000L evaluates to 90,000,000; it is returned when storage is absent, and it is
         * the default passed to storage.getLong.
         */
        private const val DEFAULT_QOS_THROTTLE = 30 * 3000000L

        /**
         * Storage keys are built from the fully qualified class name, so moving or renaming this
         * class changes the keys and values stored under the old ones are no longer found.
         */
        private val QOS_TEST_INTERVAL_STORAGE_KEY = Configuration::class.java.name + ".qosTestInterval"
        private const val DEFAULT_QOS_TEST_INTERVAL = 86400L

        private const val DEFAULT_QOS_MIN_BATTERY_PERCENT = .25f
        private const val DEFAULT_MIN_QOS_RSSI = -80

        private const val DEFAULT_PING_DELAY_MS = 1000
        private const val DEFAULT_PING_SKIP_COUNT = 2
        private const val DEFAULT_PING_SAMPLE_COUNT = 8
        private const val DEFAULT_PING_TIMEOUT = 2000

        private val QOS_THROTTLE_STORAGE_KEY = Configuration::class.java.name + ".mQosThrottleMs"
        /**
         * Event names sent by the isHostLatencyEnabled and isEftPrivacyMode setters.
         */
        private const val HOST_LATENCY_ENABLED_NAME = "mHostLatencyEnabled"
        private const val EFT_PRIVACY_MODE_NAME = "eftPrivacyMode"
        private const val DEFAULT_LOW_CELL_SIGNAL_REPORTING_INTERVAL: Int = 60
    }

    /**
     * These three flags default to true and are never validated; only the isNoDoze and
     * isSingleSimMode setters emit events.
     */
    private var isThroughputEnabled = true
    private var mNoDoze = true
    private var mSingleSimMode = true
    // must be initialized before mQosInfo, whose URL is built from it
    private var mPingHost: String = "qos.service.example"
    private var mQosInfo = QosInfo(
        getQosUrl(DEFAULT_ALPHA_FILESIZE_MB),
        DEFAULT_ALPHA_TIME_MS)
    /**
     * Null until setAnalytics; every access uses ?., so reads fall back to the fields and writes
     * are skipped.
     */
    private var storage: GeneralStorage? = null
    private var mMinQosRssi = DEFAULT_MIN_QOS_RSSI
    private var mPingDelayMs = DEFAULT_PING_DELAY_MS
    private var mPingSkipCount = DEFAULT_PING_SKIP_COUNT
    private var mPingSampleCount = DEFAULT_PING_SAMPLE_COUNT
    private var mCellNeighborReportInterval : Int = DEFAULT_CELL_NEIGHBOR_REPORT_INTERVAL
    private var mPingTimeout: Int = DEFAULT_PING_TIMEOUT
    private var mQosTestCampTime: Int = DEFAULT_QOS_TEST_CAMP_TIME
    /**
     * Holds the last value set; the getter prefers whatever storage returns for its key.
     */
    private var mQosThrottleMs = DEFAULT_QOS_THROTTLE

    /**
     * True when SDK_INT >= VERSION_CODES.M. It reads only Build, so the property initializers
     * below can call it before any other field is set.
     */
    private fun isPostLollipop(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
    }

    class QosInfo(
        @JvmField
        val url: String?,
        @JvmField
        val timeout: Int)

    /**
     * Plain properties with no event and no validation.
     */
    var spectrumMcc: String = DEFAULT_SPECTRUM_MCC

    var spectrumMnc: String = DEFAULT_SPECTRUM_MNC

    /**
     * Null until setAnalytics; every sendEvent goes through ?., so changes made before then are
     * applied without any event.
     */
    private var mAnalytics: IAnalytics? = null

    /**
     * Below SDK M each of these starts at its stricter value, for example rssi at 300 instead of
     * 120, so the starting value already meets the setter's check.
     */
    private var mRssiReportingInterval = if (!isPostLollipop()) LOLLIPOP_RSSI_REPORTING_INTERVAL else DEFAULT_RSSI_REPORTING_INTERVAL

    private var mCellSignalStrengthReportingInterval = if (!isPostLollipop()) {
        LOLLIPOP_CELL_STRENGTH_REPORTING_INTERVAL
    } else {
        DEFAULT_CELL_STRENGTH_REPORTING_INTERVAL
    }

    private var mCellSignalStrengthReportingDelta = DEFAULT_CELL_SIGNAL_CHANGE_THRESHOLD

    private var mLowCellSignalStrengthReportingThreshold = DEFAULT_LOW_CELL_SIGNAL_REPORTING_THRESHOLD

    private var mMaxScanResultEvents = if (!isPostLollipop()) {
        LOLLIPOP_MAX_SCAN_RESULT_COUNT
    } else {
        DEFAULT_MAX_SCAN_RESULT_EVENTS
    }

    private var mLocationUpdateInterval = if (!isPostLollipop()) {
        LOLLIPOP_LOCATION_UPDATE_INTERVAL
    } else {
        DEFAULT_LOCATION_UPDATE_INTERVAL
    }

    private var mDataUsageReportInterval = if (!isPostLollipop()) {
        LOLLIPOP_DATA_USAGE_REPORT_INTERVAL
    } else {
        DEFAULT_DATA_USAGE_REPORT_INTERVAL
    }

    private var mHostLatencyEnabled = false

    private var mEftPrivacyMode = false

    private var mLowCellSignalStrengthReportingInterval = DEFAULT_LOW_CELL_SIGNAL_REPORTING_INTERVAL

    private var mLinkSpeedChangeReportingThreshold = DEFAULT_LINK_SPEED_CHANGE_REPORTING_THRESHOLD

    /**
     * This can refuse a value only below SDK M. There, an interval under lollipopInterval is
     * reported as an ErrorEvent at Log.INFO and rejected. From M on, any value passes, including
     * zero or a negative number. Example: below M, 200 for rssi against 300 is rejected and the
     * old value is kept.
     */
    private fun isIntervalOk(interval: Int, lollipopInterval: Int, intervalName: String) : Boolean {
        if (!isPostLollipop() && interval < lollipopInterval) {
            mAnalytics?.sendEvent(ErrorEvent(
                Log.INFO, TAG,
                "$intervalName of $interval is lower than the Lollipop min value " +
                        "of $lollipopInterval", "", null))
            return false
        }
        return true
    }

    override var rssiReportingInterval: Int
        get() {
            return mRssiReportingInterval
        }
        set(rssiReportingInterval) {
            // The event is sent only after the check passes and before the field changes, so a
            // refused value produces no change event.
            if (isIntervalOk(rssiReportingInterval, LOLLIPOP_RSSI_REPORTING_INTERVAL, RSSI_REPORTING_INTERVAL_NAME)) {
                mAnalytics?.sendEvent(ChangeConfigurationEvent(RSSI_REPORTING_INTERVAL_NAME, rssiReportingInterval))
                mRssiReportingInterval = rssiReportingInterval
            }
        }

    override var cellSignalStrengthReportingInterval: Int
        get() {
            return mCellSignalStrengthReportingInterval
        }
        set(cellSignalStrengthReportingInterval) {
            if (isIntervalOk(cellSignalStrengthReportingInterval, LOLLIPOP_CELL_STRENGTH_REPORTING_INTERVAL, CELL_SIGNAL_STRENGTH_INTERVAL_NAME)) {
                mAnalytics?.sendEvent(ChangeConfigurationEvent(CELL_SIGNAL_STRENGTH_INTERVAL_NAME, cellSignalStrengthReportingInterval))
                mCellSignalStrengthReportingInterval = cellSignalStrengthReportingInterval
            }
        }

    override var cellSignalStrengthReportingDelta: Int
        get() {
            return mCellSignalStrengthReportingDelta
        }
        set(cellSignalStrengthReportingDelta) {
            // The event carries the raw argument, while the field keeps its absolute value:
            // setting -15 reports -15 and stores 15. Math.abs leaves Int.MIN_VALUE negative.
            mAnalytics?.sendEvent(ChangeConfigurationEvent("cellSignalStrengthReportingDelta", cellSignalStrengthReportingDelta))
            mCellSignalStrengthReportingDelta = Math.abs(cellSignalStrengthReportingDelta)
        }

    override var lowCellSignalStrengthReportingThreshold: Int
        get() {
            return mLowCellSignalStrengthReportingThreshold
        }
        set(lowCellSignalStrengthReportingThreshold) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("lowCellSignalStrengthReportingThreshold", lowCellSignalStrengthReportingThreshold))
            mLowCellSignalStrengthReportingThreshold = lowCellSignalStrengthReportingThreshold
        }

    /**
     * Mirror of isIntervalOk with the comparison reversed. Below SDK M a value greater than
     * lollipopValue is refused, so maxScanResultEvents of 6 against 5 fails while 5 passes.
     */
    private fun isValueOk(value: Int, lollipopValue: Int, valueName: String) : Boolean {
        if (!isPostLollipop() && value > lollipopValue) {
            mAnalytics?.sendEvent(ErrorEvent(
                Log.INFO, TAG,
                "$valueName of $value exceeds Lollipop max value " +
                        "of $lollipopValue", "", null))
            return false
        }
        return true
    }

    override var maxScanResultEvents: Int
        get() {
            return mMaxScanResultEvents
        }
        set(maxScanResultEvents) {
            if (isValueOk(maxScanResultEvents, LOLLIPOP_MAX_SCAN_RESULT_COUNT, MAX_SCAN_RESULT_NAME))
            {
                mAnalytics?.sendEvent(ChangeConfigurationEvent(MAX_SCAN_RESULT_NAME, maxScanResultEvents))
                mMaxScanResultEvents = maxScanResultEvents
            }
        }

    override var locationUpdateInterval: Int
        get() {
            return mLocationUpdateInterval
        }
        set(locationUpdateInterval) {
            if (isIntervalOk(locationUpdateInterval, LOLLIPOP_LOCATION_UPDATE_INTERVAL, LOCATION_UPDATE_INTERVAL_NAME))
            {
                mAnalytics?.sendEvent(ChangeConfigurationEvent(LOCATION_UPDATE_INTERVAL_NAME, locationUpdateInterval))
                mLocationUpdateInterval = locationUpdateInterval
            }
        }

    override var dataUsageReportInterval: Int
        get() {
            return mDataUsageReportInterval
        }
        set(dataUsageReportInterval) {
            if (isIntervalOk(dataUsageReportInterval, LOLLIPOP_DATA_USAGE_REPORT_INTERVAL, DATA_USAGE_REPORTING_INTERVAL_NAME)) {
                mAnalytics?.sendEvent(ChangeConfigurationEvent(DATA_USAGE_REPORTING_INTERVAL_NAME, dataUsageReportInterval))
                mDataUsageReportInterval = dataUsageReportInterval
            }
        }

    override var isHostLatencyEnabled: Boolean
        get() {
            return mHostLatencyEnabled
        }
        set(enabled) {
            // Unlike most setters, this one and isEftPrivacyMode assign the field before sending
            // the event.
            mHostLatencyEnabled = enabled
            mAnalytics?.sendEvent(ChangeConfigurationEvent(HOST_LATENCY_ENABLED_NAME, mHostLatencyEnabled))
        }

    override var isEftPrivacyMode: Boolean
        get() {
            return mEftPrivacyMode
        }
        set(isEftPrivacyMode) {
            mEftPrivacyMode = isEftPrivacyMode
            mAnalytics?.sendEvent(ChangeConfigurationEvent(EFT_PRIVACY_MODE_NAME, isEftPrivacyMode))
        }

    override var lowCellSignalStrengthReportingInterval: Int
        get() {
            return mLowCellSignalStrengthReportingInterval
        }
        set(lowCellSignalStrengthReportingInterval) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("lowCellSignalStrengthReportingInterval", lowCellSignalStrengthReportingInterval))
            mLowCellSignalStrengthReportingInterval = lowCellSignalStrengthReportingInterval
        }

    override var isNoDoze: Boolean
        get() {
            return mNoDoze
        }
        set(noDoze) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("noDoze", noDoze))
            mNoDoze = noDoze
        }

    override var cellNeighborReportInterval: Int
        get() {
            return mCellNeighborReportInterval
        }
        set(cellNeighborReportInterval) {
            // No event and no check; the same holds for isWifiThroughputEnabled, qosTestCampTime
            // and setPingDelayMs.
            mCellNeighborReportInterval = cellNeighborReportInterval
        }



    override var isWifiThroughputEnabled: Boolean
        get() {
            return isThroughputEnabled
        }
        set(isThroughputEnabled) {
            this.isThroughputEnabled = isThroughputEnabled
        }

    override var pingTimeout: Int
        get() {
            return mPingTimeout
        }
        set(pingTimeout) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("pingTimeout", pingTimeout))
            mPingTimeout = pingTimeout
        }

    override var qosTestCampTime: Int
        get() {
            return mQosTestCampTime
        }
        set(qosTestCampTime) {
            mQosTestCampTime = qosTestCampTime
        }

    override var qosThrottleMs: Long
        get() {
            // A value found in storage wins over mQosThrottleMs, so a value stored earlier is
            // returned even while the field still holds the default. Without storage the field is
            // returned.
            return storage?.getLong(QOS_THROTTLE_STORAGE_KEY, mQosThrottleMs) ?: mQosThrottleMs
        }
        set(qosThrottleMs) {
            // Sends the event first, then writes the field, then writes the stored copy.
            mAnalytics?.sendEvent(ChangeConfigurationEvent("qosThrottleMs", qosThrottleMs))
            mQosThrottleMs = qosThrottleMs
            storage?.storeLong(QOS_THROTTLE_STORAGE_KEY, mQosThrottleMs, false)
        }

    /**
     * Same as the qosThrottleMs setter minus the ChangeConfigurationEvent, for updates that should
     * not be reported.
     */
    fun setQosThrottleMsNoEvent(qosThrottleMs : Long) {
        mQosThrottleMs = qosThrottleMs
        storage?.storeLong(QOS_THROTTLE_STORAGE_KEY, mQosThrottleMs, false)
    }

    private var mQosDelayMs: Int = DEFAULT_QOS_DELAY

    override var qosDelayMs: Int
        get() {
            return mQosDelayMs
        }
        set(qosDelayMs) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("qosDelayMs", qosDelayMs))
            mQosDelayMs = qosDelayMs
        }

    private var mQosMinBatteryPercent = DEFAULT_QOS_MIN_BATTERY_PERCENT

    override var qosMinBatteryPercent: Float
        get() {
            return mQosMinBatteryPercent
        }
        set(qosMinBatteryPercent) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("qosMinBatteryPercent", qosMinBatteryPercent))
            mQosMinBatteryPercent = qosMinBatteryPercent
        }

    override var pingSkipCount: Int
        get() {
            return mPingSkipCount
        }
        set(pingSkipCount) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("pingSkipCount", pingSkipCount))
            mPingSkipCount = pingSkipCount
        }

    private var mQosTestInterval = DEFAULT_QOS_TEST_INTERVAL

    override var qosTestInterval: Long
        get() {
            // Same storage-first read as qosThrottleMs. The setter writes both the field and
            // storage but sends no event.
            return storage?.getLong(QOS_TEST_INTERVAL_STORAGE_KEY, mQosTestInterval) ?: mQosTestInterval
        }
        set(qosTestInterval) {
            mQosTestInterval = qosTestInterval
            storage?.storeLong(QOS_TEST_INTERVAL_STORAGE_KEY, qosTestInterval, false)
        }

    @VisibleForTesting
    fun getQosUrl(sizeInMb: Int) : String
    {
        return "https://$mPingHost/qos${sizeInMb}mb.bin"
    }

    /**
     * Ignores index apart from returning it unchanged, and replaces the single QosInfo.
     */
    @Deprecated("")
    override fun setQosInfo(index: Int, url: String, timeoutMs: Int): Int {
        setQosInfo(url, timeoutMs)
        return index
    }

    fun setQosInfo(url: String?, timeout: Int) {
        // Replaces the whole QosInfo object rather than changing it, so a reference obtained
        // earlier from getQosInfo keeps its old url and timeout.
        mQosInfo = QosInfo(url, timeout)
    }

    override var isSingleSimMode: Boolean
        get() {
            return mSingleSimMode
        }
        set(singleSimMode) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("singleSimMode", singleSimMode))
            mSingleSimMode = singleSimMode
        }

    override var minQosRssi: Int
        get() {
            return mMinQosRssi
        }
        set(minQosRssi) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("minQosRssi", minQosRssi))
            mMinQosRssi = minQosRssi
        }

    fun setPingDelayMs(delayMs : Int)
    {
        mPingDelayMs = delayMs
    }

    override var pingSampleCount: Int
        get() {
            return mPingSampleCount
        }
        set(pingSampleCount) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("pingSampleCount", pingSampleCount))
            mPingSampleCount = pingSampleCount
        }



















    /**
     * Returns the current QosInfo, which later pingHost changes do not affect.
     */
    fun getQosInfo(): QosInfo {
        return mQosInfo
    }



    fun getPingDelayMs() : Int
    {
        return mPingDelayMs
    }


    override var linkSpeedChangeReportingThreshold: Int
        get() {
            return mLinkSpeedChangeReportingThreshold
        }
        set(linkSpeedChangeReportingThreshold) {
            mAnalytics?.sendEvent(ChangeConfigurationEvent("linkSpeedChangeReportingThreshold", linkSpeedChangeReportingThreshold))
            mLinkSpeedChangeReportingThreshold = linkSpeedChangeReportingThreshold
        }

    /**
     * run just sequences the two steps: the event goes out before mPingHost changes, and mQosInfo
     * keeps the URL built from the old host.
     */
    override var pingHost: String
        get() = this.mPingHost
        set(pingHost) = run { mAnalytics?.sendEvent(ChangeConfigurationEvent("pingHost", pingHost)); this.mPingHost = pingHost }

    /**
     * Defaults come from InternetConnectionVerifier and CmsApiCall constants; these setters send
     * no event.
     */
    override var internetCheckUrl: String = InternetConnectionVerifier.CHECK_URL

    override var cmsUrl: String = CmsApiCall.CMS_URL

    /**
     * Leaves mAnalytics and storage null, so events are dropped and the QoS throttle and test
     * interval stay in memory until setAnalytics is called.
     */
    constructor()

    /**
     * Delegating to this() runs all property initializers first, so setAnalytics sees a fully
     * initialised object.
     */
    constructor(analytics: IAnalytics) : this() {
        setAnalytics(analytics)
    }

    /**
     * Each call replaces both the event sink and the storage, building a new GeneralStorage from
     * analytics.context. Values set before the first call are not copied into storage.
     */
    fun setAnalytics(analytics: IAnalytics) {
        mAnalytics = analytics
        storage = GeneralStorage(analytics.context)
    }

}
