package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.SportsShelfController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.onEventSelfDispose
import com.velbelix.data.models.vod.VodCategoryList

/**
 * The live sports shelf of the featured on-demand page: the shelf is shown once the live sports
 * are loaded, whether or not they could be.
 */
class SportsShelfControllerImpl : SportsShelfController {

    override fun loadLiveSportsShelf(categoryList: VodCategoryList, onDone: () -> Unit) {
        PresentationFactory.getSportsPresentationData().liveSportsUpdatedPublishSubject.onEventSelfDispose { onDone() }
        ControllerFactory.sportsController.fetchLiveSports(System.currentTimeMillis() / 1000)
    }
}
