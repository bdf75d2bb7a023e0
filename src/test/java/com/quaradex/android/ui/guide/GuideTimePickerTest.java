package com.quaradex.android.ui.guide;

import androidx.appcompat.app.AlertDialog;
import com.RenbeVik.R;
import java.util.List;
import org.junit.Test;
import testing.AppSession;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GuideTimePickerTest extends GuideSession {
    @Test
    public void pickingALaterTimeMovesTheGridThereWithItsPrograms() {
        openGuide();
        guide.requireView().findViewById(R.id.guideDayDateLayout).performClick();
        AppSession.idle("the time picker", () -> guide.getChildFragmentManager().findFragmentByTag(GuideTimePickerDialog.TAG) != null);
        GuideTimePickerDialog picker = (GuideTimePickerDialog) guide.getChildFragmentManager().findFragmentByTag(GuideTimePickerDialog.TAG);
        // a day and a half hour on: past the programs loaded for now, so they are fetched for that time
        long later = System.currentTimeMillis() / 1000 / 1800 * 1800 + 49 * 1800;
        ((AlertDialog) picker.requireDialog()).getListView().performItemClick(null, 49, 49);
        AppSession.idle("the programs then", () -> programs().get("10002").getShowAtTimeUtcSec(later + 60) != null);
        assertEquals(later - 120, grid.getEarliestVisibleTimeUtcSec(), 60 + 128); // the grid keeps seconds in a float, 128 s apart here
        assertEquals(later % 3600 < 1800 ? "Paper Boats" : "Counting Stars", kidsShowAt(later + 60));
    }
}
