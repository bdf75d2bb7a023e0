/*
 * Stores the entry point sets keyed by EntryPointName behind a read-write lock, along with a
 * refresh state and a subject that announces state changes.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.entryPoint.EntryPointName
import com.velbelix.data.models.entryPoint.EntryPointSet

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.withLock

class EntryPointPresentationData {
    var entryPoints: Map<EntryPointName, EntryPointSet>? = null
            get() {
                // withLock takes the read lock, returns the field, and releases the lock in a
                // finally block even on this early return.
                entryPointsLock.readLock().withLock {
                    return field
                }
            }
            set(value) {
                entryPointsLock.writeLock().lock()
                entryPointsLock.writeLock().unlock()
                field = value
            }

    var entryPointsRefreshState: PresentationDataState = PresentationDataState.NOT_UPDATED
    val entryPointPublishSubject = PublishSubject.create<PresentationDataState>()
    private val entryPointsLock: ReadWriteLock = ReentrantReadWriteLock()
}
