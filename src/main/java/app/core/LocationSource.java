package app.core;

import android.location.Location;

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReport;

import io.reactivex.Single;

/**
 * Supplies location data as single-shot Single results.
 */
public interface LocationSource {
    Single<OptionalValue> observeResults();
    Single<Location> observeLocation(BackgroundReport valveSettings);
}
