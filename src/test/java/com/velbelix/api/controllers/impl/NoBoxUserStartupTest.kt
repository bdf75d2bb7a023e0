package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.utils.ServiceParamsUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppSession

/**
 * An account without a set-top box (bob in the stand-in's data): the start-up completes and the
 * request parameters read from the default box fall back to the account's capabilities.
 */
@RunWith(RobolectricTestRunner::class)
class NoBoxUserStartupTest {

    @After
    fun stop() = AppSession.stop()

    @Test
    fun userStartupCompletesForAnAccountWithoutABox() {
        AppSession.signIn("bob", "builder2")
        assertEquals(PresentationDataState.COMPLETE, AppSession.await(PresentationFactory.getApplicationStartupPresentationData().userStartupSubject) {
            ControllerFactory.applicationStartupController.loadUserStartupData()
        })
        assertFalse(ControllerFactory.stbController.canTuneLinear())
        assertEquals("false", ServiceParamsUtil.getAllRequestParams()["tuneToChannel"])
    }
}
