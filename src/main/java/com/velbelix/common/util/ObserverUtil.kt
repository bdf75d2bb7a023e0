@file:JvmName("ObserverUtilKt")

package com.velbelix.common.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

/** Handles every event on the main thread until the returned Disposable is disposed. */
fun <T> subscribeOnMainThread(observable: Observable<T>, block: (T) -> Unit): Disposable =
    observable.observeOn(AndroidSchedulers.mainThread()).subscribe { block(it) }

/** The receiver form of subscribeOnMainThread(observable, block). */
@JvmName("subscribeOnMainThreadWith")
fun <T> Observable<T>.subscribeOnMainThread(block: (T) -> Unit): Disposable = subscribeOnMainThread(this, block)

/** Hands the events to observer on the main thread; the observer is the Disposable. */
fun <T> Observable<T>.subscribeOnMainThread(observer: DisposableObserver<T>): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer)

/** Handles the first event only, on the main thread. */
fun <T> subscribeOnMainThreadAndDispose(observable: Observable<T>, block: (T) -> Unit): Disposable =
    observable.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe { block(it) }

/** Handles the first event only, on the thread that emits it. */
fun <T> subscribeAndDispose(observable: Observable<T>, block: (T) -> Unit): Disposable =
    observable.take(1).subscribe { block(it) }
