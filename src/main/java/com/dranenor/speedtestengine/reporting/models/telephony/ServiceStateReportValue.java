/*
 * Holds one immutable set of thirty service-state values behind the CellDetail accessor set, with
 * a Builder that collects the values and passes them to a concrete subclass. Each accessor returns
 * exactly one field, and the pairing is fixed. equals reads the other object through those same
 * accessors, while hashCode and toString read the fields directly. So a field, its accessor, its
 * equals clause and its hash step must change together. Four values are required: sourceClass,
 * isManualSelection, state and string. The constructor and the matching setters reject null for
 * them, and autoBuild reports any that were never set.
 */
package com.dranenor.speedtestengine.reporting.models.telephony;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Abstract, so instances exist only as subclasses; Builder.autoBuild creates
 * CellDetailGsonAdapters with the same thirty arguments, which makes the constructor's parameter
 * order a contract with that call.
 */
abstract class ServiceStateReportValue extends CellDetail {

    /**
     * Takes the thirty values in the fixed order that autoBuild repeats argument by argument;
     * swapping two parameters of the same type, such as the two radio-technology integers, would
     * still compile and would silently exchange fields.
     */
    ServiceStateReportValue(
            String sourceClass,
            @Nullable Boolean isSearching,
            @Nullable Integer voiceRoamingType,
            @Nullable Integer dataRoamingType,
            @Nullable String operatorAlphaLong,
            @Nullable String operatorAlphaShort,
            @Nullable String operatorNumeric,
            @Nullable String operatorAlphaLongRaw,
            @Nullable String operatorAlphaShortRaw,
            @Nullable Boolean isIwlanPreferred,
            Boolean isManualSelection,
            @Nullable Boolean isEmergencyOnly,
            @Nullable Integer rilVoiceRadioTechnology,
            @Nullable Integer rilDataRadioTechnology,
            @Nullable List<Integer> cellBandwidths,
            @Nullable Integer cdmaNetworkId,
            @Nullable Integer cdmaSystemId,
            @Nullable Integer channelNumber,
            @Nullable Integer duplexMode,
            @Nullable Integer lteEarfcnRsrpBoost,
            @Nullable Integer nrFrequencyRange,
            @Nullable Boolean isDataRoamingFromRegistration,
            @Nullable Boolean isUsingCarrierAggregation,
            Integer state,
            @Nullable Integer dataRegState,
            @Nullable Boolean roaming,
            @Nullable Integer nrState,
            @Nullable Integer nrStatus,
            @Nullable List<CellNeighbor> networkRegistrationInfos,
            String string)
    {
        // Null checks are interleaved with the assignments in parameter order, so a null required
        // value throws partway through; the exception leaves the constructor, so no half-filled
        // instance is ever returned.
        if (sourceClass == null) {
            throw new NullPointerException("Null sourceClass");
        }
        this.sourceClass = sourceClass;
        this.isSearching = isSearching;
        this.voiceRoamingType = voiceRoamingType;
        this.dataRoamingType = dataRoamingType;
        this.operatorAlphaLong = operatorAlphaLong;
        this.operatorAlphaShort = operatorAlphaShort;
        this.operatorNumeric = operatorNumeric;
        this.operatorAlphaLongRaw = operatorAlphaLongRaw;
        this.operatorAlphaShortRaw = operatorAlphaShortRaw;
        this.isIwlanPreferred = isIwlanPreferred;
        // isManualSelection is required even though the other Booleans are optional; isConnected()
        // promises a non-null result, and equals and hashCode call methods on this field without a
        // null test.
        if (isManualSelection == null) {
            throw new NullPointerException("Null isManualSelection");
        }
        this.isManualSelection = isManualSelection;
        this.isEmergencyOnly = isEmergencyOnly;
        this.rilVoiceRadioTechnology = rilVoiceRadioTechnology;
        this.rilDataRadioTechnology = rilDataRadioTechnology;
        this.cellBandwidths = cellBandwidths;
        this.cdmaNetworkId = cdmaNetworkId;
        this.cdmaSystemId = cdmaSystemId;
        this.channelNumber = channelNumber;
        this.duplexMode = duplexMode;
        this.lteEarfcnRsrpBoost = lteEarfcnRsrpBoost;
        this.nrFrequencyRange = nrFrequencyRange;
        this.isDataRoamingFromRegistration = isDataRoamingFromRegistration;
        this.isUsingCarrierAggregation = isUsingCarrierAggregation;
        // state backs sequence() and is dereferenced directly in equals and hashCode, so it must
        // never be null.
        if (state == null) {
            throw new NullPointerException("Null state");
        }
        this.state = state;
        this.dataRegState = dataRegState;
        this.roaming = roaming;
        this.nrState = nrState;
        this.nrStatus = nrStatus;
        this.networkRegistrationInfos = networkRegistrationInfos;
        // string backs toStringValue() and is dereferenced directly in equals and hashCode; an
        // empty string passes this check.
        if (string == null) {
            throw new NullPointerException("Null string");
        }
        this.string = string;
    }

