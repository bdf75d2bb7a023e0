/*
 * Reactive access to a location: one Single wraps an optional result, and the other takes a
 * BGReportConfig.
 */
package app.core;

import android.location.Location;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportConfig;

import io.reactivex.Single;

public interface LocationSource {
    Single<OptionalValue<Location>> observeResults();
    Single<Location> observeLocation(BGReportConfig valveSettings);
}
