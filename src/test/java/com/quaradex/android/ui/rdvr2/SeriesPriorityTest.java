package com.quaradex.android.ui.rdvr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import androidx.fragment.app.FragmentActivity;
import com.RenbeVik.R;
import com.quaradex.android.service.rdvr2.Rdvr2Service;
import com.quaradex.android.service.rdvr2.request.UpdateSeriesPriorityRequest;
import com.velbelix.api.presentation.models.RecordingListCache;
import com.velbelix.api.presentation.models.RecordingListType;
import com.velbelix.data.models.RdvrResponse;
import com.velbelix.data.models.rdvr.Recording;
import com.velbelix.data.models.rdvr.RecordingList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.AppSession;

/**
 * The series tab of the set-top box DVR: the box's series load, and a new order sent as the tab
 * sends it reaches the box (the backend stand-in) through Rdvr2Service.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesPriorityTest {

    private static SeriesRecListAdapter rows(RdvrMenuFragment menu) {
        RecordingListView list = menu.requireView().findViewById(R.id.seriesRecordingListPullToRefresh);
        return list == null ? null : (SeriesRecListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @After
    public void stop() {
        AppSession.stop();
    }

    @Test
    public void reversedSeriesPrioritiesReachTheBox() {
        AppSession.signIn();
        AppSession.loadUser();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RdvrMenuFragment menu = new RdvrMenuFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        menu.requireView().findViewById(R.id.seriesPriority).performClick();
        AppSession.idle("the series", () -> rows(menu) != null && rows(menu).getCount() > 0);
        RecordingList series = new RecordingList(rows(menu).getSeriesList());
        assertEquals("Morning Report", series.get(0).getTitle());
        Collections.reverse(series);

        List<RdvrResponse> answers = new ArrayList<>();
        new UpdateSeriesPriorityRequest(series) {
            @Override
            public void deliverResult(RdvrResponse response, Throwable exception, boolean cancelled) {
                answers.add(response);
            }
        };
        AppSession.idle("the box's answer", () -> !answers.isEmpty());
        assertTrue(answers.get(0).isSuccess());
        // the box needs a while, so list requests keep the cached list until then; asked anew, it lists the new order
        assertEquals(RecordingListCache.State.DIRTY, Rdvr2Service.instance.get().getRecordingListCache(RecordingListType.SERIES).getState());

        List<String> order = new ArrayList<>();
        for (Recording r : Rdvr2Service.instance.get().getRecordingListResponse(RecordingListType.SERIES, true).getRecordings()) {
            order.add(r.getSeriesPriority() + " " + r.getTitle());
        }
        assertEquals("[1 Paper Boats, 2 Morning Report]", order.toString());
    }
}
