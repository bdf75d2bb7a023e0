package app.core

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the latest state: new observers get it first, then every later one.
 */
class StateSubject<T : Any> {
    private val subject = BehaviorSubject.create<T>()

    fun push(state: T) = subject.onNext(state)

    fun observe(): Observable<T> = subject

    /** The latest state; null before the first push. */
    fun current(): T? = subject.value
}
