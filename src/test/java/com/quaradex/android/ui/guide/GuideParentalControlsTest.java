package com.quaradex.android.ui.guide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppSession;
import testing.ParentalControlsSession;

@RunWith(RobolectricTestRunner.class)
public class GuideParentalControlsTest extends GuideSession {
    @Test
    public void aProgramOfTheBlockedChannelAsksThePinAndOneOfAnotherChannelDoesNot() {
        openGuide();
        ParentalControlsSession.INSTANCE.awaitParentalControls();
        tapProgram(0); // Harbor News
        assertNull(ParentalControlsSession.INSTANCE.pinDialog());

        tapProgram(3); // Silver Cinema, blocked
        AppSession.idle("the PIN dialog", () -> ParentalControlsSession.INSTANCE.pinDialog() != null);
        assertNotNull(ParentalControlsSession.INSTANCE.enterPin("1111").getError());
        ParentalControlsSession.INSTANCE.enterPin("1234");
        assertNull(ParentalControlsSession.INSTANCE.pinDialog());
    }

    /** A tap on the program that the channel at [row] plays at the grid's first visible time. */
    private void tapProgram(int row) {
        int x = grid.getChannelColumnWidthPx() + 10, y = grid.channelRowToYInView(row) + grid.getRowHeightPx() / 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppSession.idle();
    }
}