    /**
     * Reads operatorAlphaLongRaw; equals compares that field against the other object's
     * technology(), so changing the field returned here also means changing that clause.
     */
    @Override
    @Nullable
    public String technology()
    {
        return operatorAlphaLongRaw;
    }

    /**
     * Reads operatorAlphaShort, which may be null when the builder never set it; equals pairs it
     * with plmn().
     */
    @Override
    @Nullable
    public String plmn()
    {
        return operatorAlphaShort;
    }

    /**
     * Paired with operatorAlphaShortRaw in both equals and the builder's setOperatorAlphaShortRaw.
     */
    @Override
    @Nullable
    public String mnc()
    {
        return operatorAlphaShortRaw;
    }

    /**
     * Reads operatorNumeric; null when setOperatorNumeric was not called or was passed null.
     */
    @Override
    @Nullable
    public String mcc()
    {
        return operatorNumeric;
    }

    /**
     * Reads rilDataRadioTechnology, while dbm() below reads rilVoiceRadioTechnology; check these
     * two by field name, because their builder setters appear in the opposite order.
     */
    @Override
    @Nullable
    public Integer signalLevel()
    {
        return rilDataRadioTechnology;
    }

    @Override
    @Nullable
    public Integer dbm()
    {
        return rilVoiceRadioTechnology;
    }

    /**
     * Reads the roaming field; equals pairs it with isSubscribed().
     */
    @Override
    @Nullable
    public Boolean isSubscribed()
    {
        return roaming;
    }

    /**
     * The serialized name "toString" is attached to this accessor, which is separate from the
     * Object.toString() override below. That override builds a field-by-field text, whereas this
     * method returns only the stored string, which is never null.
     */
    @Override
    @SerializedName("toString")
    public String toStringValue()
    {
        return string;
    }

    /**
     * Never null, because state is required; equals compares state with the other object's
     * sequence().
     */
    @Override
    public Integer sequence()
    {
        return state;
    }

    /**
     * Every field is final and assigned once in the constructor. Only sourceClass,
     * isManualSelection, state and string are guaranteed non-null; any other field holds null when
     * the builder left it unset.
     */
    private final String sourceClass;
    private final Boolean isSearching;
    private final Integer voiceRoamingType;
    private final Integer dataRoamingType;
    private final String operatorAlphaLong;
    private final String operatorAlphaShort;
    private final String operatorNumeric;
    private final String operatorAlphaLongRaw;
    private final String operatorAlphaShortRaw;
    private final Boolean isIwlanPreferred;
    private final Boolean isManualSelection;
    private final Boolean isEmergencyOnly;
    private final Integer rilVoiceRadioTechnology;
    private final Integer rilDataRadioTechnology;
    /**
     * Returned by cellIds() and compared with List.equals, so two values match only when the lists
     * hold equal elements in the same order.
     */
    private final List<Integer> cellBandwidths;
    private final Integer cdmaNetworkId;
    private final Integer cdmaSystemId;
    private final Integer channelNumber;
    private final Integer duplexMode;
    private final Integer lteEarfcnRsrpBoost;
    private final Integer nrFrequencyRange;
    private final Boolean isDataRoamingFromRegistration;
    private final Boolean isUsingCarrierAggregation;
    private final Integer state;
    private final Integer dataRegState;
    private final Boolean roaming;
    private final Integer nrState;
    private final Integer nrStatus;
    /**
     * Returned by neighbors(); List.equals compares its CellNeighbor elements one by one in order.
     */
    private final List<CellNeighbor> networkRegistrationInfos;
    private final String string;

