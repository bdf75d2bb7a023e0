package com.quaradex.android.ui.settings

import android.os.Bundle
import com.RenbeVik.R
import com.RenbeVik.databinding.SettingsActivityBinding
import com.quaradex.android.ui.base.TWCBaseActivity

/**
 * The settings screen that the toolbar's settings item opens (NavigationFlowController.launchSettings):
 * the settings menu under the toolbar.
 */
class SettingsActivity : TWCBaseActivity() {

    override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
        super.onCreateLoggedIn(savedInstanceState)
        setContentView(SettingsActivityBinding.inflate(layoutInflater).root)
        initToolbar(true, getString(R.string.menu_settings))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.settings_fragment, SettingsMenuFragment()).commit()
        }
    }
}
