package com.velbelix.api.extensions

import io.reactivex.disposables.Disposable

/**
 * A scheduled piece of work (such as a token refresh) that can be called off.
 */
class Job(private val disposable: Disposable) {

    fun cancel() = disposable.dispose()
}
