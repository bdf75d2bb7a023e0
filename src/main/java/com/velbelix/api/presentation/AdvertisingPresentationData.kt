/*
 * Guards the latest advertising info with a read-write lock, so reads can run together while a
 * write excludes them.
 */
package com.velbelix.api.presentation

import com.velbelix.data.models.AdvertisingInfo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

class AdvertisingPresentationData {
    /**
     * setAdvertisingInfo does not emit on this subject.
     */
    val advertisingInfoSubject = PublishSubject.create<Boolean>()

    private val advertisingLock = ReentrantReadWriteLock()

    private var advertisingInfo: AdvertisingInfo? = null

    /**
     * Returns null until setAdvertisingInfo is first called.
     */
    fun getAdvertisingInfo(): AdvertisingInfo? {
        advertisingLock.read {
            return advertisingInfo
        }
    }

    fun setAdvertisingInfo(advertisingInfo: AdvertisingInfo) {
        advertisingLock.writeLock().withLock {
            this.advertisingInfo = advertisingInfo
        }
    }
}
