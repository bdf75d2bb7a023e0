package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.utils.ServiceParamsUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppSession

/**
 * The user start-up as the launcher runs it after a good sign-in: it reports COMPLETE once the
 * account's boxes, lineup, channels and parental controls are in.
 */
@RunWith(RobolectricTestRunner::class)
class UserStartupTest {

    @After
    fun stop() = AppSession.stop()

    @Test
    fun userStartupCompletesWithTheAccountsBoxAndChannels() {
        AppSession.signIn()
        assertEquals(PresentationDataState.COMPLETE, AppSession.await(PresentationFactory.getApplicationStartupPresentationData().userStartupSubject) {
            ControllerFactory.applicationStartupController.loadUserStartupData()
        })
        assertTrue(ControllerFactory.stbController.canTuneLinear())
        assertTrue(PresentationFactory.getChannelsPresentationData().allChannels.isNotEmpty())
        assertEquals("true", ServiceParamsUtil.getAllRequestParams()["tuneToChannel"])
    }
}
