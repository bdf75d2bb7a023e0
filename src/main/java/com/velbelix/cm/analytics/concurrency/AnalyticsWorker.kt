package com.velbelix.cm.analytics.concurrency

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.EventCallback
import com.velbelix.cm.analytics.event.Event
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

/**
 * A worker queue backed by coroutine based consumers and publishers.
 */
open class AnalyticsWorker : Executor {

    companion object {
        var TAG = AnalyticsWorker::class.java.simpleName

        const val CHANNEL_CAPACITY = Int.MAX_VALUE
    }

    @VisibleForTesting
    internal var callbackList = CopyOnWriteArrayList<EventCallback>()

    /**
     * Capacity Int.MAX_VALUE makes this an unlimited buffer, so send never suspends and queued
     * work is bounded only by memory.
     */
    internal val workerChannel = Channel<WorkerMessageWrapper>(CHANNEL_CAPACITY)

    private val callbackChannel = Channel<WorkerMessageWrapper>(CHANNEL_CAPACITY)

    private val scope = CoroutineScope(Dispatchers.IO + CoroutineName("AirlyticsSdkScope"))
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    Log.e(TAG, "Coroutine failed $context${exception.message}", exception)
                }
            }

    @VisibleForTesting
    internal val workerJob = scope.launch(coroutineExceptionHandler) {
        while (isActive) {
            val r = workerChannel.receive()
            handleItem(r)
        }
    }

    @VisibleForTesting
    internal val callbackJob = scope.launch(coroutineExceptionHandler) {
        while (isActive) {
            val r = callbackChannel.receive()
            handleItem(r)
        }
    }

    class WorkerMessageWrapper @JvmOverloads constructor(msg: Any, returnOnMain: Boolean = false) {
        private var logger = Logger.getLogger("WorkerMessageWrapper")
        val message: Any = msg
        val onMain: Boolean = returnOnMain

        /**
         * Messages flagged onMain run on the main dispatcher; all others run in the worker scope's
         * context.
         */
        private fun getContext(defaultContext: CoroutineContext) = if (onMain) {
            Dispatchers.Main
        } else {
            defaultContext
        }

        override fun equals(other: Any?): Boolean {
            return message.equals(other)
        }

        suspend fun run(f: AnalyticsWorker) {
            withContext(getContext(f.scope.coroutineContext)) {
                // Catching here keeps one failing message from ending the consumer loop.
                try {
                    when (message) {
                        is Runnable -> message.run()
                        is Event -> f.dispatchEvent(message)
                        else -> {
                            Log.w(TAG, "message is neither event or runnable $message")
                        }
                    }
                } catch (e: Throwable) {
                    Log.e(TAG, "runnable or worker threw excption: ${e.message}", e)
                }
            }
        }
    }

    /**
     * Run the command in the worker scope's context, blocking until it completes
     */
    fun enforceWorkerThread(command: Runnable) = runBlocking(scope.coroutineContext.minusKey(Job)) {
        // This runs directly rather than through the channel, and the caller blocks until it
        // returns.
        command.run()
    }

    override fun execute(command: Runnable) = post(command)

    /**
     * Post to worker thread
     */
    open fun post(command: Runnable) = postDelayed(command, 0)

    /**
     * Post to worker thread
     * @delayInMillis the delay to wait before running the runnable on the worker thread
     */
    fun postDelayed(command: Runnable, delayInMillis: Long) {
        // Undelayed posts are queued at once, so they run in the order they were posted.
        if (delayInMillis <= 0) {
            if (workerJob.isActive) {
                workerChannel.trySend(WorkerMessageWrapper(command))
            }
            return
        }
        // Each delayed post starts its own coroutine, so the delay never blocks the caller or other posts.
        scope.launch {
            if (delayInMillis > 0) {
                delay(delayInMillis)
            }
            // Once the worker job has stopped, the command is dropped without notice.
            if (workerJob.isActive) {
                workerChannel.send(WorkerMessageWrapper(command))
            }
        }
    }

    private suspend fun handleItem(item: WorkerMessageWrapper) = item.run(this)

    /**
     * Register a callback
     */
    fun registerCallback(callback: EventCallback) = runBlocking(scope.coroutineContext) {
        // The check and the add happen together under the lock, so a callback is registered at
        // most once.
        synchronized(callbackList) {
            if (!callbackList.contains(callback)) {
                callbackList.add(callback)
            }
        }
    }

    /**
     * Send a message (Runnable or Event) to the worker
     */
    fun sendMessage(message: Any, returnOnMain: Boolean = false) {
        // Messages sent after the callback job has stopped are ignored.
        if (!callbackJob.isActive) return

        // Queued at once, so the callbacks get the messages in the order they were sent (the unlimited channel
        // always takes them).
        callbackChannel.trySend(WorkerMessageWrapper(message, returnOnMain))
    }

    /**
     * Unregister a callback
     */
    fun unregisterCallback(eventCallback: EventCallback) = runBlocking(scope.coroutineContext) { callbackList.remove(eventCallback) }

    /**
     * Dispatch event to the callbacks.
     */
    @VisibleForTesting
    private fun dispatchEvent(event: Event) {
        callbackList.forEach {
            // One callback throwing doesn't stop the event reaching the rest.
            try {
                it.handleEvent(event)
            } catch (e: Throwable) {
                Log.w(TAG, "handler threw excption: ${e.message}", e)
            }
        }
    }
}
