package com.quaradex.android.ui.guide;

import static org.junit.Assert.assertTrue;

import com.RenbeVik.R;
import com.quaradex.android.ui.base.MainActivity;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.models.SpectrumChannel;
import com.velbelix.data.models.guide.ChannelShows;
import com.velbelix.data.models.streaming.ChannelShow;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.AfterClass;
import testing.AppSession;

/**
 * The guide tab of MainActivity after sign-in, against the backend stand-in's lineup, channels and
 * guide grid (Maple Kids plays Paper Boats, then Counting Stars, each half hour from epoch 0). Each
 * job is a class of its own: the app's controllers are static, one sign-in a JVM. The user's data
 * the guide reads comes from the user start-up after sign-in, the programs from the guide itself.
 */
abstract class GuideSession {
    SubscriptionGuideMenuFragment guide;
    SubscriptionGridGuideView grid;

    @AfterClass
    public static void stop() {
        AppSession.stop();
    }

    /** Signs in as the launcher does, loads what the start loads for the user, then opens the guide tab. */
    void openGuide() {
        AppSession.signIn();
        AppSession.loadUser();
        MainActivity activity = AppSession.openMain(R.id.action_guide);
        AppSession.idle("the guide", () -> activity.getSupportFragmentManager().findFragmentByTag("SubscriptionGuideMenuFragment") != null);
        guide = (SubscriptionGuideMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("SubscriptionGuideMenuFragment");
        grid = guide.requireView().findViewById(R.id.gridGuideView);
        AppSession.idle("the programs", () -> programs().size() == 4);
    }

    static java.util.Map<String, ChannelShows> programs() {
        return PresentationFactory.getProgramPresentationData().getProgramDataMap();
    }

    static String kidsShowAt(long utcSec) {
        ChannelShow show = programs().get("10002").getShowAtTimeUtcSec(utcSec);
        assertTrue(show.getStartTimeUtcSeconds() <= utcSec && utcSec < show.getEndTimeUtcSeconds());
        return show.getTitle();
    }

    List<String> rows() {
        return grid.getChannels().stream().map(SpectrumChannel::getCallSign).collect(Collectors.toList());
    }
}
