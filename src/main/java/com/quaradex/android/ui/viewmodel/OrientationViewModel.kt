package com.quaradex.android.ui.viewmodel

import android.content.ComponentCallbacks
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory

/**
 * The orientation that screens ask the current activity to take.
 */
class OrientationViewModel {

    enum class ScreenOrientation(val activityOrientation: Int) {
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT),
        // Portrait until the screen asks for another orientation again.
        TEMPORARY_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
        LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),
        UNSPECIFIED(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    private val requested = MutableLiveData(ScreenOrientation.UNSPECIFIED)
    val requestedOrientation: LiveData<ScreenOrientation> get() = requested

    fun setRequestedOrientation(orientation: ScreenOrientation) {
        requested.postValue(orientation)
    }

    /**
     * Re-evaluates the extra-large screen flag when the smallest screen width changes (for example
     * on a foldable or in multi-window).
     */
    class OrientationChangedComponentCallback(
        private val context: Context,
        private var smallestScreenWidthDp: Int
    ) : ComponentCallbacks {

        override fun onConfigurationChanged(newConfig: Configuration) {
            if (newConfig.smallestScreenWidthDp != smallestScreenWidthDp) {
                smallestScreenWidthDp = newConfig.smallestScreenWidthDp
                PresentationFactory.getApplicationPresentationData().isDeviceXLarge =
                    ControllerFactory.viewsController.isDeviceScreenXLarge(context)
            }
        }

        override fun onLowMemory() {
            // nothing to release
        }
    }
}
