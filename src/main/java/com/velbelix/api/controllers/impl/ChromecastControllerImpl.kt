package com.velbelix.api.controllers.impl

import androidx.mediarouter.media.MediaRouter
import com.velbelix.api.presentation.PresentationFactory

/**
 * Always false when there is no cast context. Otherwise the route must match the cast context's
 * merged selector.
 */
val MediaRouter.RouteInfo.isActive: Boolean
    get() = this.matchesSelector(PresentationFactory.getChromecastPresentationData().castContext?.mergedSelector ?: return false)

/**
 * Only TV routes count, so speakers and other device types are false.
 */
val MediaRouter.RouteInfo.isVideoDisplay: Boolean
    get() = this.deviceType == MediaRouter.RouteInfo.DEVICE_TYPE_TV
