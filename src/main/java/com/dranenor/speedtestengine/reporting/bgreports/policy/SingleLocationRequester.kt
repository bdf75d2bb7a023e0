/*
 * Turns a stream of location updates into a single Location bounded by
 * config.maxLocationWaitMillis. requestLocation starts two subscriptions that race each other. The
 * first is the first update from fusedLocationProvider. The second is a timer scheduled through
 * timerManager on executor. Both subscriptions are added to one CompositeDisposable. Whichever
 * finishes first settles the emitter and calls shutdown, which disposes the other.
 */
package com.dranenor.speedtestengine.reporting.bgreports.policy

import app.core.Cancellable
import app.core.ErrorReporter
import app.core.SafeTimerQueue
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationProvider.LocationConfig
import android.location.Location
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

class SingleLocationRequester(
        private val config: LocationConfig,
        private val executor: Executor,
        private val timerManager: SafeTimerQueue,
        private val fusedLocationProvider: LocationSource
) {
    /**
     * After the first dispose, a CompositeDisposable disposes anything added later. A second
     * request on the same instance therefore has its subscriptions disposed as soon as they
     * subscribe.
     */
    private val disposables = CompositeDisposable()
    /**
     * Wraps one scheduled timer as a Completable. start schedules the timer to complete
     * timerFiredRx after maxLocationWaitMillis. shutdown cancels the stored handle and reports an
     * error if start never stored one.
     */
    inner class ManagedTimer {
        val timerFiredRx = CompletableSubject.create()
        val timerHandle = AtomicReference<Cancellable?>()
        fun start(): Completable {
            timerHandle.set(timerManager.schedule(config.maxLocationWaitMillis, executor) {
                timerFiredRx.onComplete()
            })
            return timerFiredRx
        }

        fun shutdown() {
            val timer = timerHandle.getAndSet(null)
            if (timer == null) {
                ErrorReporter.report(IllegalStateException("Timer missing"))
                return
            }
            timer.cancel()
        }
    }

    private val locationEmitter = AtomicReference<SingleEmitter<Location>>()
    private val timeoutMillis: Long
    /**
     * The location request is subscribed before the timer starts. If the caller disposes the
     * Single before either finishes, doOnDispose tears both down.
     */
    fun requestLocation(): Single<Location> {
        return Single.create<Location> { locationEmitter ->
            this.locationEmitter.set(locationEmitter)
            requestFusedLocation(locationEmitter)
            startTimeout(locationEmitter)
        }
                .doOnDispose { shutdown() }
    }

    /**
     * Disposes the pending location and timeout subscriptions.
     */
    private fun shutdown() {
        disposables.dispose()
    }

    /**
     * A fired timer turns into a TimeoutException. tryOnError does nothing if a location was
     * already delivered.
     */
    private fun startTimeout(emitter: SingleEmitter<Location>) {
        timerCompletable()
                .doFinally { shutdown() }
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onComplete() {
                        emitter.tryOnError(TimeoutException("Timeout waiting for location update"))
                    }

                    override fun onError(e: Throwable) {
                        ErrorReporter.report(IllegalStateException("Unexpected error", e))
                        emitter.tryOnError(e)
                    }
                })
    }

    /**
     * Completable.using creates a fresh ManagedTimer for each subscription and calls its shutdown
     * when the Completable terminates or is disposed. Disposing the timer subscription after a
     * location wins therefore cancels the pending timer.
     */
    private fun timerCompletable(): Completable {
        return Completable.using({ ManagedTimer() }, { obj: ManagedTimer -> obj.start() }
        ) { managedResource: ManagedTimer -> managedResource.shutdown() }
    }

    /**
     * firstOrError takes only the first update, and a stream that completes without one becomes an
     * error. doFinally's shutdown then disposes the timer subscription.
     */
    private fun requestFusedLocation(emitter: SingleEmitter<Location>) {
        fusedLocationProvider.locationUpdates(config.locationSourcePriority,
                timeoutMillis)
                .firstOrError()
                .doFinally { shutdown() }
                .subscribe(object : SingleObserver<Location> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(location: Location) {
                        emitter.onSuccess(location)
                    }

                    override fun onError(e: Throwable) {
                        emitter.tryOnError(e)
                    }
                })
    }

    init {
        // TimeUnit.SECONDS.toMillis(1) gives 1000, used as the update interval in milliseconds.
        timeoutMillis = TimeUnit.SECONDS.toMillis(1)
    }
}
