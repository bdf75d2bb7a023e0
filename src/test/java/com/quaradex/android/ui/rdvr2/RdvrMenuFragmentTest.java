package com.quaradex.android.ui.rdvr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.RenbeVik.R;
import com.velbelix.data.models.rdvr.Recording;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.AppSession;

/**
 * The set-top box DVR tab for a signed-in account with a DVR box: its scheduled recordings load
 * through Rdvr2Service from the backend stand-in, and those that clash on the box's one tuner with
 * a series of higher priority are counted as conflicts; a row shows its title beside its loaded image.
 */
@RunWith(RobolectricTestRunner.class)
public class RdvrMenuFragmentTest {

    @After
    public void stop() {
        AppSession.stop();
    }

    private static ScheduledRecListAdapter rows(RdvrMenuFragment menu) {
        ListAdapter list = ((RecordingListView) menu.requireView().findViewById(R.id.recordingList)).getAdapter();
        return (ScheduledRecListAdapter) ((HeaderViewListAdapter) list).getWrappedAdapter();
    }

    @Test
    public void scheduledRecordingsOfTheBoxLoadWithTheirConflicts() {
        AppSession.signIn();
        AppSession.loadUser();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RdvrMenuFragment menu = new RdvrMenuFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        AppSession.idle("the recordings", () -> rows(menu).getCount() > 0);

        // A day of the box's two series: the news every two hours, the cartoon every hour, and the
        // cartoon in conflict where both start together.
        List<Recording> recordings = new ArrayList<>();
        for (int i = 0; i < rows(menu).getCount(); i++) recordings.add((Recording) rows(menu).getItem(i));
        TreeSet<String> titles = new TreeSet<>(), conflicted = new TreeSet<>();
        int conflicts = 0;
        for (Recording r : recordings) {
            titles.add(r.getTitle());
            assertTrue(r.getStartTimeUtcSec() > System.currentTimeMillis() / 1000 - 60);
            if (r.isInConflict()) { conflicted.add(r.getTitle()); conflicts++; }
        }
        assertEquals(36, recordings.size());
        assertEquals("[Morning Report, Paper Boats]", titles.toString());
        assertEquals("[Paper Boats]", conflicted.toString());
        assertEquals(12, conflicts);
        assertEquals("12 conflicts", ((TextView) menu.requireView().findViewById(R.id.conflictCount)).getText().toString());

        // the first row with the stand-in's image in its show card still shows its title within the list
        RecordingListView list = menu.requireView().findViewById(R.id.recordingList);
        AppSession.idle("a show card's image", () -> firstCard(list) != null);
        AppSession.idle();
        View title = ((View) firstCard(list).getParent()).findViewById(R.id.title);
        Rect shown = new Rect(), at = new Rect();
        list.getGlobalVisibleRect(shown);
        assertTrue("title at " + at + " within " + shown, title.getGlobalVisibleRect(at) && shown.contains(at) && at.width() == title.getWidth());
    }

    private static ImageView firstCard(RecordingListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView card = list.getChildAt(i).findViewById(R.id.showCard);
            if (card != null && card.getDrawable() instanceof BitmapDrawable) return card;
        }
        return null;
    }
}
