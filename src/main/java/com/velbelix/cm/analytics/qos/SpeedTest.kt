package com.velbelix.cm.analytics.qos

import android.net.wifi.WifiInfo
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.event.ThroughputEvent
import com.velbelix.cm.analytics.model.Session
import com.velbelix.cm.analytics.usage.UsageSample
import com.velbelix.cm.analytics.usage.UsageSampleProvider
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class SpeedTest(
    private val analytics: IAnalytics,
    private val session: Session,
    private val wifiInfo : WifiInfo,
    private val provider: UsageSampleProvider,
    private val host: String,
    private val type: String
) {

    /** Tasks which can be reaped*/
    @VisibleForTesting
    val tasksToReap = mutableListOf<Thread>()

    /** Amount of data accumulated */
    @VisibleForTesting
    @Volatile
    var accumulatedBytesRead: Long = 0

    /** Error Counter */
    @VisibleForTesting
    var numberOfTimeouts = 0

    /** Bin to hold samples */
    @VisibleForTesting
    var samples: Array<Pair<Long, Long>?> = arrayOfNulls(1)

    /** Number of tasks created*/
    @VisibleForTesting
    var numberOfThreadsRunning = 0

    /** Current sample index */
    @VisibleForTesting
    var sampleIndex = 0

    /** Sample start */
    private var testStartTime: Long = 0

    /** Initial usage sample */
    private var initialSample: UsageSample? = null

    /** Final usage sample */
    private var finalSample: UsageSample? = null

    /** Actual number of received bytes according to sytem */
    @VisibleForTesting
    var rxUsageBytes = 0

    /** Flag to say this instance's threads should stop */
    @Volatile
    internal var haveThreadsBeenTerminated = true

    companion object {
        /** Common for all instances */
        private val TAG = SpeedTest::class.java.simpleName
        /** shared page for in memory reads */
        private val pageForRead = ByteArray(READ_PAGE_SIZE_BYTES)
        /** port */
        const val PORT = 443
        /** HTTP GET REQUIST prefix */
        const val REQUEST_PREFIX = "GET /qos"
        /** HTTP GET REQUIST suffix */
        const val REQUEST_SUFFIX1 = "mb.bin HTTP/1.1\nHost: "
        /** HTTP GET REQUIST suffix */
        const val REQUEST_SUFFIX2 = "\nUser-Agent: curl/7.64.1\nAccept: */*\n\n"
        /** size of dowload page Chunk */
        const val ONE_K_BITES = 1024
        const val SIXTY_FOUR = 64
        /** used to convert from a bytes per second measurement to bits per second */
        const val EIGHT_BITS_PER_BYTE = 8
        /** milliseconds in a second but expressed as a double primarily for convenience */
        const val ONE_SEC_IN_MILLIS_DOUBLE = 1000.0
        /** size of IO read array */
        const val READ_PAGE_SIZE_BYTES = ONE_K_BITES * 64
        const val ONE_MB = 1024000

        /** how long to let connection be established */
        const val WARMUP_TIME = 1250
        /** sample time */
        const val MILLISECONDS_BETWEEN_SAMPLES = 100L
        const val TEN_MILLIS = 10L
        /** number of best samples used for the throughput result */
        const val TOP_COUNT: Int = 15
        /** ONE_MB */
        const val BUFFERED_INPUT_STREAM_SIZE: Int = ONE_MB
        /** Internal QOS Const */
        const val QOS_ABORTED = "Qos aborted"
        /** Internal QOS Const */
        const val O_BYTES_RECEIVED = "0 bytes received"
        /** delay before starting the next test iteration */
        const val ITERATION_DELAY_TIME = 6000L
    }

    /**
     * method called by the bulk caps download algorithm within the QOS process
     * each incarnation of this routine opens a connection to the configured qos URL
     * and keeps reading the file until the threads are terminated or the stream ends,
     * adding the bytes read to the accumulated count
     *
     * @param filesSize: the size of the encoded file to download
     * @param number: this task thread instance number
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    @Throws(IOException::class)
    internal fun downloadWorker(
        filesSize: Int,
        number: Int) {

        Log.d("Worker", "Started: $number");
        val page = ByteArray(READ_PAGE_SIZE_BYTES)
        var httpsUrlConnection: HttpURLConnection? = null
        try {
            val url = URL(analytics.configuration.getQosUrl(filesSize))
            val urlConnection: URLConnection = url.openConnection()
            if (urlConnection is HttpURLConnection) {
                httpsUrlConnection = urlConnection
                // Setup GET connection
                httpsUrlConnection.doInput = true
                httpsUrlConnection.connectTimeout = 5000
                httpsUrlConnection.readTimeout = 5000
                httpsUrlConnection.connect()
                val responseCode: Int = httpsUrlConnection.responseCode
                if (responseCode == 200) {
                    val istream = httpsUrlConnection.inputStream
                    // The stop flag is checked only between reads, so a worker notices termination
                    // after its current read returns.
                    while (!haveThreadsBeenTerminated) {
                        val read = istream.read(page)
                        // A negative count means the stream has ended. Zero also stops the loop.
                        if (read <= 0) {
                            break
                        } else {
                            // Several worker threads add to this same counter.
                            synchronized(this) {
                                accumulatedBytesRead += read
                            }
                        }
                    }
                } else {
                    throw IOException(
                        "Connect failed: " + responseCode + " " +
                                httpsUrlConnection.responseMessage
                    )
                }
            } else {
                throw IOException(
                    "Unexpected connection type " +
                            urlConnection.javaClass
                )
            }

        } finally {
            // The connection is dropped on success and on every thrown path.
            httpsUrlConnection?.disconnect();
            Log.d("Worker", "Ended:   $number");
        }
    }

    @VisibleForTesting
    internal fun getSampleBytesRead(
        initialSample: UsageSample?,
        finalSample: UsageSample?
    ): Long? {
        if (initialSample != null && finalSample != null) {
            // This is the Wi-Fi receive bytes counted by the system between the two samples.
            return (finalSample - initialSample).wifiUsage.rx
        } else {
            return null
        }
    }

    @VisibleForTesting
    internal fun getTopTenAsBps(): Triple<Long, Long, Long> {
        val topTen = mutableListOf<Long>()
        // Filter out bad samples
        for (i in samples) {
            if (i != null) {
                // Periods in which no bytes arrived are left out, so stalls do not pull down the
                // top-samples average.
                if (i.second != 0L) {

                    topTen.add(i.second)
                }
            }

        }
        topTen.sortDescending()

        val nitems: Int = minOf(TOP_COUNT, topTen.size)
        // roll out the summation of topmost accumulator values
        var topcount = 0
        var bytesReceived: Long = 0 // in bytes
        // The loop adds the first nitems entries of the sorted list; `and` evaluates both sides,
        // and topcount is bumped before the second test, so index topcount - 1 always points at
        // the current item.
        while ((topcount++ < nitems) and (topcount <= topTen.size)) {

            bytesReceived += topTen[topcount - 1]
        }
        // This value is in seconds, not milliseconds. For example, 15 samples give 15 * 100 /
        // 1000.0 = 1.5 s.
        val durationMillis = (nitems * MILLISECONDS_BETWEEN_SAMPLES / ONE_SEC_IN_MILLIS_DOUBLE)
        // convert into bits per seconds
        val bps_containers = EIGHT_BITS_PER_BYTE * bytesReceived.toLong()
        // Example: 15 periods of 125000 bytes each sum to 1875000 bytes, and 8 * 1875000 / 1.5
        // gives 10000000 bps. With no non-zero samples this is 0 / 0.0, which is NaN, and it
        // converts to 0.
        val bps = (bps_containers / durationMillis).toLong()
        val bytes = bytesReceived
        // This turns seconds back into milliseconds, so 1.5 becomes 1500.
        val duration_millis: Long = (durationMillis * ONE_SEC_IN_MILLIS_DOUBLE).toLong()

        return Triple(bps, bytes, duration_millis)
    }

    /**
     * Launch all instances of the tests.
     */
    @VisibleForTesting
    internal fun launchTests(
        fileSize: Int,
        numThreads: Int
    ) {
        // The flag belongs to this instance, so another SpeedTest neither stops nor restarts these
        // workers. It must be cleared before the threads start, or each worker would exit its
        // read loop at once.
        haveThreadsBeenTerminated = false
        for(i in 0 until numThreads) {
            val myDownloadWorker = Thread( {
                Thread.currentThread().priority = Thread.MAX_PRIORITY
                try {
                    // Failures such as a non-200 reply or a connect timeout are logged here and
                    // end only this worker.
                    downloadWorker(fileSize, i)
                } catch (e: InterruptedException) {
                    Log.w(TAG, e.message ?: "algorithm terminated")
                } catch (e: Exception) {
                    Log.w(TAG, e.message ?: "algorithm failed")
                }
            } )
            // Every thread is registered before any is started, so reapThreads can reach all of
            // them even if one fails quickly.
            tasksToReap.add(myDownloadWorker)
        }
        // Now start all of them
        tasksToReap.forEach {
            it.start()
        }
    }

    /**
     * Clean up any tasks remaining.
     * interrupt the worker threads and clear up the list.
     */
    @VisibleForTesting
    internal fun reapThreads() {
        // Setting the stop flag first makes workers leave their loop even when the interrupt
        // does not reach a blocked read.
        haveThreadsBeenTerminated = true
        tasksToReap.forEach {
            Log.w(TAG, "interrupting thread")
            it.interrupt()
        }
        tasksToReap.clear()
    }


    /**
     * Compute result and send it as an event
     */
    @VisibleForTesting
    internal fun reportResults(
        samplePeriodMillis: Long,
        totalDuration: Long,
        rxUsageBytes: Long?,
        isSpeedBoosted: String = "Unknown"
    ) {
        Log.w(TAG,
            "totalDuration: " + totalDuration.toString() +
                    ", accumulated bytes: " + accumulatedBytesRead +
                    ", period: " + samplePeriodMillis.toString()
        )


        val triple = getTopTenAsBps()
        // If no bytes were read, or no sample was non-zero, an error event is sent instead of a
        // throughput event.
        val throughputResult = if (accumulatedBytesRead !=0L && triple.first !=0L) {
            // The arguments are in the order bps, duration in milliseconds, system rx bytes, then
            // bytes summed from the top samples.
            ThroughputCallable.Result(
                triple.first,
                triple.third,
                rxUsageBytes,
                triple.second
            )
        } else {
            ErrorEvent(4, QOS_ABORTED, O_BYTES_RECEIVED, null)
                .apply { analytics.sendEvent(this) }

            Log.w(TAG, "Download access denied")
            return
        }

        ThroughputEvent(session, throughputResult, wifiInfo.linkSpeed, wifiInfo.rssi, type, isSpeedBoosted)
            .apply {
                analytics.sendEvent(this)
            }
    }

    /**
     * Reset all of the global counts kept by the test.
     * @param numSamples: how many samples are in this series
     */
    @VisibleForTesting
    internal fun resetStatistics(numSamples:Int) {
        numberOfThreadsRunning = 0
        accumulatedBytesRead = 0;
        numberOfTimeouts = 0
        rxUsageBytes = 0
        // One spare slot is kept so the sampling loop never writes out of range. For example,
        // 10000 ms at 100 ms gives 100 periods and 101 slots.
        samples = Array<Pair<Long, Long>?>(numSamples + 1){null}
        sampleIndex = 0
        // This also sets the stop flag, so launchTests must run after this call.
        reapThreads()
    }


    /**
     * Run the SpeedTest
     * Run the Speed Test algorithm to measure the available
     * download throughput.
     *
     * @param fileSize The size of the file to download from server.
     * @param durationMillis Overall duration of the test in milliseconds.
     * @param numThreads: How many threads are going to run the Test.
     * @param samplePeriodMillis: Sample time = how often to take a Sample of the download length.
     * @param isSpeedBoosted: passed on to the reported throughput event
     */
    @Throws(InterruptedException::class)
    fun runAlgorithm(
        fileSize: Int,
        durationMillis: Int,
        numThreads: Int,
        samplePeriodMillis:Long = SpeedTest.MILLISECONDS_BETWEEN_SAMPLES,
        isSpeedBoosted: String
    ) {
        try {
            // This is balanced by the decrement in finally, so the count is restored on any exit
            // path.
            QosManager.speedTestCount++
            initialSample = provider.sample
            // Integer division drops any partial period, so 1250 ms at 100 ms gives 12.
            val durationBy100Millis:Int = (durationMillis / samplePeriodMillis).toInt()
            resetStatistics(durationBy100Millis) // note: sampleCount is set
            // calculate run horizon
            testStartTime = System.currentTimeMillis()
            val horizonTime = testStartTime + durationMillis
            launchTests(fileSize, numThreads)

            var previousReceivedBytes: Long = 0
            while (true) {
                // snapshot current timestamp
                val timeBeforeWait = System.currentTimeMillis()
                // Wait for some number of milliseconds
                Thread.sleep(samplePeriodMillis)
                // snapshot current timestamp
                val timeAfterWait = System.currentTimeMillis()
                // snapshot download bytes received thus far
                val currentReceivedBytes: Long = accumulatedBytesRead
                // compute bytes per period sample
                val bytesThisPeriod = currentReceivedBytes - previousReceivedBytes
                // compute Elapsed time for this period
                val deltaTime: Long = timeAfterWait - timeBeforeWait
                // Store period with bytes
                if (sampleIndex < samples.size) {
                    // Each sample holds the measured sleep time and the bytes read in that period.
                    samples[sampleIndex++] = Pair(deltaTime, bytesThisPeriod)
                } else {
                    // This condition should not be met as the number of samples created
                    // is based on the number of periods of the test run, plus some margin
                    break
                }

                previousReceivedBytes = currentReceivedBytes

                // Check if horizon has been reached
                if (System.currentTimeMillis() >= horizonTime) { // then bail
                    // The loop stops once the horizon is reached or the sample array is full,
                    // whichever comes first.
                    break
                }
            }

            // The system usage is sampled before the workers are stopped, so it covers the whole
            // run.
            finalSample = provider.sample
            reapThreads()
            // If either usage sample is missing, the system byte count is reported as 0.
            reportResults(samplePeriodMillis, durationMillis.toLong(), getSampleBytesRead(initialSample, finalSample) ?: 0L, isSpeedBoosted)

            // force garbage collection at this point
            System.gc()
            Runtime.getRuntime().gc()

        } catch (interruptedException: InterruptedException) {
            reapThreads()
            // Workers are stopped before the interruption is passed back to the caller.
            throw interruptedException
        } finally {
            QosManager.speedTestCount--
        }
    }
}
