package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.RenbeVik.R
import com.velbelix.data.models.SpectrumChannel
import com.quaradex.android.ui.flowcontroller.ShortcutsFlowController
import com.quaradex.android.ui.login.SpectrumLoginActivity

/**
 * Launcher shortcuts: one per tab, and the channels watched last. Each opens the app with a deep
 * link that the login screen hands on.
 */
class ShortcutsFlowControllerImpl : ShortcutsFlowController {

    private fun shortcut(context: Context, id: String, label: String, uri: String): ShortcutInfoCompat =
        ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(label)
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_launcher))
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri), context, SpectrumLoginActivity::class.java))
            .build()

    override fun createStaticShortcuts(context: Context) {
        val shortcuts = listOf(
            shortcut(context, "live", context.getString(R.string.nav_live_tv), "$SCHEME://watch.spectrum/livetv"),
            shortcut(context, "guide", context.getString(R.string.nav_guide), "$SCHEME://watch.spectrum/guide")
        )
        ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts)
    }

    override fun createRecentChannelShortcut(context: Context, channel: SpectrumChannel) {
        val id = channel.tmsGuideId ?: return
        ShortcutManagerCompat.pushDynamicShortcut(
            context, shortcut(context, "channel_$id", channel.callSign ?: id, "$SCHEME://watch.spectrum/livetv/channel/$id")
        )
    }

    private companion object {
        const val SCHEME = "stv"
    }
}
