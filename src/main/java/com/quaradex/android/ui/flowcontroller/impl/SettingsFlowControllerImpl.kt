package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import androidx.fragment.app.Fragment
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.flowcontroller.SettingsFlowController

class SettingsFlowControllerImpl : SettingsFlowController {
    override fun showSettingsDetails(context: Context, menuTagResId: Int, fragment: Fragment) {
        SystemLog.getLogger().w(LOG_TAG, "showSettingsDetails(", context.getString(menuTagResId), "): this build has no settings pages")
    }

    private companion object {
        const val LOG_TAG = "SettingsFlow"
    }
}
