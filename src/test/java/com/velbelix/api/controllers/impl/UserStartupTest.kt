package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.utils.ServiceParamsUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        startUp("alice", "wonderland1")
        assertTrue(ControllerFactory.stbController.canTuneLinear())
        assertTrue(PresentationFactory.getChannelsPresentationData().allChannels.isNotEmpty())
        assertEquals("true", ServiceParamsUtil.getAllRequestParams()["tuneToChannel"])
    }
}

/**
 * An account without a set-top box (bob in the stand-in's data): the start-up completes and the
 * request parameters read from the default box fall back to the account's capabilities. A class of
 * its own, so that it runs in a JVM of its own (the app keeps its state in static singletons).
 */
@RunWith(RobolectricTestRunner::class)
class NoBoxUserStartupTest {

    @After
    fun stop() = AppSession.stop()

    @Test
    fun userStartupCompletesForAnAccountWithoutABox() {
        startUp("bob", "builder2")
        assertFalse(ControllerFactory.stbController.canTuneLinear())
        assertEquals("false", ServiceParamsUtil.getAllRequestParams()["tuneToChannel"])
    }
}

/** Signs [user] in, then runs the user start-up as the launcher does after it: it reports COMPLETE. */
private fun startUp(user: String, password: String) {
    AppSession.signIn(user, password)
    assertEquals(PresentationDataState.COMPLETE, AppSession.await(PresentationFactory.getApplicationStartupPresentationData().userStartupSubject) {
        ControllerFactory.applicationStartupController.loadUserStartupData()
    })
}