    /**
     * Reads voiceRoamingType; equals pairs it with asuLevel().
     */
    @Override
    @Nullable
    public Integer asuLevel()
    {
        return voiceRoamingType;
    }

    /**
     * Never null. The serialized name "class" is attached to it. equals tests this field first, so
     * a differing sourceClass ends the comparison at once.
     */
    @Override
    @SerializedName("class")
    public String getSourceClass() {
        return sourceClass;
    }

    /**
     * cid() and pci() read cdmaNetworkId and cdmaSystemId respectively, and equals pairs them the
     * same way.
     */
    @Override
    @Nullable
    public Integer cid()
    {
        return cdmaNetworkId;
    }

    @Override
    @Nullable
    public Integer pci()
    {
        return cdmaSystemId;
    }

    /**
     * Returns the list the builder stored through setCellIds (kept in cellBandwidths), as the same
     * reference, or null when it was unset.
     */
    @Override
    @Nullable
    public List<Integer> cellIds()
    {
        return cellBandwidths;
    }

    @Override
    @Nullable
    public Integer rsrp()
    {
        return channelNumber;
    }

    /**
     * Package-private, unlike the other accessors, so only code in this package can reach
     * dataRegState through it; the field still takes part in equals, hashCode and toString.
     */
    @Override
    @Nullable
    Integer rawCellCode()
    {
        return dataRegState;
    }

    @Override
    @Nullable
    public Integer rsrq()
    {
        return dataRoamingType;
    }

    /**
     * Reads duplexMode; rsrp() above reads channelNumber, and equals uses both pairings.
     */
    @Override
    @Nullable
    public Integer rssnr()
    {
        return duplexMode;
    }

    /**
     * Reads isDataRoamingFromRegistration; isServing() and isPrimary() below read isEmergencyOnly
     * and isIwlanPreferred.
     */
    @Override
    @Nullable
    public Boolean isRegistered()
    {
        return isDataRoamingFromRegistration;
    }

    @Override
    @Nullable
    public Boolean isServing()
    {
        return isEmergencyOnly;
    }

    @Override
    @Nullable
    public Boolean isPrimary()
    {
        return isIwlanPreferred;
    }

    @Override
    public Boolean isConnected()
    {
        return isManualSelection;
    }

    /**
     * Reads isSearching, and isDataActive() below reads isUsingCarrierAggregation; both may be
     * null.
     */
    @Override
    @Nullable
    public Boolean isHandover()
    {
        return isSearching;
    }

    @Override
    @Nullable
    public Boolean isDataActive()
    {
        return isUsingCarrierAggregation;
    }

    @Override
    @Nullable
    public Integer bandNumber()
    {
        return lteEarfcnRsrpBoost;
    }

    @Override
    @Nullable
    public List<CellNeighbor> neighbors()
    {
        return networkRegistrationInfos;
    }

    /**
     * lac(), tac() and ci() read nrFrequencyRange, nrState and nrStatus respectively; equals
     * relies on this pairing.
     */
    @Override
    @Nullable
    public Integer lac()
    {
        return nrFrequencyRange;
    }

    @Override
    @Nullable
    public Integer tac()
    {
        return nrState;
    }

    @Override
    @Nullable
    public Integer ci()
    {
        return nrStatus;
    }

    @Override
    @Nullable
    public String operatorName()
    {
        return operatorAlphaLong;
    }

