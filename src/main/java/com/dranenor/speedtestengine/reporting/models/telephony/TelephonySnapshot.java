/*
 * Bundles one telephony snapshot: a required list of CellInfoRecord entries plus device context
 * such as battery level and the charging, locked, background and idle flags, and summary values
 * like dbmLevel and rsrp. Serialization runs through
 * GlobalTelephonyManagerReportImpl.GsonTypeAdapter, and instances come from the
 * GlobalTelephonyManagerReport.Builder that builder() returns.
 */
package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.AutoValueBase;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dranenor.speedtestengine.reporting.models.ClassNamed;

import java.util.List;

/**
 * Data for one telephony snapshot
 */
public abstract class TelephonySnapshot extends AutoValueBase implements ClassNamed {

    @Nullable
    public abstract Integer sampleCount();

    @Nullable
    public abstract Integer batteryLevel();

    public abstract Integer networkId();

    @Nullable
    public abstract Boolean isLocked();

    @Nullable
    public abstract Boolean isCharging();

    @Nullable
    public abstract Integer roamingIndex();

    public abstract Integer durationMs();

    @Nullable
    public abstract Boolean isBackground();

    /**
     * Each entry is a full CellInfoRecord that can itself carry a CellDetail and a
     * SignalStrengthReading, so one snapshot can hold several cells' readings.
     */
    public abstract List<CellInfoRecord> cellRecords();

    @Nullable
    public abstract Integer dbmLevel();

    @Nullable
    public abstract Integer tacCode();

    @Nullable
    public abstract Integer ciCode();

    public abstract Boolean isValid();

    @Nullable
    public abstract Integer rsrp();

    @Nullable
    public abstract Boolean isIdle();

    /**
     * Gson cannot instantiate the abstract TelephonySnapshot itself, so reading snapshots back
     * from JSON depends on this adapter being registered.
     */
    public static TypeAdapter<TelephonySnapshot> typeAdapter(Gson gson) {
        return new GlobalTelephonyManagerReportImpl.GsonTypeAdapter(gson);
    }

    /**
     * Returns the GlobalTelephonyManagerReport.Builder implementation, typed as
     * TelephonySnapshotBuilder for callers.
     */
    public static TelephonySnapshotBuilder builder() {
        return new GlobalTelephonyManagerReport.Builder();
    }

    public abstract static class TelephonySnapshotBuilder extends ClassNamed.ClassNamedBuilder<TelephonySnapshotBuilder>{

        public abstract TelephonySnapshotBuilder setDataCapable(@Nullable Boolean locked);

        public abstract TelephonySnapshotBuilder setCardIdForDefaultEuicc(@Nullable Integer batteryLevel);

        public abstract TelephonySnapshotBuilder setInstances(List<CellInfoRecord> cellRecords);

        public abstract TelephonySnapshot build();

        public abstract TelephonySnapshotBuilder setDataEnabled(@Nullable Boolean isCharging);

        public abstract TelephonySnapshotBuilder setDataNetworkType(@Nullable Integer roamingIndex);

        public abstract TelephonySnapshotBuilder setHearingAidCompatibilitySupported(@Nullable Boolean isBackground);

        public abstract TelephonySnapshotBuilder setDataActivity(Integer networkId);

        public abstract TelephonySnapshotBuilder setSmsCapable(Boolean isValid);

        public abstract TelephonySnapshotBuilder setActiveModemCount(@Nullable Integer sampleCount);

        public abstract TelephonySnapshotBuilder setVoiceCapable(@Nullable Boolean isIdle);

        public abstract TelephonySnapshotBuilder setDataState(Integer durationMs);

        public abstract TelephonySnapshotBuilder setMultiSimSupported(@Nullable Integer dbm);

        public abstract TelephonySnapshotBuilder setPreferredOpportunisticDataSubscription(@Nullable Integer tac);

        public abstract TelephonySnapshotBuilder setSimCount(@Nullable Integer ci);

        public abstract TelephonySnapshotBuilder setSupportedModemCount(@Nullable Integer rsrp);
    }

}
