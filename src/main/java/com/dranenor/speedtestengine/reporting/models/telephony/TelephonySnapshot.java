package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.AutoValueBase;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dranenor.speedtestengine.reporting.models.ClassNamed;

import java.util.List;

/**
 * Data for one telephony snapshot
 */
@AutoValue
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
     * An empty list is accepted here; only null is rejected.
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

    public static TypeAdapter<TelephonySnapshot> typeAdapter(Gson gson) {
        // The adapter class is generated from this class's name by the AutoValue Gson extension,
        // so renaming the class means updating this reference.
        return new AutoValue_TelephonySnapshot.GsonTypeAdapter(gson);
    }

    public static TelephonySnapshotBuilder builder() {
        // The builder is generated in the $AutoValue_ class because the Gson extension generates
        // AutoValue_TelephonySnapshot as its subclass.
        return new $AutoValue_TelephonySnapshot.Builder();
    }

    @AutoValue.Builder
    public abstract static class TelephonySnapshotBuilder extends ClassNamed.ClassNamedBuilder<TelephonySnapshotBuilder>{

        public abstract TelephonySnapshotBuilder setIsLocked(@Nullable Boolean locked);

        public abstract TelephonySnapshotBuilder setBatteryLevel(@Nullable Integer batteryLevel);

        public abstract TelephonySnapshotBuilder setCellRecords(List<CellInfoRecord> cellRecords);

        public abstract TelephonySnapshot build();

        public abstract TelephonySnapshotBuilder setIsCharging(@Nullable Boolean isCharging);

        public abstract TelephonySnapshotBuilder setRoamingIndex(@Nullable Integer roamingIndex);

        public abstract TelephonySnapshotBuilder setIsBackground(@Nullable Boolean isBackground);

        public abstract TelephonySnapshotBuilder setNetworkId(Integer networkId);

        public abstract TelephonySnapshotBuilder setIsValid(Boolean isValid);

        public abstract TelephonySnapshotBuilder setSampleCount(@Nullable Integer sampleCount);

        public abstract TelephonySnapshotBuilder setIsIdle(@Nullable Boolean isIdle);

        public abstract TelephonySnapshotBuilder setDurationMs(Integer durationMs);

        public abstract TelephonySnapshotBuilder setDbmLevel(@Nullable Integer dbm);

        public abstract TelephonySnapshotBuilder setTacCode(@Nullable Integer tac);

        public abstract TelephonySnapshotBuilder setCiCode(@Nullable Integer ci);

        public abstract TelephonySnapshotBuilder setRsrp(@Nullable Integer rsrp);
    }

}
