package com.dranenor.speedtestengine.reporting.bgreports.policy;

import app.core.SafeTimerQueue;

import android.location.Location;

import io.reactivex.Single;

/**
 * Requests one current location from the fused source, failing with a TimeoutException when none
 * arrives within the config's wait time.
 */
public class UpdateCurrentLocation implements LocationProvider {
    private final LocationSource fusedLocationProvider;
    private final SafeTimerQueue timerManager;

    public UpdateCurrentLocation(LocationSource fusedLocationProvider, SafeTimerQueue timerManager) {
        this.fusedLocationProvider = fusedLocationProvider;
        this.timerManager = timerManager;
    }

    @Override
    public Single<Location> requestLocation(LocationConfig config) {
        // The timeout runs on the timer's own thread; each request gets a fresh requester.
        return new SingleLocationRequester(config, Runnable::run, timerManager, fusedLocationProvider)
                .requestLocation();
    }
}
