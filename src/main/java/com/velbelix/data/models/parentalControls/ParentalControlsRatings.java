/*
 * One rating and whether it is blocked, filled only from JSON since there are no setters.
 * ParentalControlBlockedRatings gathers the blocked ones.
 */
package com.velbelix.data.models.parentalControls;

import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.data.models.MpaaTvRating;

public class ParentalControlsRatings extends GsonMappedWithToString {

    private boolean         blocked;
    private MpaaTvRating    rating;

    public ParentalControlsRatings() {
    }

    public MpaaTvRating getRating() {
        return this.rating;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

}
