package com.dranenor.speedtestengine.reporting.bgreports;

import app.core.SettingsDb;

import android.location.Location;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Keeps the date and location of the last background report in SettingsDb, where the create
 * policy reads them back.
 */
public class BGReportDataStore {
    private static final String DATE_KEY = "bgReportLastReportDate:Long";
    private static final String PROVIDER_KEY = "bgReportLastLocationProvider:String";
    private static final String LATITUDE_KEY = "bgReportLastLocationLatitude:String";
    private static final String LONGITUDE_KEY = "bgReportLastLocationLongitude:String";
    private static final String TIME_KEY = "bgReportLastLocationTime:Long";
    private static final String ELAPSED_KEY = "bgReportLastLocationElapsedNanos:Long";

    private final SettingsDb settings;

    public BGReportDataStore(SettingsDb settings) {
        this.settings = settings;
    }

    public synchronized LastKnownReport getLastKnownReport() {
        LastKnownReport.Builder builder = LastKnownReport.builder();
        long date = settings.getLong(DATE_KEY, 0L);
        if (date != 0L) {
            builder.setLastReportDate(new Date(date));
        }
        String latitude = settings.getString(LATITUDE_KEY, null);
        String longitude = settings.getString(LONGITUDE_KEY, null);
        if (latitude != null && longitude != null) {
            Location location = new Location(settings.getString(PROVIDER_KEY, null));
            location.setLatitude(Double.parseDouble(latitude));
            location.setLongitude(Double.parseDouble(longitude));
            location.setTime(settings.getLong(TIME_KEY, 0L));
            location.setElapsedRealtimeNanos(settings.getLong(ELAPSED_KEY, 0L));
            builder.setLastLocation(location);
        }
        return builder.build();
    }

    /** Stores the fields the state holds; a null field keeps the stored value. */
    public synchronized void storeLastKnownReport(LastKnownReport state) {
        if (state.getLastReportDate() != null) {
            settings.putLong(DATE_KEY, state.getLastReportDate().getTime());
        }
        Location location = state.getLastLocation();
        if (location != null) {
            settings.putString(PROVIDER_KEY, location.getProvider());
            settings.putString(LATITUDE_KEY, Double.toString(location.getLatitude()));
            settings.putString(LONGITUDE_KEY, Double.toString(location.getLongitude()));
            settings.putLong(TIME_KEY, location.getTime());
            settings.putLong(ELAPSED_KEY, location.getElapsedRealtimeNanos());
        }
    }

    public static final class LastKnownReport {
        @Nullable private final Date lastReportDate;
        @Nullable private final Location lastLocation;

        private LastKnownReport(@Nullable Date lastReportDate, @Nullable Location lastLocation) {
            this.lastReportDate = lastReportDate;
            this.lastLocation = lastLocation;
        }

        public static Builder builder() {
            return new Builder();
        }

        public Builder toBuilder() {
            return new Builder().setLastReportDate(lastReportDate).setLastLocation(lastLocation);
        }

        @Nullable public Date getLastReportDate() { return lastReportDate; }

        @Nullable public Location getLastLocation() { return lastLocation; }

        public static final class Builder {
            private Date lastReportDate;
            private Location lastLocation;

            public Builder setLastReportDate(@Nullable Date date) {
                lastReportDate = date;
                return this;
            }

            public Builder setLastLocation(@Nullable Location location) {
                lastLocation = location;
                return this;
            }

            public LastKnownReport build() {
                return new LastKnownReport(lastReportDate, lastLocation);
            }
        }
    }
}
