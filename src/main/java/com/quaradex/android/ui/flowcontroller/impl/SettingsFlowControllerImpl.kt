package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import androidx.fragment.app.Fragment
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.flowcontroller.SettingsFlowController
import com.quaradex.android.ui.settings.GuideSortOrderFragment
import com.quaradex.android.ui.settings.ManageStartupChannelFragment
import com.quaradex.android.ui.settings.ParentalControlsBlockChannelFragment
import com.quaradex.android.ui.settings.ParentalControlsUnavailableFragment
import com.quaradex.android.ui.settings.PreferencesFragment

class SettingsFlowControllerImpl : SettingsFlowController {
    override fun showSettingsDetails(context: Context, menuTagResId: Int, fragment: Fragment) {
        val tag = context.getString(menuTagResId)
        val details = when (menuTagResId) {
            R.string.guideSortOrderMenuTag -> GuideSortOrderFragment()
            R.string.manageStartupChannel -> ManageStartupChannelFragment()
            R.string.settings_menu_preferences -> PreferencesFragment()
            // the blocked channels open behind the PIN
            R.string.settings_menu_parental_controls -> if (ControllerFactory.parentalControlsController.canParentalControl()) {
                return FlowControllerFactory.parentalControlsFlowController.showValidatePinDialog(fragment.parentFragmentManager,
                    { show(fragment, ParentalControlsBlockChannelFragment(), tag) })
            } else ParentalControlsUnavailableFragment()
            else -> return SystemLog.getLogger().w(LOG_TAG, "showSettingsDetails(", tag, "): no such settings page")
        }
        show(fragment, details, tag)
    }

    /** The page takes the place of the settings list in its container; back returns to the list. */
    private fun show(fragment: Fragment, details: Fragment, tag: String) {
        fragment.parentFragmentManager.beginTransaction().replace(fragment.id, details, tag).addToBackStack(tag).commit()
    }

    private companion object {
        const val LOG_TAG = "SettingsFlow"
    }
}
