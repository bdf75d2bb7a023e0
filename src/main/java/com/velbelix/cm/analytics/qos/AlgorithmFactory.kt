/*
 * Picks one of three speed-test algorithms from the "algorithm" setting of a ThroughputContext and
 * runs it. The init block fills adapterMap, and the alpha entry shares the defaultAlgorithm
 * instance. runSpeedTest either reports an abort and completes the stage, or runs the chosen
 * algorithm and then records the bssid. After an IOException it completes the stage itself,
 * because the algorithm did not get to.
 */
package com.velbelix.cm.analytics.qos

import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.util.WifiQosInfoManager
import java.io.IOException

object AlgorithmFactory {

    val TAG = AlgorithmFactory::class.java.simpleName
    @VisibleForTesting
    internal var defaultAlgorithm: AlphaSpeedAlgorithm = AlphaSpeedAlgorithm()
    @VisibleForTesting
    internal val adapterMap = mutableMapOf<String, SpeedAlgorithmInterface>()
    const val ALPHA_ALGO = "test_A"
    const val BETA_ALGO = "test_B"
    const val DRANENOR_ALGO = "test_O"
    const val DO_NOT_RUN = ""

    /**
     * Runs once, on first access. Replacing defaultAlgorithm afterwards leaves the old instance
     * stored under ALPHA_ALGO.
     */
    init {
        adapterMap[ALPHA_ALGO] = defaultAlgorithm
        adapterMap[BETA_ALGO] = BetaSpeedAlgorithm()
        adapterMap[DRANENOR_ALGO] = DranenorSpeedAlgorithm()
    }

    /**
     * Runs the speed test algorithm named by the "algorithm" setting, falling back to the default one.
     *
     * @param configuration
     * @param wifiQosInfoManager
     */
    @Throws(InterruptedException::class)
    fun runSpeedTest(configuration: ThroughputContext, wifiQosInfoManager: WifiQosInfoManager) {
        val algoId = configuration.optString("algorithm", null)
        // Only an empty string aborts. A missing setting gives null, which falls through to the
        // default algorithm.
        if (algoId == DO_NOT_RUN) {
            configuration.analytics.sendEvent(
                ErrorEvent(7,
                    "Qos aborted",
                    "CMS toggle is false",
                    "",
                    null))
            configuration.completeStage()
        } else {
            // "test_B" selects the beta algorithm, while an unknown id such as "test_X" or a null
            // id selects defaultAlgorithm.
            val algorithm = algoId?.let {
                adapterMap[algoId] ?: defaultAlgorithm
            } ?: defaultAlgorithm

            try {
                // The bssid is saved only if startTest returns normally. An InterruptedException
                // propagates without completing the stage.
                algorithm.startTest(configuration)

                // hold a record of what bssid was used when
                wifiQosInfoManager.saveBssidAndTimeStampToDb(configuration.bssid)
            } catch (e: IOException) {
                ErrorEvent.w(TAG, "Throughput Failed", "", e)
                // assure this step has a completion
                configuration.completeStage()
            }

        }
    }
}
