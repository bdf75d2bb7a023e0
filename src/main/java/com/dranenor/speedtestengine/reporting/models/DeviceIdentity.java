package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;
import app.core.SettingsDb;
import app.core.SettingsDbShim;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

@AutoValue
public abstract class DeviceIdentity extends AutoValueBase {

    /**
     * Gson hook that returns a new adapter bound to the given Gson on each call.
     */
    public static TypeAdapter<DeviceIdentity> typeAdapter(Gson gson) {
        return new UserReportValue.UserReportTypeAdapter(gson);
    }

    /**
     * Creates the data object for user identity and device identification info
     */
    public static DeviceIdentity create(
            @NonNull final SettingsDb settings,
            @Nullable AdvertisingIdClient.Info adInfo) {
        // Both stay null when no advertising info is given.
        String advertisingId = null;
        Boolean limitAdTracking = null;

        if (adInfo != null) {
            advertisingId = adInfo.getId();
            limitAdTracking = adInfo.isLimitAdTrackingEnabled();
        }

        // The cast requires settings to be a SettingsDbShim; any other SettingsDb throws
        // ClassCastException.
        return new UserReportValue(
                ((SettingsDbShim) settings).getString("user_type:String", "consumer"),
                advertisingId,
                limitAdTracking);
    }

    /**
     * The type of the user, "consumer" unless the settings hold another value.
     */
    public abstract String userType();

    /**
     * The advertising id, if advertising info was available.
     */
    public abstract @Nullable String advertisingId();

    /**
     * Denotes if the user has chosen to limit ad tracking.
     */
    public abstract @Nullable Boolean limitAdTracking();

}
