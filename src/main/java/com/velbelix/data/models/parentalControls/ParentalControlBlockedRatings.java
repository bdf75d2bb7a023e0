/*
 * Reads TV and movie rating lists and an unrated flag from JSON. After reading, finishedReading
 * gathers the blocked entries of both lists into allBlockedRatings, TV ratings first and then
 * movies. The capitalized field names are the JSON keys, because no @SerializedName is given.
 */
package com.velbelix.data.models.parentalControls;

import com.velbelix.data.gson.GsonMappedWithPostProcessing;
import com.velbelix.data.gson.GsonMappedWithToString;

import java.util.ArrayList;
import java.util.List;

public class ParentalControlBlockedRatings extends GsonMappedWithToString implements GsonMappedWithPostProcessing {
    /**
     * Transient, so JSON never fills or writes it. The constructor creates it, and Gson runs that
     * constructor, so the list exists when finishedReading adds to it.
     */
    private transient List<ParentalControlsRatings> allBlockedRatings;
    private List<ParentalControlsRatings> MovieRatings;
    private List<ParentalControlsRatings> TVRatings;
    private boolean blockUnrated;

    public ParentalControlBlockedRatings() {
        this.allBlockedRatings = new ArrayList<>();
    }

    @Override
    public void finishedReading() {
        // A missing or null list is skipped. Repeated calls add the same blocked ratings again.
        if (this.TVRatings != null && !this.TVRatings.isEmpty()) {
            for (ParentalControlsRatings rating : this.TVRatings) {
                if (rating.isBlocked()) {
                    this.allBlockedRatings.add(rating);
                }
            }
        }
        if (this.MovieRatings != null && !this.MovieRatings.isEmpty()) {
            for (ParentalControlsRatings rating : this.MovieRatings) {
                if (rating.isBlocked()) {
                    this.allBlockedRatings.add(rating);
                }
            }
        }
    }

    public List<ParentalControlsRatings> getAllBlockedRatings() {
        return this.allBlockedRatings;
    }

    public List<ParentalControlsRatings> getMovieRatings() {
        return MovieRatings;
    }

    public List<ParentalControlsRatings> getTVRatings() {
        return TVRatings;
    }

    /**
     * Taken as read from JSON; false when the key is absent.
     */
    public boolean shouldBlockUnrated() {
        return this.blockUnrated;
    }
}