    /**
     * Mutable collector for the thirty values; every setter returns this for chaining, and nothing
     * is checked for the optional values. autoBuild reads the current fields without clearing
     * them, so calling it twice with no setter in between gives two equal values.
     */
    static class Builder extends CellDetailBuilder
    {
        /**
         * Every field starts as null, the Java default, and autoBuild treats null in a required
         * field as never set.
         */
        private String sourceClass;
        private Boolean isSearching;
        private Integer voiceRoamingType;
        private Integer dataRoamingType;
        private String operatorAlphaLong;
        private String operatorAlphaShort;
        private String operatorNumeric;
        private String operatorAlphaLongRaw;
        private String operatorAlphaShortRaw;
        private Boolean isIwlanPreferred;
        private Boolean isManualSelection;
        private Boolean isEmergencyOnly;
        private Integer rilVoiceRadioTechnology;
        private Integer rilDataRadioTechnology;
        private List<Integer> cellBandwidths;
        private Integer cdmaNetworkId;
        private Integer cdmaSystemId;
        private Integer channelNumber;
        private Integer duplexMode;
        private Integer lteEarfcnRsrpBoost;
        private Integer nrFrequencyRange;
        private Boolean isDataRoamingFromRegistration;
        private Boolean isUsingCarrierAggregation;
        private Integer state;
        private Integer dataRegState;
        private Boolean roaming;
        private Integer nrState;
        private Integer nrStatus;
        private List<CellNeighbor> networkRegistrationInfos;
        private String string;

        @Override
        CellDetail autoBuild() {
            // Collects the names of the required properties that are still null, each with its own
            // leading space. If state and string were never set, missing becomes " state string"
            // and the message reads "Missing required properties: state string".
            String missing = "";
            if (sourceClass == null) {
                missing += " sourceClass";
            }
            if (isManualSelection == null) {
                missing += " isManualSelection";
            }
            if (state == null) {
                missing += " state";
            }
            if (string == null) {
                missing += " string";
            }
            // Only an empty string means all four were set. This check runs before construction,
            // so a builder that skipped a required setter is reported here rather than by the
            // constructor's null checks.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Arguments follow the constructor's parameter order exactly; the result is returned
            // typed as CellDetail.
            return new CellDetailGsonAdapters(
                    this.sourceClass,
                    this.isSearching,
                    this.voiceRoamingType,
                    this.dataRoamingType,
                    this.operatorAlphaLong,
                    this.operatorAlphaShort,
                    this.operatorNumeric,
                    this.operatorAlphaLongRaw,
                    this.operatorAlphaShortRaw,
                    this.isIwlanPreferred,
                    this.isManualSelection,
                    this.isEmergencyOnly,
                    this.rilVoiceRadioTechnology,
                    this.rilDataRadioTechnology,
                    this.cellBandwidths,
                    this.cdmaNetworkId,
                    this.cdmaSystemId,
                    this.channelNumber,
                    this.duplexMode,
                    this.lteEarfcnRsrpBoost,
                    this.nrFrequencyRange,
                    this. isDataRoamingFromRegistration,
                    this.isUsingCarrierAggregation,
                    this.state,
                    this.dataRegState,
                    this.roaming,
                    this.nrState,
                    this.nrStatus,
                    this.networkRegistrationInfos,
                    this.string);
        }

        /**
         * Rejects null at once, so a caller who passes null fails at the setter call. autoBuild's
         * check therefore only catches a required setter that was never called.
         */
        @Override
        public CellDetailBuilder setSourceClass(String sourceClass) {
            if (sourceClass == null) {
                throw new NullPointerException("Null sourceClass");
            }
            this.sourceClass = sourceClass;
            return this;
        }

        /**
         * Optional values such as this one may be set to null, which clears any earlier value.
         */
        @Override
        public CellDetailBuilder setSearching(@Nullable Boolean searching) {
            this.isSearching = searching;
            return this;
        }

        @Override
        public CellDetailBuilder setVoiceRoamingType(@Nullable Integer voiceRoamingType) {
            this.voiceRoamingType = voiceRoamingType;
            return this;
        }

        @Override
        public CellDetailBuilder setDataRoamingType(@Nullable Integer dataRoamingType) {
            this.dataRoamingType = dataRoamingType;
            return this;
        }

        @Override
        public CellDetailBuilder setOperatorAlphaLong(@Nullable String operatorAlphaLong) {
            this.operatorAlphaLong = operatorAlphaLong;
            return this;
        }

