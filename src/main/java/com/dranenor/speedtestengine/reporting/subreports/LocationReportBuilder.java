/*
 * Builds the location part of a speed test report as JSON from two sources: a current reading that
 * LocationJsonConverter makes from the LocationManager, and an optional last-known location from
 * the LocationReporter. collectReport takes the reading on the calling thread, and
 * createReportSingle runs it on the computation scheduler. getLocationReport folds both results
 * into one JSONObject using the MERGE_ARRAYS strategy.
 */
package com.dranenor.speedtestengine.reporting.subreports;

import app.core.Clock;
import app.core.JsonSerializer;
import app.core.LocationJsonConverter;
import app.core.LocationReporter;
import app.core.LocationPermissionProvider;
import app.core.OptionalValue;
import app.core.PermissionSource;

import android.location.LocationManager;

import androidx.annotation.AnyThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.dranenor.speedtestengine.reporting.JsonReportBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Responsible for building the location portion the speedtest results JSON document.
 * This builder should be given an instance of {@link LocationReporter} when constructed.
 * If the report should be made synchronously, just use {@link #collectReport()}
 */
@AnyThread
public class LocationReportBuilder {
    private final LocationManager locationManager;
    private final LocationReporter locationSource;
    private final LocationPermissionProvider reportSettings;
    private final JsonSerializer logger;

    /**
     * The JsonSerializer is built here with a fixed tag rather than injected, and its only use is
     * to place a location into the last-known array.
     */
    public LocationReportBuilder(final LocationManager locationManager, final LocationReporter locationSource,
                                 final LocationPermissionProvider settings) {
        this.locationManager = locationManager;
        this.locationSource = locationSource;
        this.reportSettings = settings;
        this.logger = new JsonSerializer("LocationReport");
    }

    private Single<JSONObject> createReportSingle() {
        return Single.create(new SingleOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(SingleEmitter<JSONObject> emitter) {
                // collectReport runs when a subscriber arrives, not when the Single is built, so
                // each subscription takes a new reading.
                emitter.onSuccess(collectReport());
            }
        }).subscribeOn(Schedulers.computation());
    }

    @AnyThread
    public Single<JSONObject> getLastKnownLocations() {
        return locationSource.getLocationIfEnabled().map(new Function<OptionalValue, JSONObject>() {
            @Override
            public JSONObject apply(OptionalValue v) {
                // An absent location yields an empty object, which adds no keys when
                // getLocationReport merges it. A present one becomes a one-element array under the
                // lastKnownLocations key.
                if (v.isPresent()) {
                    final JSONArray array = new JSONArray();
                    logger.putAt(array, 0, v.getOrThrow());
                    return JsonReportBuilder.buildJson(array, "lastKnownLocations");
                } else {
                    return new JSONObject();
                }
            }
        });
    }

    @VisibleForTesting
    protected LocationJsonConverter createLocationCollector() {
        // A new converter is built on every call and the method is protected so tests can override
        // it; the settings object must also implement PermissionSource for this cast.
        return new LocationJsonConverter(Clock.getInstance(), (PermissionSource) reportSettings);
    }

    @WorkerThread
    public JSONObject collectReport() {
        return createLocationCollector().toJson(locationManager);
    }

    /**
     * @return Single emitting the current location report merged with the last-known locations.
     */
    @AnyThread
    public Single<JSONObject> getLocationReport() {
        // mergeWith emits both objects in completion order, which is not fixed because the reading
        // runs on another scheduler; reduce starts from an empty JSONObject and merges each result
        // into it.
        return createReportSingle().mergeWith(getLastKnownLocations()).reduce(new JSONObject(), new BiFunction<JSONObject, JSONObject, JSONObject>() {
            @Override
            public JSONObject apply(JSONObject object, JSONObject object1) {
                return JsonReportBuilder.wrap(object).setMergeMode(JsonReportBuilder.MergeStrategy.MERGE_ARRAYS).merge(object1).getRoot();
            }
        });
    }
}
