/*
 * Reverse-geocodes a latitude/longitude pair into an immutable record that can be serialized to
 * JSON. geocode gets a Geocoder from the provider and hands it to geocodeWith. geocodeWith asks
 * for at most one match and converts it through fromAddress; a lookup that throws yields a record
 * whose only set field is the error, built by fromError. fromAddress copies each Address field
 * into the builder. The builder's build step then gathers the non-null address lines into a fresh
 * list, or leaves the list null when no lines were added.
 */
package com.dranenor.speedtestengine.reporting.models;

import android.location.Address;
import android.location.Geocoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.core.AutoValueBase;
import app.core.GeocoderProvider;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AddressModelContainer {

    public static abstract class AddressWrapper extends AutoValueBase {

        @AutoValue
        public static abstract class GeocodedAddress extends AutoValueBase {

            //region Api

            @Nullable
            public static GeocodedAddress geocode(@NonNull GeocoderProvider geocoderProvider, double latitude, double longitude) {
                // A fresh Geocoder is taken from the provider on each call; all lookup and
                // conversion logic lives in geocodeWith, which accepts the Geocoder directly.
                Geocoder geocoder = geocoderProvider.get();
                return geocodeWith(geocoder, latitude, longitude);
            }

            @Nullable
            @VisibleForTesting
            static GeocodedAddress geocodeWith(@NonNull Geocoder geocoder, double latitude, double longitude) {
                // There are three outcomes: a record from the first match; null when the Geocoder
                // returns null or an empty list; or an error record when getFromLocation throws
                // IOException or IllegalArgumentException. Any other exception propagates to the
                // caller.
                try {
                    // MAX_RESULTS is 1, so at most one candidate is requested and only
                    // results.get(0) is ever used.
                    List<Address> results = geocoder.getFromLocation(latitude, longitude, MAX_RESULTS);
                    if (results != null && !results.isEmpty()) {
                        Address address = results.get(0);
                        return GeocodedAddress.fromAddress(address);
                    }
                    return null;
                } catch (IOException | IllegalArgumentException e) {
                    // A failed lookup is reported as an address carrying the error
                    return fromError(e);
                }
            }

            //endregion

            //region Properties (JSON Value Fields)

            @Nullable
            public abstract List<String> getAddressLines();

            @Nullable
            public abstract String getAdminArea();

            @Nullable
            public abstract String getCountryCode();

            @Nullable
            public abstract String getCountryName();

            @Nullable
            public abstract String getFeatureName();

            @Nullable
            public abstract String getLocality();

            @Nullable
            public abstract String getSubLocality();

            @Nullable
            public abstract String getPhone();

            @Nullable
            public abstract String getPostalCode();

            @Nullable
            public abstract String getPremises();

            @Nullable
            public abstract String getSubAdminArea();

            @Nullable
            public abstract String getThoroughfare();

            @Nullable
            public abstract String getSubThoroughfare();

            @Nullable
            public abstract String getUrl();

            /**
             * Holds the Locale in its toString form, for example "en_US", because fromAddress
             * converts it before setting.
             */
            @Nullable
            public abstract String getLocale();

            //endregion

            //region Properties

            @Nullable
            public abstract Double getLatitude();

            /**
             * Latitude and longitude are boxed so that they can be null. fromAddress sets them
             * only when the Address reports hasLatitude or hasLongitude, and error records leave
             * both unset.
             */
            @Nullable
            public abstract Double getLongitude();

            /**
             * If an error occurs while attempting to geocode, then this field
             * will be non-null.
             */
            @Nullable
            public abstract ExceptionReport getError();

            //endregion

            private static final int MAX_RESULTS = 1;

            //region Json Converters

            public static TypeAdapter<GeocodedAddress> typeAdapter(Gson gson) {
                return new AddressValue.GsonTypeAdapter(gson);
            }

            //endregion

            //region Factories

            public static GeocodedAddressBuilder builder() {
                return new AddressModel.AddressModelBuilder();
            }

            // Specific handling for when we fail to complete the geocoding for whatever reason
            @NonNull
            public static GeocodedAddress fromError(@Nullable Throwable error) {
                // Calls autoBuild directly and skips build, so the address lines are never set and
                // stay null; the error report, derived from the given throwable, is the only
                // populated field.
                return builder()
                        .setError(ExceptionReport.fromThrowable(error))
                        .autoBuild();
            }

            @Nullable
            public static GeocodedAddress fromAddress(@Nullable Address source) {
                // A null source returns null rather than an empty record, the same result
                // geocodeWith gives when nothing matches.
                if (source == null) {
                    return null;
                }

                GeocodedAddressBuilder builder = builder();
                for (int i = 0; i <= source.getMaxAddressLineIndex(); ++i) {
                    builder.addAddressLine(source.getAddressLine(i));
                }

                // Missing coordinates become null rather than 0.0. build, not autoBuild, finishes
                // the chain so that the lines collected above are attached.
                return builder
                        .setAdminArea(source.getAdminArea())
                        .setCountryCode(source.getCountryCode())
                        .setCountryName(source.getCountryName())
                        .setFeatureName(source.getFeatureName())
                        .setLatitude(source.hasLatitude() ? source.getLatitude() : null)
                        .setLongitude(source.hasLongitude() ? source.getLongitude() : null)
                        .setLocale(source.getLocale() != null ? source.getLocale().toString() : null)
                        .setLocality(source.getLocality())
                        .setSubLocality(source.getSubLocality())
                        .setPhone(source.getPhone())
                        .setPostalCode(source.getPostalCode())
                        .setPremises(source.getPremises())
                        .setSubAdminArea(source.getSubAdminArea())
                        .setThoroughfare(source.getThoroughfare())
                        .setSubThoroughfare(source.getSubThoroughfare())
                        .setUrl(source.getUrl())
                        .build();
            }

            //endregion

            //region Builders

            @AutoValue.Builder
            public static abstract class GeocodedAddressBuilder {
                // This allows this property to be optional
                private final List<String> addressLines = new ArrayList<>(2);

                /**
                 * Null lines are dropped, so the list holds only real strings, kept in the order
                 * they were added.
                 */
                public GeocodedAddressBuilder addAddressLine(@Nullable String line) {
                    if (line != null) {
                        addressLines.add(line);
                    }
                    return this;
                }

                public abstract GeocodedAddressBuilder setAdminArea(@Nullable String value);
                public abstract GeocodedAddressBuilder setLatitude(@Nullable Double value);
                public abstract GeocodedAddressBuilder setLongitude(@Nullable Double value);
                /**
                 * Package-private, so outside callers can supply lines only through
                 * addAddressLine; build sets this property from the accumulated list.
                 */
                abstract GeocodedAddressBuilder setAddressLines(@Nullable List<String> value);
                public abstract GeocodedAddressBuilder setCountryCode(@Nullable String value);
                public abstract GeocodedAddressBuilder setCountryName(@Nullable String value);
                public abstract GeocodedAddressBuilder setFeatureName(@Nullable String value);
                public abstract GeocodedAddressBuilder setLocale(@Nullable String value);
                public abstract GeocodedAddressBuilder setLocality(@Nullable String value);
                public abstract GeocodedAddressBuilder setSubLocality(@Nullable String value);
                public abstract GeocodedAddressBuilder setPhone(@Nullable String value);
                public abstract GeocodedAddressBuilder setPostalCode(@Nullable String value);
                public abstract GeocodedAddressBuilder setPremises(@Nullable String value);
                public abstract GeocodedAddressBuilder setSubAdminArea(@Nullable String value);
                public abstract GeocodedAddressBuilder setThoroughfare(@Nullable String value);
                public abstract GeocodedAddressBuilder setSubThoroughfare(@Nullable String value);
                public abstract GeocodedAddressBuilder setUrl(@Nullable String value);
                public abstract GeocodedAddressBuilder setError(@Nullable ExceptionReport value);

                public GeocodedAddress build() {
                    // An empty list becomes null so that the property is left unset. A non-empty
                    // list is copied, so later addAddressLine calls on the same builder cannot
                    // alter a record that was already built. For example, two non-null lines give
                    // a two-element copy, while zero lines give null.
                    return setAddressLines(addressLines.isEmpty() ? null : new ArrayList<>(addressLines)).autoBuild();
                }

                /**
                 * The generated build step. Calling it directly, as fromError does, skips the
                 * address-line handling in build.
                 */
                abstract GeocodedAddress autoBuild();
            }

            //endregion
        }
    }

}