        @Override
        public CellDetailBuilder setOperatorAlphaShort(@Nullable String operatorAlphaShort) {
            this.operatorAlphaShort = operatorAlphaShort;
            return this;
        }

        @Override
        public CellDetailBuilder setOperatorNumeric(@Nullable String operatorNumeric) {
            this.operatorNumeric = operatorNumeric;
            return this;
        }

        @Override
        public CellDetailBuilder setOperatorAlphaLongRaw(@Nullable String operatorAlphaLongRaw) {
            this.operatorAlphaLongRaw = operatorAlphaLongRaw;
            return this;
        }

        @Override
        public CellDetailBuilder setOperatorAlphaShortRaw(@Nullable String operatorAlphaShortRaw) {
            this.operatorAlphaShortRaw = operatorAlphaShortRaw;
            return this;
        }

        @Override
        public CellDetailBuilder setIwlanPreferred(Boolean iwlanPreferred) {
            this.isIwlanPreferred = iwlanPreferred;
            return this;
        }

        /**
         * The message names isManualSelection, matching the constructor's and autoBuild's wording
         * even though the parameter is named manualSelection.
         */
        @Override
        public CellDetailBuilder setManualSelection(Boolean manualSelection) {
            if (manualSelection == null) {
                throw new NullPointerException("Null isManualSelection");
            }
            this.isManualSelection = manualSelection;
            return this;
        }

        @Override
        public CellDetailBuilder setEmergencyOnly(@Nullable Boolean emergencyOnly) {
            this.isEmergencyOnly = emergencyOnly;
            return this;
        }

        @Override
        public CellDetailBuilder setRilDataRadioTechnology(@Nullable Integer rilDataRadioTechnology) {
            this.rilDataRadioTechnology = rilDataRadioTechnology;
            return this;
        }

        @Override
        public CellDetailBuilder setRilVoiceRadioTechnology(@Nullable Integer rilVoiceRadioTechnology) {
            this.rilVoiceRadioTechnology = rilVoiceRadioTechnology;
            return this;
        }

        /**
         * Package-private, unlike most setters; it stores the list in cellBandwidths, which is the
         * field cellIds() returns.
         */
        @Override
        CellDetailBuilder setCellIds(@Nullable List<Integer> cellIds) {
            this.cellBandwidths = cellIds;
            return this;
        }

        @Override
        public CellDetailBuilder setCdmaNetworkId(@Nullable Integer cdmaNetworkId) {
            this.cdmaNetworkId = cdmaNetworkId;
            return this;
        }

        @Override
        public CellDetailBuilder setCdmaSystemId(@Nullable Integer cdmaSystemId) {
            this.cdmaSystemId = cdmaSystemId;
            return this;
        }

        @Override
        public CellDetailBuilder setChannelNumber(@Nullable Integer channelNumber) {
            this.channelNumber = channelNumber;
            return this;
        }

        @Override
        public CellDetailBuilder setDuplexMode(@Nullable Integer duplexMode) {
            this.duplexMode = duplexMode;
            return this;
        }

        @Override
        public CellDetailBuilder setLteEarfcnRsrpBoost(@Nullable Integer lteEarfcnRsrpBoost) {
            this.lteEarfcnRsrpBoost = lteEarfcnRsrpBoost;
            return this;
        }

        @Override
        public CellDetailBuilder setNrFrequencyRange(@Nullable Integer nrFrequencyRange) {
            this.nrFrequencyRange = nrFrequencyRange;
            return this;
        }

        @Override
        public CellDetailBuilder setDataRoamingFromRegistration(@Nullable Boolean dataRoamingFromRegistration) {
            this.isDataRoamingFromRegistration = dataRoamingFromRegistration;
            return this;
        }

        @Override
        public CellDetailBuilder setUsingCarrierAggregation(@Nullable Boolean usingCarrierAggregation) {
            this.isUsingCarrierAggregation = usingCarrierAggregation;
            return this;
        }

