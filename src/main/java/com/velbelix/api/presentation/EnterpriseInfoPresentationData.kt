/*
 * Holds enterprise info guarded by a read-write lock, plus a logo bitmap and subjects that
 * announce support updates and logo URLs.
 */
package com.velbelix.api.presentation

import android.graphics.Bitmap

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.enterpriseInfo.EnterpriseInfo

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.withLock

class EnterpriseInfoPresentationData {
    var enterpriseInfo: EnterpriseInfo? = null
            get() {
                // withLock holds the read lock while the field is returned and releases it in a
                // finally block, even on this early return.
                enterpriseInfoLock.readLock().withLock {
                    return field
                }
            }
            set(uInfo) {
                enterpriseInfoLock.writeLock().lock()
                enterpriseInfoLock.writeLock().unlock()
                field = uInfo
            }

    val enterpriseSupportUpdatedSubject: PublishSubject<PresentationDataState> = PublishSubject.create()
    private val enterpriseInfoLock: ReadWriteLock = ReentrantReadWriteLock()
    var logoBitmap: Bitmap? = null
    /**
     * A BehaviorSubject replays the latest logo URL to each new subscriber, unlike the
     * PublishSubject above.
     */
    val logoUrlSubject: BehaviorSubject<String> = BehaviorSubject.create()
}
