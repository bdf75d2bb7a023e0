/*
 * Creates a RouteDiscoveryPreference.Builder from a raw list of preferred features and an
 * active-scan flag.
 */
package app.core;

import android.media.RouteDiscoveryPreference;

import java.util.List;

/**
 * Factory for media route discovery builders.
 */
public abstract class RouteDiscoveryFactory {

    public static RouteDiscoveryPreference.Builder newBuilder(List features, boolean active) {
        return new RouteDiscoveryPreference.Builder(features, active);
    }
}
