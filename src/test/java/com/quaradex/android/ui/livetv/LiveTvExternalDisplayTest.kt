package com.quaradex.android.ui.livetv

import com.quaradex.android.ui.viewmodel.ViewModelFactory
import com.velbelix.api.presentation.PresentationFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDisplayManager
import testing.AppSession

@RunWith(RobolectricTestRunner::class)
class LiveTvExternalDisplayTest : LiveTvSession() {
    @Test
    fun aRestrictedExternalDisplayStopsTheLivePlayerAndAnAllowedOnePlaysAgain() {
        openLiveTv()
        val settings = PresentationFactory.getConfigSettingsPresentationData().settings
        settings.setAllowVideoWithHdmiOutput(false)
        ShadowDisplayManager.addDisplay("", EXTERNAL_DISPLAY)
        AppSession.idle("the stopped player") { !ViewModelFactory.sharedPlayerViewModel.isVideoPlaying() }

        settings.setAllowVideoWithHdmiOutput(true)
        ShadowDisplayManager.addDisplay("", EXTERNAL_DISPLAY)
        AppSession.idle("the video again") { starts == 2 }
        assertEquals("NEWS1", playing())
    }

    private companion object {
        /** Display.TYPE_EXTERNAL (an HDMI display), which the host counts among the presentation displays. */
        const val EXTERNAL_DISPLAY = 2
    }
}
