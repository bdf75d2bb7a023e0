package com.quaradex.android.ui.base

import androidx.appcompat.app.AppCompatActivity
import com.quaradex.android.ui.viewmodel.ViewModelFactory

/**
 * For the activity's lifetime, applies the orientation that the screens request through the
 * OrientationViewModel (live TV asks for landscape or a temporary portrait, other tabs for portrait).
 */
class ActivitySessionLiveTvOrientationObserver(activity: AppCompatActivity) {
    init {
        ViewModelFactory.orientationViewModel.requestedOrientation.observe(activity) {
            activity.requestedOrientation = it.activityOrientation
        }
    }
}
