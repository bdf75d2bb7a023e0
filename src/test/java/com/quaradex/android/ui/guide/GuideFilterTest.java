package com.quaradex.android.ui.guide;

import android.view.MotionEvent;
import com.RenbeVik.R;
import com.lanrofen.analytics.AnalyticsManager;
import com.lanrofen.analytics.definitions.pageView.PageName;
import java.util.List;
import org.junit.Test;
import testing.AppSession;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideFilterTest extends GuideSession {
    @Test
    public void favoritesFilterNarrowsTheChannelsToTheFavorites() {
        openGuide();
        // tap Maple Kids' channel cell, and make it a favorite in the channel dialog
        int y = grid.channelRowToYInView(1) + grid.getRowHeightPx() / 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        AppSession.idle("the channel dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.guideChannelDialogMakeFavoriteButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.guideChannelDialogMakeFavoriteButton).performClick();

        // the filter menu: favorites only, applied
        shadowOf(guide.requireActivity()).clickMenuItem(R.id.filterButton);
        AppSession.idle("the filter", () -> guide.getChildFragmentManager().findFragmentByTag(SubscriptionGuideFilterFragment.TAG) != null);
        SubscriptionGuideFilterFragment filter = (SubscriptionGuideFilterFragment) guide.getChildFragmentManager().findFragmentByTag(SubscriptionGuideFilterFragment.TAG);
        // the filter's page view has started as it shows
        assertEquals(PageName.GUIDE_FILTER_OVERLAY, AnalyticsManager.getPageViewController().getCurrentPageName());
        filter.requireView().findViewById(R.id.favorite_toggle_btn).performClick();
        filter.requireView().findViewById(R.id.btn_apply).performClick();
        AppSession.idle("the favorites", () -> grid.getChannels().size() == 1);
        assertEquals(List.of("KIDS"), rows());
    }
}
