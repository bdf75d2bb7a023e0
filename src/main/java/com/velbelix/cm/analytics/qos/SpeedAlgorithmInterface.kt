package com.velbelix.cm.analytics.qos

import java.io.IOException

/**
 * startTest blocks until the test ends and may throw InterruptedException when its thread is
 * interrupted.
 */
interface SpeedAlgorithmInterface {
    /**
     * This method invokes a speed test based on the given ThroughputContext.  This is expected
     * to be a blocking method.
     *
     * @param context the ThroughputContext for the test.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun startTest(context: ThroughputContext)
}
