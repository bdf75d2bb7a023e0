package com.quaradex.android.ui.devicepicker

import android.content.Context
import androidx.mediarouter.app.MediaRouteDialogFactory
import com.velbelix.api.presentation.DevicePickerSpectrumType
import com.velbelix.api.presentation.PresentationFactory

/**
 * The cast button's device picker: it opens the media router's chooser with the kind of
 * the app's content that may be sent to a set-top box noted for the picker.
 */
class DevicePickerDialogFactory(private val spectrumType: DevicePickerSpectrumType, private val context: Context) : MediaRouteDialogFactory() {
    override fun onCreateChooserDialogFragment() = super.onCreateChooserDialogFragment().also {
        PresentationFactory.getDevicePickerPresentationData().devicePickerType = spectrumType
    }
}
