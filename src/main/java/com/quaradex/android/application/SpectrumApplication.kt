/*
 * Forwards Android's application lifecycle callbacks to one startup object created in the
 * companion, so getInstance returns whatever application that object holds. attachBaseContext
 * hands this instance over before onCreate runs.
 */
package com.quaradex.android.application

import android.app.Application
import android.content.Context
import com.quaradex.android.ui.viewmodel.OrientationViewModel

class SpectrumApplication: Application() {

    companion object {
        fun getInstance(): Application = applicationStartup.application
        private val applicationStartup: ApplicationStartup = TvsaApplicationStartupImpl()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        applicationStartup.attachBaseContext(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Track changes of the smallest screen width
        registerComponentCallbacks(OrientationViewModel.OrientationChangedComponentCallback(this, resources.configuration.smallestScreenWidthDp))

        applicationStartup.onCreate(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        applicationStartup.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        applicationStartup.onTerminate()
    }
}
