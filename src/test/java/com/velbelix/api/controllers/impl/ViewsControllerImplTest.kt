package com.velbelix.api.controllers.impl

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The screen size classes that the banners and dialogs size themselves by.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewsControllerImplTest {

    private val views = ViewsControllerImpl()

    @Test
    @Config(qualifiers = "sw600dp")
    fun `a 600 dp screen is large but not extra large, so it counts as a phablet`() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(views.isDeviceLarge(context))
        assertFalse(views.isDeviceXLarge(context))
        assertTrue(views.isPhabletScreenSize(context))
    }

    @Test
    @Config(qualifiers = "sw720dp")
    fun `a 720 dp screen is extra large and no phablet`() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(views.isDeviceXLarge(context))
        assertFalse(views.isPhabletScreenSize(context))
    }
}
