package com.velbelix.api.extensions

import com.velbelix.data.base.SpectrumException
import com.velbelix.logging.SystemLog
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * The one thread on which the app reads and writes its database, so that its work runs in order.
 */
val roomSingleThread: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

/**
 * Work on the cache, run on the scheduler that invoke() is given.
 */
class CacheTask(private val block: () -> Unit) {
    operator fun invoke(scheduler: Scheduler): Disposable =
        Completable.fromAction(block).subscribeOn(scheduler)
            .subscribe({}, { SystemLog.getLogger().e("CacheTask", "Cache task failed", it) })
}

fun cacheTask(block: () -> Unit) = CacheTask(block)

/**
 * Reads a value from the cache and falls back to [onEmpty] (a service call) when the cache has
 * none. [onComplete] gets the value either way; errors of both go to [onFailure].
 */
class CacheTaskWithFallback<T : Any>(private val cached: () -> T?) {
    private var fallback: (() -> Single<T>)? = null
    private var complete: (CacheTaskWithFallback<T>.(T?) -> Unit)? = null
    var onFailure: ((SpectrumException) -> Unit)? = null

    fun onEmpty(block: () -> Single<T>) = apply { fallback = block }

    fun onComplete(block: CacheTaskWithFallback<T>.(T?) -> Unit) = apply { complete = block }

    fun onFailure(block: (SpectrumException) -> Unit) = apply { onFailure = block }

    operator fun invoke(scheduler: Scheduler): Disposable {
        val fromCache = Maybe.fromCallable<T> { cached() }.subscribeOn(scheduler)
        val value = fallback?.let { fromCache.switchIfEmpty(Single.defer(it)).toMaybe() } ?: fromCache
        return value.subscribe(
            { complete?.invoke(this, it) },
            { onFailure?.invoke(it as? SpectrumException ?: SpectrumException(it)) },
            { complete?.invoke(this, null) })
    }
}

fun <T : Any> cacheTaskWithFallback(cached: () -> T?) = CacheTaskWithFallback(cached)
