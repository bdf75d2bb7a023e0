package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.AutoValueBase;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.dranenor.speedtestengine.reporting.models.ClassNamed;

import java.util.ArrayList;
import java.util.List;

/**
 *  Cell network registration details
 *
 */

@AutoValue
public abstract class CellDetail extends AutoValueBase implements ClassNamed {

    /**
     * The class name is stored as the className property, so every property keeps the unprefixed
     * form AutoValue needs; getClassName() reads it.
     */
    @SerializedName("class")
    abstract String className();

    @Override
    public String getClassName() {
        return className();
    }
    @Nullable
    public abstract String technology();

    @Nullable
    public abstract String plmn();

    @Nullable
    public abstract String mnc();

    @Nullable
    public abstract String mcc();

    @Nullable
    public abstract Integer signalLevel();

    @Nullable
    public abstract Integer dbm();

    @Nullable
    public abstract Boolean isSubscribed();

    /**
     * sequence, toStringValue and isConnected are required, so build() throws
     * IllegalStateException if any of them is unset.
     */
    public abstract Integer sequence();

    /**
     * The JSON key is "toString", while the accessor needs another name so it does not clash with
     * Object.toString().
     */
    @SerializedName("toString")
    public abstract String toStringValue();

    @Nullable
    public abstract Integer asuLevel();

    @Nullable
    public abstract Integer cid();

    @Nullable
    public abstract Integer pci();

    @Nullable
    public abstract List<Integer> cellIds();

    @Nullable
    public abstract Integer rsrp();

    /**
     * rawCellCode can only be read within this package, but its builder setter is public.
     */
    @Nullable
    abstract Integer rawCellCode();

    @Nullable
    public abstract Integer rsrq();

    @Nullable
    public abstract Integer rssnr();

    @Nullable
    public abstract Boolean isRegistered();

    @Nullable
    public abstract Boolean isServing();

    @Nullable
    public abstract Boolean isPrimary();

    public abstract Boolean isConnected();

    @Nullable
    public abstract Boolean isHandover();

    @Nullable
    public abstract Boolean isDataActive();

    @Nullable
    public abstract Integer bandNumber();

    @Nullable
    public abstract List<CellNeighbor> neighbors();

    @Nullable
    public abstract Integer lac();

    @Nullable
    public abstract Integer tac();

    @Nullable
    public abstract Integer ci();

    @Nullable
    public abstract String operatorName();

    public static TypeAdapter<CellDetail> typeAdapter(Gson gson) {
        return new AutoValue_CellDetail.GsonTypeAdapter(gson);
    }

    public static CellDetailBuilder builder() {
        return new $AutoValue_CellDetail.Builder();
    }

    @AutoValue.Builder
    public abstract static class CellDetailBuilder extends ClassNamed.ClassNamedBuilder<CellDetailBuilder>{
        /**
         * Each builder has its own list. addCellId appends in call order and keeps duplicates.
         */
        private final List<Integer> pendingCellIds = new ArrayList<>();

        public abstract CellDetailBuilder setTechnology(@Nullable String technology);

        public abstract CellDetailBuilder setIsSubscribed(@Nullable Boolean isSubscribed);

        public abstract CellDetailBuilder setPlmn(@Nullable String plmn);

        public abstract CellDetailBuilder setMnc(@Nullable String mnc);

        public abstract CellDetailBuilder setMcc(@Nullable String mcc);

        public abstract CellDetailBuilder setRsrq(@Nullable Integer rsrq);

        public abstract CellDetailBuilder setSignalLevel(@Nullable Integer signalLevel);

        public abstract CellDetailBuilder setDbm(@Nullable Integer dbm);

        public abstract CellDetailBuilder setIsRegistered(@Nullable Boolean isRegistered);

        @RequiresApi(28)
        public abstract CellDetailBuilder setCid(@Nullable Integer cid);

        public abstract CellDetailBuilder setAsuLevel(@Nullable Integer asuLevel);

        public abstract CellDetailBuilder setIsServing(@Nullable Boolean isServing);

        @RequiresApi(28)
        public abstract CellDetailBuilder setPci(@Nullable Integer pci);

        public abstract CellDetailBuilder setIsPrimary(Boolean isPrimary);

        public abstract CellDetailBuilder setSequence(Integer sequence);

        public abstract CellDetailBuilder setIsConnected(Boolean isConnected);

        /**
         * This stays package-private because build() always calls it with the ids gathered by
         * addCellId, so a value set here directly never survives.
         */
        abstract CellDetailBuilder setCellIds(@Nullable List<Integer> cids);

        public abstract CellDetailBuilder setToStringValue(String asString);

        public final void addCellId(Integer cellId) {
            this.pendingCellIds.add(cellId);
        }

        // Cell ids collected through addCellId are only reported when at least one was added.
        public CellDetail build() {
            // For example, with no addCellId calls cellIds is null, and addCellId(7) called twice
            // gives [7, 7].
            List<Integer> cellIds = pendingCellIds.isEmpty() ? null : pendingCellIds;
            return setCellIds(cellIds).autoBuild();
        }

        /**
         * AutoValue implements this as the actual construction. Keeping it package-private routes
         * callers through build(), so the gathered cell ids are always applied.
         */
        abstract CellDetail autoBuild();

        public abstract CellDetailBuilder setBandNumber(@Nullable Integer i);

        @RequiresApi(28)
        public abstract CellDetailBuilder setRssnr(@Nullable Integer rssnr);

        @RequiresApi(30)
        public abstract CellDetailBuilder setIsHandover(@Nullable Boolean isHandover);

        public abstract CellDetailBuilder setIsDataActive(@Nullable Boolean isDataActive);

        public abstract CellDetailBuilder setNeighbors(@Nullable List<CellNeighbor> neighbors);

        @RequiresApi(28)
        public abstract CellDetailBuilder setRsrp(@Nullable Integer rsrp);

        public abstract CellDetailBuilder setLac(@Nullable Integer lac);

        public abstract CellDetailBuilder setTac(@Nullable Integer tac);

        public abstract CellDetailBuilder setCi(@Nullable Integer ci);

        public abstract CellDetailBuilder setRawCellCode(Integer rawCellCode);

        public abstract CellDetailBuilder setOperatorName(@Nullable String operatorName);
    }
}
