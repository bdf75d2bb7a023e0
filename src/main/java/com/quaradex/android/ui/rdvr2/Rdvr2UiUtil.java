package com.quaradex.android.ui.rdvr2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.models.MpaaTvRating;
import com.velbelix.data.models.parentalControls.ParentalControlBlockedRatings;
import com.velbelix.data.models.parentalControls.ParentalControlsRatings;
import com.velbelix.data.models.rdvr.Recording;
import com.quaradex.android.ui.utils.UrlImageView;

/** What the set-top box recording rows show of a recording. */
public final class Rdvr2UiUtil {

    private Rdvr2UiUtil() {
    }

    /**
     * The description, and the season and episode ("S1 E2", or "Season 1 Episode 2" in long
     * format) with the episode title; a row that has no such view skips it.
     */
    public static void setRecordingDescriptionInTextView(final Context context, final Recording recording,
            final TextView description, final TextView episodeDetails, final boolean longFormat) {
        if (description != null) {
            description.setText(recording.getDescription());
        }
        if (episodeDetails != null) {
            final String seasonAndEpisode = recording.getSeasonAndEpisodeInFormat_Sd_Ed(longFormat);
            episodeDetails.setText(seasonAndEpisode.isEmpty() ? recording.getEpisodeTitleOrNotAvailable()
                    : seasonAndEpisode + " " + recording.getEpisodeTitleOrNotAvailable());
        }
    }

    public static void setRecordingShowCardImageUrl(final UrlImageView showCard, final Recording recording) {
        showCard.setUrl(recording.getImageUrl());
    }

    /** Shown while the parental lock is on and the recording's rating is blocked. */
    public static void setShowBlocked(final ImageView showBlocked, final Recording recording) {
        showBlocked.setVisibility(isRatingBlocked(recording.getRating()) ? View.VISIBLE : View.GONE);
    }

    private static boolean isRatingBlocked(final MpaaTvRating rating) {
        final ParentalControlBlockedRatings ratings =
                PresentationFactory.getParentalControlsPresentationData().getParentalControlBlockedRatings();
        if (!ControllerFactory.INSTANCE.getParentalControlsController().isParentalLockEnabled() || ratings == null) {
            return false;
        }
        if (rating == null || rating == MpaaTvRating.UNDEFINED) {
            return ratings.shouldBlockUnrated();
        }
        for (final ParentalControlsRatings blocked : ratings.getAllBlockedRatings()) {
            if (blocked.isBlocked() && blocked.getRating() == rating) {
                return true;
            }
        }
        return false;
    }
}
