@file:JvmName("SpectrumRxKt")

package com.velbelix.data.base

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * A subscription put together step by step: what to do with a value, with a failure (as a
 * SpectrumException), and whether to stop after the first value; invoke() subscribes.
 */
class RxTask<T>(private val source: Observable<T>) {
    private var success: ((T) -> Unit)? = null
    private var failure: ((SpectrumException) -> Unit)? = null
    private var selfDisposable = false

    fun onSuccess(block: (T) -> Unit) = apply { success = block }

    fun onFailure(block: (SpectrumException) -> Unit) = apply { failure = block }

    fun makeSelfDisposable() = apply { selfDisposable = true }

    operator fun invoke(): Disposable =
        (if (selfDisposable) source.take(1) else source).subscribe(
            { success?.invoke(it) },
            { failure?.invoke(it as? SpectrumException ?: SpectrumException(it)) })
}

fun <T> Single<T>.onSuccess(block: (T) -> Unit) = RxTask(toObservable()).onSuccess(block)

fun <T> Single<T>.onFailure(block: (SpectrumException) -> Unit) = RxTask(toObservable()).onFailure(block)

fun <T> Observable<T>.onSuccess(block: (T) -> Unit) = RxTask(this).onSuccess(block)

fun <T> Observable<T>.onFailure(block: (SpectrumException) -> Unit) = RxTask(this).onFailure(block)

/** Handles every event until the returned Disposable is disposed. */
fun <T> Observable<T>.onEvent(block: (T) -> Unit): Disposable = subscribe { block(it) }

/** Handles the first event only. */
fun <T> Observable<T>.onEventSelfDispose(block: (T) -> Unit): Disposable = take(1).subscribe { block(it) }

/** Handles events until the block returns true. */
fun <T> Observable<T>.onEventConditionallySelfDispose(block: (T) -> Boolean): Disposable =
    takeUntil { block(it) }.subscribe()
