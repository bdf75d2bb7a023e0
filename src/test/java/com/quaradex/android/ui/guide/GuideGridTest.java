package com.quaradex.android.ui.guide;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GuideGridTest extends GuideSession {
    @Test
    public void guideShowsTheChannelsAndTheirProgramsNow() throws Exception {
        openGuide();
        long now = System.currentTimeMillis() / 1000;
        assertEquals(List.of("NEWS1", "KIDS", "SPRT", "CINE"), rows());
        assertEquals(now % 3600 < 1800 ? "Paper Boats" : "Counting Stars", kidsShowAt(now));
        // the grid opens at the current half hour (two minutes before its line); the grid keeps seconds in a float, 128 s apart here
        assertEquals(now / 1800 * 1800 - 120, grid.getEarliestVisibleTimeUtcSec(), 60 + 128);
    }
}
