/*
 * Declares the location request contract. A LocationConfig carries the source priority and the
 * maximum wait, and requestLocation emits one Location for it.
 */
package com.dranenor.speedtestengine.reporting.bgreports.policy;

import android.location.Location;

import com.google.auto.value.AutoValue;

import io.reactivex.Single;

public interface LocationProvider {

    @AutoValue
    abstract class LocationConfig {
        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder setLocationSourcePriority(int locationSourcePriority);

            public abstract Builder setMaxLocationWaitMillis(long maxLocationWaitMillis);

            public abstract LocationConfig build();
        }

        public static Builder builder() {
            // Both setters must be called before build(), or it throws IllegalStateException.
            return new AutoValueLocationConfig.Builder();
        }

        public abstract int getLocationSourcePriority();

        public abstract long getMaxLocationWaitMillis();
    }

    Single<Location> requestLocation(LocationConfig config);
}