        /**
         * Required: null throws here, and an unset state makes autoBuild fail.
         */
        @Override
        public CellDetailBuilder setState(Integer state) {
            if (state == null) {
                throw new NullPointerException("Null state");
            }
            this.state = state;
            return this;
        }

        /**
         * Accepts null; dataRegState is optional throughout and is read back through
         * rawCellCode().
         */
        @Override
        public CellDetailBuilder setDataRegState(Integer dataRegState) {
            this.dataRegState = dataRegState;
            return this;
        }

        @Override
        public CellDetailBuilder setRoaming(@Nullable Boolean roaming) {
            this.roaming = roaming;
            return this;
        }

        @Override
        public CellDetailBuilder setNrState(@Nullable Integer nrState) {
            this.nrState = nrState;
            return this;
        }

        @Override
        public CellDetailBuilder setNrStatus(@Nullable Integer nrStatus) {
            this.nrStatus = nrStatus;
            return this;
        }

        /**
         * The list becomes the value that neighbors() returns.
         */
        @Override
        public CellDetailBuilder setNetworkRegistrationInfos(@Nullable List<CellNeighbor> networkRegistrationInfos) {
            this.networkRegistrationInfos = networkRegistrationInfos;
            return this;
        }

        /**
         * Stores stringValue in the string field; the null message says "string", matching
         * autoBuild's and the constructor's wording.
         */
        @Override
        public CellDetailBuilder setStringValue(String stringValue) {
            if (stringValue == null) {
                throw new NullPointerException("Null string");
            }
            this.string = stringValue;
            return this;
        }
    }

