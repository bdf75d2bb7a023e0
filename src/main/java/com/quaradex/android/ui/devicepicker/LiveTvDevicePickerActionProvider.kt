package com.quaradex.android.ui.devicepicker

import android.content.Context
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.media.MediaRouteSelector
import com.velbelix.api.presentation.DevicePickerSpectrumType
import com.velbelix.api.presentation.PresentationFactory

/**
 * The live TV tab's cast button: the media router's button over the cast devices, whose picker
 * notes that live content is what would be sent.
 */
class LiveTvDevicePickerActionProvider(context: Context) : MediaRouteActionProvider(context) {
    init {
        dialogFactory = DevicePickerDialogFactory(DevicePickerSpectrumType.SpectrumLive, context)
        PresentationFactory.getChromecastPresentationData().castContext?.mergedSelector?.let { routeSelector = it }
            ?: run { routeSelector = MediaRouteSelector.EMPTY }
    }
}
