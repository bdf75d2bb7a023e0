package com.velbelix.util

import io.reactivex.subjects.BehaviorSubject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a loaded value (a delegated property) and tells [doneLoading] each time a value other than
 * Resource.Loading is set.
 */
class NotifyWhenDoneLoading<T> : ReadWriteProperty<Any?, T?> {
    private var value: T? = null
    val doneLoading: BehaviorSubject<Any> = BehaviorSubject.create()

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
        if (value != null && value !is Resource.Loading<*>) doneLoading.onNext(value)
    }
}
