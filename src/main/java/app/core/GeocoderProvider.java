package app.core;

import android.location.Geocoder;

/**
 * Supplies the Geocoder that reverse-geocodes report locations.
 */
public interface GeocoderProvider {
    Geocoder get();
}
