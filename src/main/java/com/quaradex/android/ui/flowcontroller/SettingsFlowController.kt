package com.quaradex.android.ui.flowcontroller

import android.content.Context
import androidx.fragment.app.Fragment

interface SettingsFlowController {
    /**
     * Opens the settings page named by the menu tag string, on top of the given fragment.
     */
    fun showSettingsDetails(context: Context, menuTagResId: Int, fragment: Fragment)
}
