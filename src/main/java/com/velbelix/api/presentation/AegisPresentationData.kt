package com.velbelix.api.presentation

import com.velbelix.api.extensions.Job
import io.reactivex.subjects.PublishSubject

class AegisPresentationData {
    var aegisToken: String? = null
    var aegisTokenExpirationTime: Long = 0
    /**
     * This Job comes from com.velbelix.api.extensions, not from kotlinx coroutines.
     */
    var aegisTokenRefreshJob: Job? = null
    val tooManySessionsPubSub = PublishSubject.create<Boolean>()
}
