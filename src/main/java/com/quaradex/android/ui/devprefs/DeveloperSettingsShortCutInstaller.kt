package com.quaradex.android.ui.devprefs

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.RenbeVik.R
import com.velbelix.api.presentation.PresentationFactory

/**
 * On debug builds, a launcher shortcut to the developer settings (the dev://prefs link).
 */
object DeveloperSettingsShortCutInstaller {

    private const val SHORTCUT_ID = "developer_settings"
    private const val DEVELOPER_SETTINGS_URI = "dev://prefs.example"

    @JvmStatic
    fun addDeveloperSettingsShortcut(context: Context) {
        if (!PresentationFactory.getApplicationPresentationData().isDebug) return
        val shortcut = ShortcutInfoCompat.Builder(context, SHORTCUT_ID)
            .setShortLabel(context.getString(R.string.developer_settings_shortcut))
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_launcher))
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(DEVELOPER_SETTINGS_URI)))
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }
}
