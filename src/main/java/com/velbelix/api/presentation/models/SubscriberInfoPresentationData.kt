package com.velbelix.api.presentation.models

import io.reactivex.subjects.PublishSubject

/**
 * Center for subscriber specific data used in presentation layer
 */
class SubscriberInfoPresentationData {
    var subscriberInfo: MutableMap<String, String>? = null
    /**
     * PublishSubject replays nothing; late subscribers should read subscriberInfoState for the
     * current state.
     */
    val subscriberInfoSubject = PublishSubject.create<PresentationDataState>()
    var subscriberInfoState = PresentationDataState.NOT_UPDATED
}
