package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.uiNode.uiNodes.PortalNode
import io.reactivex.subjects.PublishSubject

/**
 * The portal node of one PortalConfiguration and its loading state.
 */
interface PortalData {
    var state: PresentationDataState
    var portalNode: PortalNode?
    val updatedPublishSubject: PublishSubject<PresentationDataState>
}
