package com.quaradex.android.ui.datetimedialog

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.velbelix.data.utils.NetworkStatus
import com.velbelix.data.utils.TimeUtility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideDateTimeAccessibleDialogTest {

    @Test
    fun listingsButtonMovesTheGuideToThePickedDayAndHalfHour() {
        val context = RuntimeEnvironment.getApplication()
        val today = TimeUtility.truncateUtcSecToDay(System.currentTimeMillis() / 1000, TimeUtility.getDisplayTimeZone())
        val start = TimeUtility.truncateUtcSecToDay(today + 2 * 86_400 + 43_200, TimeUtility.getDisplayTimeZone()) + 5 * 1800
        var picked = 0L
        val dialog = GuideDateTimeAccessibleDialog(context, start, 3 * 3600, { picked = it }, View(context))
        dialog.findViewById<View>(com.RenbeVik.R.id.guideDateTimeListingsButton).performClick()
        assertEquals(start, picked)
    }

    @Test
    fun videoAllowanceChangesOnlyWhenLeavingHomeOrMovingBetweenOutOfHomeStatuses() {
        assertTrue(NetworkStatus.ON_NETWORK.allowsSameVideoAs(NetworkStatus.IN_HOME))
        assertFalse(NetworkStatus.IN_HOME.allowsSameVideoAs(NetworkStatus.OUT_OF_HOME_IN_MARKET))
        assertFalse(NetworkStatus.OUT_OF_HOME_IN_MARKET.allowsSameVideoAs(NetworkStatus.OUT_OF_HOME_OO_MARKET))
    }
}
