package com.quaradex.android.ui.guide;

import com.RenbeVik.R;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.api.presentation.models.SubscriptionFilterType;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import testing.AppSession;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Settings whose guide filters leave out All Channels, the filter a user has until they pick another. */
@RunWith(RobolectricTestRunner.class)
public class GuideFilterOptionsTest extends GuideSession {
    @After
    public void clearSettings() {
        System.clearProperty("backend.settings");
    }

    @Test
    public void applyWithNoListedFilterCheckedKeepsTheFilter() {
        System.setProperty("backend.settings", "mySubscriptionConfigSettings={\"filter\": {\"options\": [\"Subscribed\"]}}");
        openGuide();
        List<String> shown = rows();
        shadowOf(guide.requireActivity()).clickMenuItem(R.id.filterButton);
        AppSession.idle("the filter", () -> guide.getChildFragmentManager().findFragmentByTag(SubscriptionGuideFilterFragment.TAG) != null);
        SubscriptionGuideFilterFragment filter = (SubscriptionGuideFilterFragment) guide.getChildFragmentManager().findFragmentByTag(SubscriptionGuideFilterFragment.TAG);
        filter.requireView().findViewById(R.id.btn_apply).performClick();
        AppSession.idle("the filter closed", () -> guide.getChildFragmentManager().findFragmentByTag(SubscriptionGuideFilterFragment.TAG) == null);
        assertEquals(SubscriptionFilterType.ALL, PresentationFactory.getChannelsPresentationData().getGuideSubscriptionFilterType());
        assertEquals(shown, rows());
    }
}
