/*
 * Sends one bulk to the collector endpoint on the thread that runs it, and retries in place after
 * a one-minute sleep. A successful response, or a 400 or 500, ends the task and deletes each
 * message's stored copy. Any other response, or an exception, counts as a failure and is retried
 * until retryCount passes maxRetryCount. Whenever the network is down, the task adds itself to the
 * shared retryTasks set and returns at once instead of sleeping.
 */
package com.torlelor.asset.quantum.core

import androidx.annotation.VisibleForTesting
import com.torlelor.asset.quantum.core.model.Bulk
import com.torlelor.asset.quantum.core.services.CollectorService
import com.torlelor.asset.quantum.os.Logger
import com.torlelor.asset.quantum.os.NetworkProvider
import com.torlelor.asset.quantum.os.Storage

/**
 * CollectorTask sends a bulk to quantum clickstream collector.
 *
 */
class CollectorTask(
    private val collector: CollectorService,
    private val bulk: Bulk,
    private val localStorage: Storage,
    private val endpoint: String,
    private val network: NetworkProvider,
    private val retryTasks: MutableSet<CollectorTask>,
    private val authorization: String?,
    private val maxRetryCount: Int
) : Runnable {
    /**
     * Attempt counter that starts at 1 and goes up by one on each failure; the loop stops once it
     * exceeds maxRetryCount, so with maxRetryCount 3 the bulk is sent at most three times.
     */
    private var retryCount = 1

    /**
     * Add the task to the retry pool.
     */
    private fun addToRetry() {
        // The set ignores a task that is already in it, so the log line is written only the first
        // time the task is added.
        if (retryTasks.add(this)) Logger.i(TAG, "adding bulk ${bulk.bulkId} to retry when connected")
    }

    private fun deleteFailed(id: String, e: Throwable) {
        Logger.e(TAG, "Failed to delete bulk $id", e)
    }

    override fun run() {
        var shouldContinue: Boolean
        do {
            shouldContinue = false
            try {
                if (!network.isConnected) {
                    addToRetry()
                    return
                }
                val response = collector.track(endpoint, authorization, bulk).execute()

                // A 400 or 500 is handled like a success: the bulk is not resent, and its stored
                // messages are deleted.
                if (response.isSuccessful || response.code() == 400 || response.code() == 500) {
                    bulk.messages.forEach { m ->
                        val sequenceNumber =
                            "${bulk.visit.visitId}|${m.message.sequenceNumber}.${m.message.name}."

                        // The key has the form visitId|sequenceNumber.name. with a trailing dot.
                        // Each delete has its own subscription, and a failed delete is only
                        // logged, so it does not stop the other deletes or end the task with an
                        // error.
                        localStorage.deleteBulk(sequenceNumber)
                                .doOnError { e ->
                                    deleteFailed(sequenceNumber, e)
                                }
                                .onErrorComplete()
                                .subscribe()
                    }
                } else {
                    Logger.d(TAG, "error ${response.code()}, retryCount=$retryCount")
                    retryCount++
                    shouldContinue = true
                    // Checked again after a failure, so a device that has gone offline hands the
                    // task to the retry set instead of sleeping for a minute.
                    if (!network.isConnected) {
                        addToRetry()
                        return
                    }
                    Thread.sleep(DELAY_MS)      // Sleep the thread to try sending in another DELAY_MS (1 minute).
                }
            } catch (e: Exception) {
                shouldContinue = true
                Logger.e(TAG, "retryCount=$retryCount, ${e.message}", e)
                retryCount++
                if (!network.isConnected) {
                    addToRetry()
                    return
                }
                Thread.sleep(DELAY_MS)      // Sleep the thread to try sending in another DELAY_MS (1 minute).
            }
        } while (shouldContinue && retryCount <= maxRetryCount)
    }

    companion object {
        private val TAG: String = CollectorTask::class.java.simpleName
        private const val DELAY_MS = 1000L * 60
    }

    /**
     * Exposes the attempt counter to tests only.
     */
    @get:VisibleForTesting(otherwise = VisibleForTesting.NONE)
    val retry: Int
        get() = retryCount
}
