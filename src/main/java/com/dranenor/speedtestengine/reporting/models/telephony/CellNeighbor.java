/*
 * Describes one neighboring cell as a value with nullable rank, signal, identity and channel
 * fields; CellDetail carries a list of these through neighbors(). Gson serialization goes through
 * NetworkRegistrationInfoReportImpl.GsonTypeAdapter, and instances are assembled with the
 * NetworkRegistrationInfoReport.Builder that builder() returns. toStringValue is the only accessor
 * declared without @Nullable.
 */
package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.AutoValueBase;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.dranenor.speedtestengine.reporting.models.ClassNamed;
import com.dranenor.speedtestengine.reporting.models.CellIdentityModel;

import java.util.ArrayList;

/**
 * Neighboring cell information
 */
public abstract class CellNeighbor extends AutoValueBase implements ClassNamed {

    @Nullable
    public abstract Integer rank();

    /**
     * Declared as the concrete ArrayList type, so both the accessor and setCellCodes require an
     * ArrayList rather than any List.
     */
    @Nullable
    public abstract ArrayList<Integer> cellCodes();

    @Nullable
    public abstract CellIdentityModel identity();

    @Nullable
    public abstract Integer signalLevel();

    @Nullable
    public abstract Boolean isPrimary();

    @Nullable
    public abstract Boolean isServing();

    @Nullable
    public abstract Boolean isRegistered();

    @Nullable
    public abstract Boolean isHandover();

    @Nullable
    public abstract Integer asuLevel();

    @Nullable
    public abstract String label();

    @Nullable
    public abstract Integer pci();

    @Nullable
    public abstract Integer earfcn();

    @Nullable
    public abstract Integer bandwidth();

    /**
     * Written under the JSON key "toString", matching the same key in CellDetail and
     * SignalStrengthReading.
     */
    @SerializedName("toString")
    public abstract String toStringValue();

    @Nullable
    public abstract Integer cqi();


    /**
     * Gson cannot instantiate the abstract CellNeighbor on its own, so deserializing neighbors,
     * including those nested in CellDetail, depends on this adapter being registered.
     */
    public static TypeAdapter<CellNeighbor> typeAdapter(Gson gson) {
        return new NetworkRegistrationInfoReportImpl.GsonTypeAdapter(gson);
    }

    /**
     * Returns the NetworkRegistrationInfoReport.Builder implementation, typed as
     * CellNeighborBuilder for callers.
     */
    public static CellNeighborBuilder builder() {
        return new NetworkRegistrationInfoReport.Builder();
    }


    /**
     * Builder for CellNeighbor.
     */
    public abstract static class CellNeighborBuilder extends ClassNamed.ClassNamedBuilder<CellNeighborBuilder>{

        public abstract CellNeighborBuilder setIdentity(CellIdentityModel cellIdentity2);

        public abstract CellNeighborBuilder setIsPrimary(@Nullable Boolean isPrimary);

        public abstract CellNeighborBuilder setRank(@Nullable Integer rank);

        public abstract CellNeighborBuilder setCellCodes(@Nullable ArrayList<Integer> cellCodes);

        public abstract CellNeighbor build();

        public abstract CellNeighborBuilder setIsServing(Boolean isServing);

        public abstract CellNeighborBuilder setSignalLevel(@Nullable Integer signalLevel);

        public abstract CellNeighborBuilder setLabel(String label);

        public abstract CellNeighborBuilder setIsRegistered(Boolean isRegistered);

        public abstract CellNeighborBuilder setAsuLevel(@Nullable Integer asuLevel);

        public abstract CellNeighborBuilder setToStringValue(String toString);

        public abstract CellNeighborBuilder setIsHandover(Boolean isHandover);

        public abstract CellNeighborBuilder setPci(@Nullable Integer pci);

        public abstract CellNeighborBuilder setEarfcn(@Nullable Integer asInt);

        public abstract CellNeighborBuilder setBandwidth(@Nullable Integer bandwidth);

        public abstract CellNeighborBuilder setCqi(@Nullable Integer cqi);
    }
}
