@file:JvmName("VideoFrameLayout_ScalingKt")

package com.quaradex.android.ui.player

import android.app.Activity
import com.quaradex.camp.common.VideoFrameLayout
import com.velbelix.api.controllers.ControllerFactory

/**
 * Full-screen video fills a screen as wide as its picture or wider than 16:9 (cropping a little)
 * and shows the whole picture on narrower screens.
 */
fun VideoFrameLayout.scalingModeFullscreen(activity: Activity) {
    val screenRatio = ControllerFactory.viewsController.getScreenAspectRatio(activity)
    setScalingMode(if (screenRatio >= 16f / 9f) VideoFrameLayout.ScalingMode.FILL else VideoFrameLayout.ScalingMode.FIT)
}
