/*
 * Turns Android location updates into an RxJava Observable. requestLocations fails at once if a
 * listener is already registered, if location permission is missing, or if the provider is not in
 * PROVIDERS. Otherwise, subscribing registers one LocationListener with the system LocationManager
 * and forwards each non-null fix. The listener field is shared state: subscribe sets it, and
 * dispose or a failed registration clears it, so only one stream runs at a time. LocationReceiver
 * separately forwards fixes carried in broadcast intents to an emitter.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.LocationPermissionProvider;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.util.ArrayUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;

/**
 * The listener field is read and written without locking, and the subscribe step is moved to the
 * main thread, matching this annotation.
 */
@MainThread
public class LocationProvider {

    static final String ACTION_LOCATION = "com.dranenor.speedtestengine.reporting.ACTION_LOCATION";
    static final String ACTION_LOCATION_LOCAL = "com.dranenor.speedtestengine.reporting.ACTION_LOCATION_LOCAL";
    /**
     * The constructor stores the application context, so this object does not keep an Activity
     * alive.
     */
    final Context context;

    private static final int UPDATE_LIMIT = 10;

    public @interface ProviderName {}

    /**
     * Only these provider names are accepted by requestLocations; any other name produces an error
     * Observable before anything is registered.
     */
    static final String[] PROVIDERS = {
            LocationManager.PASSIVE_PROVIDER,
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
    };

    private final LocationPermissionProvider permissions;

    public LocationProvider(Context context, LocationPermissionProvider permissions) {
        this.context = context.getApplicationContext();
        this.permissions = permissions;
    }

    @SuppressLint("MissingPermission")
    public Observable<Location> requestLocations(long minTimeMs, float minDistanceMeters, @ProviderName String locationProvider) {
        // The same check runs again inside subscribe. This one fails fast when the Observable is
        // built. The later one catches a second subscription made before the first is disposed.
        if (listener != null) {
            return Observable.error(new Exception("multiple simultaneous listeners not supported"));
        }
        if (!permissions.hasLocationPermission()) {
            return Observable.error(new Exception("location permissions not granted"));
        }
        if (!ArrayUtils.contains(PROVIDERS, locationProvider)) {
            return Observable.error(new Exception("Unsupported android provider. See javadoc"));
        }
        // Observable.create is lazy: nothing registers with LocationManager until a subscriber
        // arrives.
        return Observable.<Location>create(new ObservableOnSubscribe<Location>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Location> emitter) throws Exception {
                if (listener != null) {
                    emitter.tryOnError(new Exception("multiple simultaneous listeners not supported"));
                    return;
                }
                listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Null fixes are dropped, so subscribers only ever receive real Location
                        // objects.
                        if (location != null) {
                            emitter.onNext(location);
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                // Failures registering for updates are reported to the observer.
                try {
                    // Callbacks are delivered on the main looper, so onNext runs on the main
                    // thread.
                    getLocationManager().requestLocationUpdates(
                            locationProvider,
                            minTimeMs,
                            minDistanceMeters,
                            listener,
                            context.getMainLooper()
                    );
                } catch (Exception e) {
                    // The field is cleared so a later request can try again; otherwise every
                    // future call would fail with the multiple-listeners error.
                    listener = null;
                    emitter.tryOnError(e);
                }
            }
        })
            .doOnDispose(new Action() {
                @Override
                public void run() throws Exception {
                    // Runs when the subscriber disposes. It stops system updates and frees the
                    // single-listener slot for the next request.
                    getLocationManager().removeUpdates(listener);
                    listener = null;
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Non-null exactly while a stream is registered; it acts as the single-subscription guard for
     * requestLocations.
     */
    LocationListener listener;
    LocationReceiver receiver;

    /**
     * Looked up from the application context on each call rather than cached.
     */
    LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * Forwards Location objects found in received intents to the emitter given at construction.
     */
    private static class LocationReceiver extends BroadcastReceiver {

        final ObservableEmitter<Location> emitter;

        LocationReceiver(@androidx.annotation.NonNull ObservableEmitter<Location> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without this extra is not treated as disabled and goes on to the location
            // check.
            if (intent.hasExtra(LocationManager.KEY_PROVIDER_ENABLED)) {
                final boolean enabled = intent.getBooleanExtra(LocationManager.KEY_PROVIDER_ENABLED, false);
                if (!enabled) {
                    // Don't attempt to use location if the provider was disabled
                    return;
                }
            }
            // Only intents that carry a non-null location produce an emission.
            if (!intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
                return;
            }
            Location loc = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
            if (loc == null) {
                return;
            }
            emitter.onNext(loc);
        }
    }
}
