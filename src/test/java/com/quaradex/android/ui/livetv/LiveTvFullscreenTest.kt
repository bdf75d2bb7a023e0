package com.quaradex.android.ui.livetv

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.RenbeVik.R
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.quaradex.android.ui.navigation.NavigationFragment
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.velbelix.api.controllers.ControllerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppSession

@RunWith(RobolectricTestRunner::class)
class LiveTvFullscreenTest : LiveTvSession() {
    /** The zoom button, then the device turns to landscape as the tab asks; a tap on the video shows the overlay. */
    private fun enterFullscreen() {
        main.findViewById<View>(R.id.liveOverlayZoom).performClick()
        turned(fullscreen = true)
        if (!ViewModelFactory.liveTvPlayerOverlayViewModel.isShowingState().value.isShowing()) main.findViewById<View>(R.id.live_tv_player_container).performClick()
        AppSession.idle()
    }

    /** The device turns as the tab asks, and the tab's mode follows (the tabs hide in full screen). */
    private fun turned(fullscreen: Boolean) {
        AppSession.idle()
        AppSession.turnAsRequested(AppSession.mainController!!)
        AppSession.idle("the mode") { ViewModelFactory.liveTvFullscreenContainerViewModel.isInFullscreenMode() == fullscreen }
        // out of full screen the tabs come back (a moment later), selecting the live tab again
        AppSession.idle("the tabs") { fullscreen || NavigationFragment.findNavigationFragment(main) != null }
        AppSession.idle()
    }

    /** Taps the element of the full-screen overlay that shows [text], as a user does. */
    private fun tap(text: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?: node.children.firstNotNullOfOrNull { find(it) }
        val root = shown().filterIsInstance<ComposeView>().single().getChildAt(0) as ViewRootForTest
        find(root.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppSession.idle()
    }

    @Test
    fun fullScreenShowsItsOverlayWhoseBackReturnsAndWhoseButtonsShowTheRecentChannelsAndPopOut() {
        openLiveTv()
        enterFullscreen()
        val title = ControllerFactory.programDataController.getCachedNowShowForChannel(ViewModelFactory.liveTvViewModel.currentChannel)!!.title
        assertEquals(title, ViewModelFactory.liveTvPlayerOverlayViewModel.uiState.value.programTitle)
        assertFalse(main.findViewById<View>(R.id.liveTvChannelRecyclerView).isShown || main.findViewById<View>(R.id.live_tv_recent_channels).isShown)

        tap(main.getString(R.string.player_overlay_back))
        turned(fullscreen = false)
        assertTrue(main.findViewById<View>(R.id.liveTvChannelRecyclerView).isShown)

        enterFullscreen()
        tap(main.getString(R.string.view_recent_channels))
        turned(fullscreen = false)
        assertTrue(main.findViewById<View>(R.id.live_tv_recent_channels).isShown)

        enterFullscreen()
        tap(main.getString(R.string.minimize))
        assertTrue(FlowControllerFactory.pipFlowController.isActivityInPip(main))
    }
}
