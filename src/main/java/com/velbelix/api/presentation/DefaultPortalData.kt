/*
 * A plain PortalData implementation in which each property is a defaulted constructor parameter,
 * so a no-argument instance starts NOT_UPDATED with no portal node and its own publish subject.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.uiNode.uiNodes.PortalNode
import io.reactivex.subjects.PublishSubject

public class DefaultPortalData(
    override var state: PresentationDataState = PresentationDataState.NOT_UPDATED,
    override var portalNode: PortalNode? = null,
    override val updatedPublishSubject: PublishSubject<PresentationDataState> = PublishSubject.create<PresentationDataState>()
) : PortalData
