package com.quaradex.android.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velbelix.api.presentation.PresentationFactory

/**
 * Publishes the moves of the whole process between foreground and background.
 */
object ApplicationLifecycleObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) = setForeground(true)

    override fun onStop(owner: LifecycleOwner) = setForeground(false)

    private fun setForeground(foreground: Boolean) {
        val applicationData = PresentationFactory.getApplicationPresentationData()
        applicationData.isAppInForeground = foreground
        applicationData.appForegroundStatusSubject.onNext(foreground)
    }
}
