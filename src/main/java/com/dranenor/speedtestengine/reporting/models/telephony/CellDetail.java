/*
 * Describes one cell network registration entry as a value with mostly nullable telephony fields,
 * serialized through the dedicated CellDetailGsonAdapters.GsonTypeAdapter. Instances are assembled
 * with CellDetailBuilder: builder() hands out the concrete ServiceStateReportValue.Builder, and
 * the setters fill individual fields. addCellId gathers cell ids one at a time, and build() turns
 * them into the cellIds list before handing off to autoBuild. The class name lives in the
 * sourceClass property, and both the ClassNamed getter and the builder's setClassName route
 * through it.
 */
package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.AutoValueBase;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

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

public abstract class CellDetail extends AutoValueBase implements ClassNamed {

    /**
     * Serialized under the JSON key "class"; getClassName() returns this same value, so the
     * ClassNamed view and the serialized field always agree.
     */
    @SerializedName("class")
    public abstract String getSourceClass();

    @Override
    public String getClassName() {
        return getSourceClass();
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

    public abstract Integer sequence();

    /**
     * Written under the JSON key "toString" rather than the method name, the same key CellNeighbor
     * and SignalStrengthReading use for their toStringValue.
     */
    @SerializedName("toString")
    public abstract String toStringValue();

    @Nullable
    public abstract Integer asuLevel();

    @Nullable
    public abstract Integer cid();

    @Nullable
    public abstract Integer pci();

    /**
     * Filled only by build() from the ids gathered with addCellId, and it is null rather than an
     * empty list when none were added.
     */
    @Nullable
    public abstract List<Integer> cellIds();

    @Nullable
    public abstract Integer rsrp();

    /**
     * Package-private, so only code in this package can read it; it has no public accessor like
     * the other fields.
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

    /**
     * Gson cannot instantiate this abstract type on its own, so reading and writing CellDetail
     * JSON depends on the adapter returned here being registered with the Gson instance.
     */
    public static TypeAdapter<CellDetail> typeAdapter(Gson gson) {
        return new CellDetailGsonAdapters.GsonTypeAdapter(gson);
    }

    /**
     * Callers receive the concrete builder but work with it only through the CellDetailBuilder
     * type.
     */
    public static CellDetailBuilder builder() {
        return new ServiceStateReportValue.Builder();
    }

    public abstract static class CellDetailBuilder extends ClassNamed.ClassNamedBuilder<CellDetailBuilder>{
        /**
         * Accumulates ids across the builder's whole lifetime and is never cleared, so a second
         * build() on the same builder includes every id added before the first one.
         */
        private final List<Integer> pendingCellIds = new ArrayList<>();

        public abstract CellDetailBuilder setSourceClass(String sourceClass);

        /**
         * Routes the shared ClassNamed setter to setSourceClass, so a name set through
         * setClassName lands in the property serialized as "class".
         */
        @Override
        public CellDetailBuilder setClassName(String value) {
            return setSourceClass(value);
        }

        public abstract CellDetailBuilder setOperatorAlphaLongRaw(@Nullable String technology);

        public abstract CellDetailBuilder setRoaming(@Nullable Boolean isSubscribed);

        public abstract CellDetailBuilder setOperatorAlphaShort(@Nullable String plmn);

        public abstract CellDetailBuilder setOperatorAlphaShortRaw(@Nullable String mnc);

        public abstract CellDetailBuilder setOperatorNumeric(@Nullable String mcc);

        public abstract CellDetailBuilder setDataRoamingType(@Nullable Integer rsrq);

        public abstract CellDetailBuilder setRilDataRadioTechnology(@Nullable Integer signalLevel);

        public abstract CellDetailBuilder setRilVoiceRadioTechnology(@Nullable Integer dbm);

        public abstract CellDetailBuilder setDataRoamingFromRegistration(@Nullable Boolean isRegistered);

        @RequiresApi(28)
        public abstract CellDetailBuilder setCdmaNetworkId(@Nullable Integer cid);

        public abstract CellDetailBuilder setVoiceRoamingType(@Nullable Integer asuLevel);

        public abstract CellDetailBuilder setEmergencyOnly(@Nullable Boolean isServing);

        @RequiresApi(28)
        public abstract CellDetailBuilder setCdmaSystemId(@Nullable Integer pci);

        public abstract CellDetailBuilder setIwlanPreferred(Boolean isPrimary);

        public abstract CellDetailBuilder setState(Integer sequence);

        public abstract CellDetailBuilder setManualSelection(Boolean isConnected);

        /**
         * Package-private, so outside this package cell ids can only be supplied through
         * addCellId; build() always calls this setter, overwriting any value set here earlier.
         */
        abstract CellDetailBuilder setCellIds(@Nullable List<Integer> cids);

        public abstract CellDetailBuilder setStringValue(String asString);

        /**
         * Ids go into a plain ArrayList in call order, so duplicates and nulls are kept exactly as
         * given.
         */
        public final void addCellId(Integer cellId) {
            this.pendingCellIds.add(cellId);
        }

        // Cell ids collected through addCellId are only reported when at least one was added.
        public CellDetail build() {
            // The copy detaches the built value from the builder, so ids added after build() do
            // not appear in it. For example, addCellId(5) then addCellId(7) gives [5, 7], while no
            // calls at all gives null.
            List<Integer> cellIds = pendingCellIds.isEmpty() ? null : new ArrayList<>(pendingCellIds);
            // setCellIds runs before autoBuild so that the derived list, not any earlier direct
            // setCellIds value, ends up in the result.
            return setCellIds(cellIds).autoBuild();
        }

        /**
         * The value class implements this as the actual construction. Keeping it package-private routes
         * callers through build(), so the gathered cell ids are always applied.
         */
        abstract CellDetail autoBuild();

        public abstract CellDetailBuilder setLteEarfcnRsrpBoost(@Nullable Integer i);

        @RequiresApi(28)
        public abstract CellDetailBuilder setDuplexMode(@Nullable Integer rssnr);

        @RequiresApi(30)
        public abstract CellDetailBuilder setSearching(@Nullable Boolean isHandover);

        public abstract CellDetailBuilder setUsingCarrierAggregation(@Nullable Boolean isDataActive);

        public abstract CellDetailBuilder setNetworkRegistrationInfos(@Nullable List<CellNeighbor> neighbors);

        @RequiresApi(28)
        public abstract CellDetailBuilder setChannelNumber(@Nullable Integer rsrp);

        public abstract CellDetailBuilder setNrFrequencyRange(@Nullable Integer lac);

        public abstract CellDetailBuilder setNrState(@Nullable Integer tac);

        public abstract CellDetailBuilder setNrStatus(@Nullable Integer ci);

        public abstract CellDetailBuilder setDataRegState(Integer rawCellCode);

        public abstract CellDetailBuilder setOperatorAlphaLong(@Nullable String operatorName);
    }
}
