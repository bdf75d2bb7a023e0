package com.quaradex.android.ui.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quaradex.android.ui.viewmodel.ViewModelFactory

/**
 * Ties live playback to the activity's session: when the activity finishes, the shared player stops,
 * so live TV does not play on without a screen.
 */
class ActivitySessionLiveTvManager(private val activity: AppCompatActivity) : DefaultLifecycleObserver {
    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (activity.isFinishing) {
            ViewModelFactory.sharedPlayerViewModel.stopPlayback()
        }
    }
}
