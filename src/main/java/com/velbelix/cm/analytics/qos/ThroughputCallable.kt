/*
 * Measures download throughput over one Network by running several HTTP download workers in
 * parallel against the configured URL for a fixed window, then turning the bytes read into bits
 * per second. call() starts the workers on a pool and stages them with three semaphores: each
 * worker signals mConnectWait after a 200 response, call() then releases mTransferWait so all
 * workers start together, and each worker signals mCalcWait just before its read loop. Worker byte
 * counts and system usage samples are taken before and after a sleep of the configured timeout.
 * The first worker IOException is recorded and interrupts the calling thread, which rethrows it.
 */
package com.velbelix.cm.analytics.qos

import android.net.Network
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.SystemClock
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.Configuration
import com.velbelix.cm.analytics.usage.UsageSample
import com.velbelix.cm.analytics.usage.UsageSampleProvider
import com.velbelix.cm.analytics.util.NamedThreadFactory

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.Semaphore
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.max

internal class ThroughputCallable(
    private val mQosInfo: Configuration.QosInfo, private val mTransportType: Int,
    private val mNetwork: Network,
    private val mUsageSampleProvider: UsageSampleProvider
) : Callable<ThroughputCallable.Result> {

    /**
     * bps is bits per second, elapsed is the measured window in ms, usage is the system rx byte
     * delta (null when samples are unavailable), and readBytes is the byte count summed from the
     * workers.
     */
    class Result(
        @JvmField val bps: Long, @JvmField val elapsed: Long,
        @JvmField val usage: Long?, @JvmField val readBytes: Long
    )

    /**
     * Set by call() before any worker starts; every worker opens its connection to this URL.
     */
    var mUrl: URL? = null
    /**
     * Starts with no permits; call() needs numberOfThreads permits, one from each worker that got
     * a 200 response.
     */
    @VisibleForTesting
    var mConnectWait = Semaphore(0)
    /**
     * Released in bulk by call() only after all workers connected; each worker waits at most 5000
     * ms for its permit.
     */
    val mTransferWait = Semaphore(0)
    /**
     * Each worker releases one permit right before reading, so call() knows every worker has
     * passed the barrier.
     */
    val mCalcWait = Semaphore(0)
    /**
     * The thread running call(); workerException interrupts it, and it is cleared under the same
     * lock in call()'s finally.
     */
    private var mThread: Thread? = null
    private var mWorkerException: IOException? = null

    inner class DownloadWorker : Runnable {
        /**
         * Taken from a counter shared by all instances and used only in log lines.
         */
        val number = workerSeq.getAndAdd(1)
        @Volatile
        var bytes = 0
        @Volatile
        var running = true

        override fun run() {
            var conn: HttpURLConnection? = null
            var inputStream: InputStream
            val buffer = ByteArray(SIXTY_FOUR_KB)
            var count: Int

            Log.d("Worker", "Started: " + number)
            try {
                val urlConnection = mNetwork.openConnection(mUrl)
                if (urlConnection !is HttpURLConnection)
                    throw IOException("Unexpected connection type " + urlConnection.javaClass)
                conn = urlConnection
                conn.doInput = true
                conn.connectTimeout = CONNECTION_TIMEOUT_MS
                conn.readTimeout = CONNECTION_TIMEOUT_MS
                conn.connect()
                if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("Connect failed: " + conn.responseCode + " " + conn.responseMessage)
                }
                inputStream = conn.inputStream
                mConnectWait.release()
                // If call() fails before releasing the barrier, the worker stops after 5 s instead
                // of holding the open connection.
                if (!mTransferWait.tryAcquire(5000, MILLISECONDS))
                    throw IOException("Timeout waiting for other workers")
                Log.d("Worker", "Running: " + number)
                mCalcWait.release()

                while (running) {
                    count = inputStream.read(buffer)
                    // At end of stream the worker stops counting even if the measuring window is
                    // still open.
                    if (count <= 0) break
                    bytes += count
                }
            } catch (e: InterruptedException) {
                // interrupted: end quietly
            } catch (e: IOException) {
                // Only the first failure is kept; see workerException.
                workerException(e)
            } finally {
                if (conn != null) {
                    conn.disconnect()
                }
                Log.d("Worker", "Ended:   " + number)
            }
        }
    }

    @Throws(IOException::class)
    private fun throwWorkerException() {
        val workerException = mWorkerException
        if (workerException != null) {
            // The main thread was interrupted because a worker failed, so the worker's
            // IOException goes out to the caller.
            throw workerException
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun call(): ThroughputCallable.Result {
        mThread = Thread.currentThread()
        // A malformed URL throws here, before any worker is started.
        mUrl = URL(mQosInfo.url)
        val workers = arrayOfNulls<DownloadWorker>(numberOfThreads)
        // The pool has one thread per worker and a queue of the same size, so execute accepts
        // every worker.
        val pool = ThreadPoolExecutor(
            numberOfThreads, numberOfThreads,
            KEEP_ALIVE_TIME_LONG, SECONDS, ArrayBlockingQueue(numberOfThreads),
            NamedThreadFactory("Throughput")
        )
        // Lets all threads end after the 5 s keep-alive once the pool is idle.
        pool.allowCoreThreadTimeOut(true)

        try {
            //spool up workers
            for (i in 0 until numberOfThreads) {
                workers[i] = DownloadWorker()
                pool.execute(workers[i])
            }
            //wait for them to connect
            if (!mConnectWait.tryAcquire(numberOfThreads, CONNECTION_TIMEOUT_MS.toLong(), MILLISECONDS)) {
                throw IOException("Timeout Connecting")
            } else {
                mTransferWait.release(numberOfThreads)
            }
            // The baseline byte count is taken only after every worker has started reading.
            if (!mCalcWait.tryAcquire(numberOfThreads, 1, SECONDS)) {
                throw IOException("Timeout Starting Transfer")
            }
            //get initial total
            val before = getBytes(workers)
            //get intital network usage
            val beforeSystemUsage = mUsageSampleProvider.sample
            //Mark start time and sleep
            val startTime = SystemClock.elapsedRealtime()
            // An interrupt from workerException ends the sleep early and goes to the
            // InterruptedException handler.
            Thread.sleep(mQosInfo.timeout.toLong())
            // The floor of 1 ms keeps the later division from dividing by zero.
            val totalTimeInMillis = max(SystemClock.elapsedRealtime() - startTime, 1)
            //get after network use
            val afterSystemUsage = mUsageSampleProvider.sample
            //get after total
            val after = getBytes(workers)
            //check the system usage
            var systemTotal: Long? = null// null means unsupported
            // The identity check against the sentinel leaves systemTotal null if either sample is
            // missing.
            if (beforeSystemUsage !== UsageSample.NULL_USAGE_SAMPLE && afterSystemUsage !== UsageSample.NULL_USAGE_SAMPLE) {
                val diff = afterSystemUsage.minus(beforeSystemUsage)
                // Every transport other than Wi-Fi uses the mobile counters.
                val usage = when (mTransportType) {
                    TRANSPORT_WIFI -> diff.wifiUsage
                    else -> diff.mobileUsage
                }
                systemTotal = usage.rx
            }
            val usedTotal = after - before
            var total = usedTotal.toLong()
            if (systemTotal != null) total = max(total, systemTotal)
            // Multiplying before dividing keeps precision: 6,000,000 bytes in 2000 ms gives
            // 6,000,000 × 1000 / 2000 = 3,000,000 bytes/s, then × 8 = 24,000,000 bps.
            val totalInBits = total * ONE_SEC_IN_MILLIS_LONG / totalTimeInMillis * BITS_PER_BYTE_LONG
            return Result(totalInBits, totalTimeInMillis, systemTotal, usedTotal.toLong())
        } catch (e: InterruptedException) {
            // If a worker failed, its IOException goes out instead; otherwise the interrupt is
            // rethrown.
            throwWorkerException()
            throw e
        } finally {
            // Read loops end after their current read; shutdown does not interrupt running
            // workers.
            for (worker in workers)
                if (worker != null)
                    worker.running = false
            pool.shutdown()
            // Locked like workerException, so a worker failing after this point no longer
            // interrupts the caller's thread.
            synchronized(this) { mThread = null }
        }
    }

    /**
     * Keeps only the first exception and interrupts the thread running call(); later calls are
     * ignored.
     */
    @Suppress("SynchronizeOnNonFinalField")
    @Synchronized
    fun workerException(e: IOException?) {
        if (mWorkerException == null) {
            mWorkerException = e
            // Instruct main thread to quit.
            mThread?.interrupt()
        }
    }

    companion object {
        const val CONNECTION_TIMEOUT_MS = 5000
        private const val ONE_SEC_IN_MILLIS_LONG = 1000L
        private const val BITS_PER_BYTE_LONG = 8L
        private const val KEEP_ALIVE_TIME_LONG = 5L
        private const val THREADS = 3
        /**
         * Mutable and shared by all instances; call() reads it to size the worker array, the pool
         * and the semaphore waits.
         */
        var numberOfThreads = THREADS
        private const val SIXTY_FOUR_KB = 65536
        val workerSeq = AtomicInteger(0)

        /**
         * Sums the current worker counts as an Int, counting null entries as zero.
         */
        fun getBytes(workers: Array<DownloadWorker?>): Int {
            var result = 0
            workers.forEach { result += if (it == null) 0 else it.bytes }
            return result
        }
    }

}
