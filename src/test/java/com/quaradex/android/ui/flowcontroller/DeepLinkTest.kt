package com.quaradex.android.ui.flowcontroller

import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import com.RenbeVik.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaradex.android.ui.base.MainActivity
import com.quaradex.android.ui.player.sharedPlayer.SharedPlayerViewModel
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.velbelix.api.presentation.PresentationFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import testing.AppSession

/**
 * The launcher shortcuts' links: the launcher opened by the Live TV shortcut signs in and MainActivity shows the
 * Live TV tab; brought back with the Guide shortcut's link it shows the Guide, with a recent channel's link the Live
 * TV tab playing that channel, and a link it does not know leaves it there.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeepLinkTest {
    @After
    fun stop() = AppSession.stop()

    @Test
    fun shortcutLinksOpenLiveTvTheGuideAndAChannel() {
        val app = RuntimeEnvironment.getApplication()
        AppSession.start()
        val shortcuts = FlowControllerFactory.shortcutsFlowController
        shortcuts.createStaticShortcuts(app)
        fun shortcut(id: String): Intent = ShortcutManagerCompat.getDynamicShortcuts(app).first { it.id == id }.intent

        val main = Robolectric.buildActivity(MainActivity::class.java, AppSession.signInAtLauncher(start = shortcut("live"))).setup()
        // the tab selected and the section that it shows
        val tab = { main.get().findViewById<BottomNavigationView>(R.id.navigation).selectedItemId to
            main.get().supportFragmentManager.findFragmentById(R.id.content_frame)?.javaClass?.simpleName }
        AppSession.idle("the Live TV tab") { tab() == R.id.action_live to "LiveTvBaseFragment" }

        // the link of a new intent, handled as the screen resumes
        fun open(link: Intent) = main.pause().newIntent(Intent(app, MainActivity::class.java).setData(link.data)).resume()
        open(shortcut("guide"))
        AppSession.idle("the Guide tab") { tab() == R.id.action_guide to "SubscriptionGuideMenuFragment" }

        shortcuts.createRecentChannelShortcut(app, PresentationFactory.getChannelsPresentationData().channelTmsIdMap["10003"]!!)
        open(shortcut("channel_10003"))
        AppSession.idle("channel 10003 playing on the Live TV tab") {
            tab() == R.id.action_live to "LiveTvBaseFragment" && ViewModelFactory.liveTvViewModel.currentChannel?.tmsGuideId == "10003" &&
                ViewModelFactory.sharedPlayerViewModel.viewState.value == SharedPlayerViewModel.ViewState.Playing
        }

        open(Intent().setData(Uri.parse("stv://watch.spectrum/nowhere")))
        AppSession.idle()
        assertEquals(R.id.action_live to "LiveTvBaseFragment", tab())
        assertEquals("10003", ViewModelFactory.liveTvViewModel.currentChannel?.tmsGuideId)
    }
}
