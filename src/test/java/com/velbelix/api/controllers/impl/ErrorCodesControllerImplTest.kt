package com.velbelix.api.controllers.impl

import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.errors.ErrorCode
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.errors.SpectrumErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The error codes that the app start loads: the built-in ones until a cached copy exists, and the
 * generic error code for any key that has none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorCodesControllerImplTest {

    private val controller = ErrorCodesControllerImpl()
    private val generic = SpectrumErrorCode(ErrorCode(errorCode = "GENERIC"))

    @Before
    fun setUp() {
        PresentationFactory.getErrorCodesPresentationData().errorCodes = null
        controller.setGenericErrorCode(generic)
    }

    @Test
    fun `the built-in codes are used at start and a key without a code gets the generic one`() {
        controller.loadInitialErrorCodes(RuntimeEnvironment.getApplication(), """[{"errorCode":"SUBSCRIPTION_REQUIRED"}]""")

        assertEquals("SUBSCRIPTION_REQUIRED", controller.getErrorCode(ErrorCodeKey.SUBSCRIPTION_REQUIRED).fullErrorCode)
        assertSame(generic, controller.getErrorCode(ErrorCodeKey.GENERIC_ERROR))
    }

    @Test
    fun `unreadable built-in codes leave every key on the generic code`() {
        controller.loadInitialErrorCodes(RuntimeEnvironment.getApplication(), "not json")

        assertSame(generic, controller.getErrorCode(ErrorCodeKey.SUBSCRIPTION_REQUIRED))
    }
}
