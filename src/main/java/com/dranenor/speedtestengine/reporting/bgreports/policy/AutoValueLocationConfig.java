/*
 * Immutable value holder for a location source priority and a maximum wait in milliseconds, built
 * through the nested Builder that LocationProvider.LocationConfig.builder() returns. Equality and
 * hashing use only these two values, and equals accepts any LocationConfig, comparing through its
 * getters.
 */
package com.dranenor.speedtestengine.reporting.bgreports.policy;

final class AutoValueLocationConfig extends LocationProvider.LocationConfig {
    private final int locationSourcePriority;
    private final long maxLocationWaitMillis;

    private AutoValueLocationConfig(int locationSourcePriority, long maxLocationWaitMillis) {
        this.locationSourcePriority = locationSourcePriority;
        this.maxLocationWaitMillis = maxLocationWaitMillis;
    }

    @Override
    public int getLocationSourcePriority() {
        return locationSourcePriority;
    }

    @Override
    public long getMaxLocationWaitMillis() {
        return maxLocationWaitMillis;
    }

    @Override
    public String toString() {
        return "Config{"
                + "locationSourcePriority=" + locationSourcePriority
                + ", maxLocationWaitMillis=" + maxLocationWaitMillis
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LocationProvider.LocationConfig) {
            LocationProvider.LocationConfig that = (LocationProvider.LocationConfig) o;
            return (this.locationSourcePriority == that.getLocationSourcePriority())
                    && (this.maxLocationWaitMillis == that.getMaxLocationWaitMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        // Multiply, then XOR each field in turn, so that the order of the fields affects the
        // result; int overflow wraps silently.
        h$ *= 1000003;
        h$ ^= this.locationSourcePriority;
        h$ *= 1000003;
        // Folds the 64-bit wait into 32 bits by XOR-ing its high half into its low half; the
        // compound ^= narrows the long result to int, keeping the low 32 bits.
        h$ ^= (this.maxLocationWaitMillis >>> 32) ^ this.maxLocationWaitMillis;
        return h$;
    }

    static final class Builder extends LocationProvider.LocationConfig.Builder {
        /**
         * Boxed types let null mean "not set yet", so build() can tell a missing value apart from
         * a zero.
         */
        private Integer locationSourcePriority;
        private Long maxLocationWaitMillis;

        Builder() {
        }

        @Override
        public LocationProvider.LocationConfig.Builder setLocationSourcePriority(int locationSourcePriority) {
            this.locationSourcePriority = locationSourcePriority;
            return this;
        }

        @Override
        public LocationProvider.LocationConfig.Builder setMaxLocationWaitMillis(long maxLocationWaitMillis) {
            this.maxLocationWaitMillis = maxLocationWaitMillis;
            return this;
        }

        @Override
        public LocationProvider.LocationConfig build() {
            // Both values are required, and each missing name is listed. For example, setting only
            // the priority throws "Missing required properties: maxLocationWaitMillis".
            if (this.locationSourcePriority == null
                    || this.maxLocationWaitMillis == null) {
                StringBuilder missing = new StringBuilder();
                if (this.locationSourcePriority == null) {
                    missing.append(" locationSourcePriority");
                }
                if (this.maxLocationWaitMillis == null) {
                    missing.append(" maxLocationWaitMillis");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValueLocationConfig(
                    this.locationSourcePriority,
                    this.maxLocationWaitMillis);
        }
    }

}