    /**
     * Accepts any CellDetail, not only this class, and reads the other object through its
     * accessors. Each optional field counts as equal when both sides are null or when this field's
     * equals accepts the other value. The four required fields are compared without a null test on
     * this side. The && chain stops at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) reaches the final return false.
        if (o instanceof CellDetail) {
            CellDetail that = (CellDetail) o;
            return ((this.sourceClass.equals(that.getSourceClass())))
                    && ((this.isSearching == null) ? (that.isHandover() == null) : this.isSearching.equals(that.isHandover()))
                    && ((this.voiceRoamingType == null) ? (that.asuLevel() == null) : this.voiceRoamingType.equals(that.asuLevel()))
                    && ((this.dataRoamingType == null) ? (that.rsrq() == null) : this.dataRoamingType.equals(that.rsrq()))
                    && ((this.operatorAlphaLong == null) ? (that.operatorName() == null) : this.operatorAlphaLong.equals(that.operatorName()))
                    && ((this.operatorAlphaShort == null) ? (that.plmn() == null) : this.operatorAlphaShort.equals(that.plmn()))
                    && ((this.operatorNumeric == null) ? (that.mcc() == null) : this.operatorNumeric.equals(that.mcc()))
                    && ((this.operatorAlphaLongRaw == null) ? (that.technology() == null) : this.operatorAlphaLongRaw.equals(that.technology()))
                    && ((this.operatorAlphaShortRaw == null) ? (that.mnc() == null) : this.operatorAlphaShortRaw.equals(that.mnc()))
                    && ((this.isIwlanPreferred == null) ? (that.isPrimary() == null) : this.isIwlanPreferred.equals(that.isPrimary()))
                    && (this.isManualSelection.equals(that.isConnected()))
                    && ((this.isEmergencyOnly == null) ? (that.isServing() == null) : this.isEmergencyOnly.equals(that.isServing()))
                    && ((this.rilVoiceRadioTechnology == null) ? (that.dbm() == null) : this.rilVoiceRadioTechnology.equals(that.dbm()))
                    && ((this.rilDataRadioTechnology == null) ? (that.signalLevel() == null) : this.rilDataRadioTechnology.equals(that.signalLevel()))
                    && ((this.cellBandwidths == null) ? (that.cellIds() == null) : this.cellBandwidths.equals(that.cellIds()))
                    && ((this.cdmaNetworkId == null) ? (that.cid() == null) : this.cdmaNetworkId.equals(that.cid()))
                    && ((this.cdmaSystemId == null) ? (that.pci() == null) : this.cdmaSystemId.equals(that.pci()))
                    && ((this.channelNumber == null) ? (that.rsrp() == null) : this.channelNumber.equals(that.rsrp()))
                    && ((this.duplexMode == null) ? (that.rssnr() == null) : this.duplexMode.equals(that.rssnr()))
                    && ((this.lteEarfcnRsrpBoost == null) ? (that.bandNumber() == null) : this.lteEarfcnRsrpBoost.equals(that.bandNumber()))
                    && ((this.nrFrequencyRange == null) ? (that.lac() == null) : this.nrFrequencyRange.equals(that.lac()))
                    && ((this.isDataRoamingFromRegistration == null) ? (that.isRegistered() == null) : this.isDataRoamingFromRegistration.equals(that.isRegistered()))
                    && ((this.isUsingCarrierAggregation == null) ? (that.isDataActive() == null) : this.isUsingCarrierAggregation.equals(that.isDataActive()))
                    && (this.state.equals(that.sequence()))
                    && ((this.dataRegState == null) ? (that.rawCellCode() == null) : this.dataRegState.equals(that.rawCellCode()))
                    && ((this.roaming == null) ? (that.isSubscribed() == null) : this.roaming.equals(that.isSubscribed()))
                    && ((this.nrState == null) ? (that.tac() == null) : this.nrState.equals(that.tac()))
                    && ((this.nrStatus == null) ? (that.ci() == null) : this.nrStatus.equals(that.ci()))
                    && ((this.networkRegistrationInfos == null) ? (that.neighbors() == null) : this.networkRegistrationInfos.equals(that.neighbors()))
                    && (this.string.equals(that.toStringValue()));
        }
        return false;
    }

    /**
     * Folds the thirty fields in declaration order, multiplying by 1000003 and then XOR-ing, with
     * int overflow wrapping silently and null fields adding 0. For sourceClass "a" (hashCode 97),
     * the first step gives 1 * 1000003 = 1000003, then 1000003 ^ 97 = 999970. Reordering the steps
     * changes the hashes.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // Every hashed field is one that equals compares through its paired accessor. For two
        // instances of this class, each accessor returns its field, so equal values get equal
        // hashes.
        h$ ^= sourceClass.hashCode();
        h$ *= 1000003;
        h$ ^= (isSearching == null) ? 0 : isSearching.hashCode();
        h$ *= 1000003;
        h$ ^= (voiceRoamingType == null) ? 0 : voiceRoamingType.hashCode();
        h$ *= 1000003;
        h$ ^= (dataRoamingType == null) ? 0 : dataRoamingType.hashCode();
        h$ *= 1000003;
        h$ ^= (operatorAlphaLong == null) ? 0 : operatorAlphaLong.hashCode();
        h$ *= 1000003;
        h$ ^= (operatorAlphaShort == null) ? 0 : operatorAlphaShort.hashCode();
        h$ *= 1000003;
        h$ ^= (operatorNumeric == null) ? 0 : operatorNumeric.hashCode();
        h$ *= 1000003;
        h$ ^= (operatorAlphaLongRaw == null) ? 0 : operatorAlphaLongRaw.hashCode();
        h$ *= 1000003;
        h$ ^= (operatorAlphaShortRaw == null) ? 0 : operatorAlphaShortRaw.hashCode();
        h$ *= 1000003;
        h$ ^= (isIwlanPreferred == null) ? 0 : isIwlanPreferred.hashCode();
        h$ *= 1000003;
        h$ ^= isManualSelection.hashCode();
        h$ *= 1000003;
        h$ ^= (isEmergencyOnly == null) ? 0 : isEmergencyOnly.hashCode();
        h$ *= 1000003;
        h$ ^= (rilVoiceRadioTechnology == null) ? 0 : rilVoiceRadioTechnology.hashCode();
        h$ *= 1000003;
        h$ ^= (rilDataRadioTechnology == null) ? 0 : rilDataRadioTechnology.hashCode();
        h$ *= 1000003;
        h$ ^= (cellBandwidths == null) ? 0 : cellBandwidths.hashCode();
        h$ *= 1000003;
        h$ ^= (cdmaNetworkId == null) ? 0 : cdmaNetworkId.hashCode();
        h$ *= 1000003;
        h$ ^= (cdmaSystemId == null) ? 0 : cdmaSystemId.hashCode();
        h$ *= 1000003;
        h$ ^= (channelNumber == null) ? 0 : channelNumber.hashCode();
        h$ *= 1000003;
        h$ ^= (duplexMode == null) ? 0 : duplexMode.hashCode();
        h$ *= 1000003;
        h$ ^= (lteEarfcnRsrpBoost == null) ? 0 : lteEarfcnRsrpBoost.hashCode();
        h$ *= 1000003;
        h$ ^= (nrFrequencyRange == null) ? 0 : nrFrequencyRange.hashCode();
        h$ *= 1000003;
        h$ ^= (isDataRoamingFromRegistration == null) ? 0 : isDataRoamingFromRegistration.hashCode();
        h$ *= 1000003;
        h$ ^= (isUsingCarrierAggregation == null) ? 0 : isUsingCarrierAggregation.hashCode();
        h$ *= 1000003;
        h$ ^= state.hashCode();
        h$ *= 1000003;
        h$ ^= (dataRegState == null) ? 0 : dataRegState.hashCode();
        h$ *= 1000003;
        h$ ^= (roaming == null) ? 0 : roaming.hashCode();
        h$ *= 1000003;
        h$ ^= (nrState == null) ? 0 : nrState.hashCode();
        h$ *= 1000003;
        h$ ^= (nrStatus == null) ? 0 : nrStatus.hashCode();
        h$ *= 1000003;
        h$ ^= (networkRegistrationInfos == null) ? 0 : networkRegistrationInfos.hashCode();
        h$ *= 1000003;
        h$ ^= string.hashCode();
        return h$;
    }

    /**
     * Labels each value with its field name rather than its accessor name, so a dbm() value
     * appears as rilVoiceRadioTechnology=... Null fields print as "null" through string
     * concatenation, and lists print through their own toString.
     */
    @Override
    public String toString() {
        return "ServiceStateReport{"
                + "sourceClass=" + sourceClass + ", "
                + "isSearching=" + isSearching + ", "
                + "voiceRoamingType=" + voiceRoamingType + ", "
                + "dataRoamingType=" + dataRoamingType + ", "
                + "operatorAlphaLong=" + operatorAlphaLong + ", "
                + "operatorAlphaShort=" + operatorAlphaShort + ", "
                + "operatorNumeric=" + operatorNumeric + ", "
                + "operatorAlphaLongRaw=" + operatorAlphaLongRaw + ", "
                + "operatorAlphaShortRaw=" + operatorAlphaShortRaw + ", "
                + "isIwlanPreferred=" + isIwlanPreferred + ", "
                + "isManualSelection=" + isManualSelection + ", "
                + "isEmergencyOnly=" + isEmergencyOnly + ", "
                + "rilVoiceRadioTechnology=" + rilVoiceRadioTechnology + ", "
                + "rilDataRadioTechnology=" + rilDataRadioTechnology + ", "
                + "cellBandwidths=" + cellBandwidths + ", "
                + "cdmaNetworkId=" + cdmaNetworkId + ", "
                + "cdmaSystemId=" + cdmaSystemId + ", "
                + "channelNumber=" + channelNumber + ", "
                + "duplexMode=" + duplexMode + ", "
                + "lteEarfcnRsrpBoost=" + lteEarfcnRsrpBoost + ", "
                + "nrFrequencyRange=" + nrFrequencyRange + ", "
                + "isDataRoamingFromRegistration=" + isDataRoamingFromRegistration + ", "
                + "isUsingCarrierAggregation=" + isUsingCarrierAggregation + ", "
                + "state=" + state + ", "
                + "dataRegState=" + dataRegState + ", "
                + "roaming=" + roaming + ", "
                + "nrState=" + nrState + ", "
                + "nrStatus=" + nrStatus + ", "
                + "networkRegistrationInfos=" + networkRegistrationInfos + ", "
                + "string=" + string
                + "}";
    }
}
