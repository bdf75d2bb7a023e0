package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.flowcontroller.SettingsFlowController
import com.quaradex.android.ui.settings.GuideSortOrderFragment
import com.quaradex.android.ui.settings.ManageStartupChannelFragment

class SettingsFlowControllerImpl : SettingsFlowController {
    override fun showSettingsDetails(context: Context, menuTagResId: Int, fragment: Fragment) {
        val tag = context.getString(menuTagResId)
        val details = when (menuTagResId) {
            R.string.guideSortOrderMenuTag -> GuideSortOrderFragment()
            R.string.manageStartupChannel -> ManageStartupChannelFragment()
            else -> return SystemLog.getLogger().w(LOG_TAG, "showSettingsDetails(", tag, "): no such settings page")
        }
        // the page takes the place of the settings list in its container; back returns to the list
        fragment.parentFragmentManager.beginTransaction().replace(fragment.id, details, tag).addToBackStack(tag).commit()
    }

    private companion object {
        const val LOG_TAG = "SettingsFlow"
    }
}
