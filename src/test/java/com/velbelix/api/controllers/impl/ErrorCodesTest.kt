package com.velbelix.api.controllers.impl

import android.widget.TextView
import com.RenbeVik.R
import com.velbelix.api.presentation.PresentationFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppSession

/**
 * The error codes from the app's start: once the api config has come, the error-code database (the stand-in's ecdb)
 * is read, and the DVR tab of bob (no DVR of any kind) shows the message of its own code, not the generic one.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorCodesTest {
    @After
    fun stop() = AppSession.stop()

    @Test
    fun theDvrTabOfAnAccountWithoutADvrShowsTheServedMessageOfItsCode() {
        AppSession.signIn("bob", "builder2")
        AppSession.idle("served error codes") { PresentationFactory.getErrorCodesPresentationData().getErrorCode("DVR_UNAVAILABLE") != null }
        AppSession.loadUser()
        AppSession.openMain(R.id.action_dvr)
        AppSession.idle("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Your account does not include a DVR. Add a cloud DVR or a DVR box to record shows. (DVR_UNAVAILABLE)",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }
}
