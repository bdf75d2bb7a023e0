/*
 * Holds one immutable snapshot of device-wide telephony values and the cell records that go with
 * it, and exposes them through the TelephonySnapshot accessors. The nested Builder collects values
 * through chained setters. Once the five required values are set (sourceClass, dataActivity,
 * dataState, smsCapable, instances), build hands all sixteen to the
 * GlobalTelephonyManagerReportImpl constructor in a fixed order. The constructor repeats the null
 * checks, so a finished snapshot always holds those five, and equals and hashCode use them without
 * null guards. Accessor names differ from field names: each accessor returns exactly one field,
 * and equals pairs fields with another snapshot's accessors the same way.
 */
package com.dranenor.speedtestengine.reporting.models.telephony;

import app.core.StringBuilderFactory;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Abstract, so Builder.build creates objects through GlobalTelephonyManagerReportImpl, and this
 * package-private constructor does the final null checks.
 */
abstract class GlobalTelephonyManagerReport extends TelephonySnapshot {

    /**
     * Collects the report values and checks the required ones before building.
     */
    static class Builder extends TelephonySnapshotBuilder {

        /**
         * Builder state starts as all null. The setters for the five required values refuse null
         * at once and the rest accept it, so build can only find a required value missing when its
         * setter was never called.
         */
        private String sourceClass;
        private Integer activeModemCount;
        private Integer cardIdForDefaultEuicc;
        private Integer dataActivity;
        private Integer dataNetworkType;
        private Integer dataState;
        private Integer preferredOpportunisticDataSubscription;
        private Integer simCount;
        private Integer supportedModemCount;
        private Boolean dataCapable;
        private Boolean dataEnabled;
        private Boolean hearingAidCompatibilitySupported;
        private Integer multiSimSupported;
        private Boolean smsCapable;
        private Boolean voiceCapable;
        private List<CellInfoRecord> instances;

        /**
         * Required value: a null is refused here with a NullPointerException rather than being
         * left for build to report, so the failure surfaces at the setter call.
         */
        @Override
        public TelephonySnapshotBuilder setClassName(String value) {
            if (value == null) {
                throw new NullPointerException("Null sourceClass");
            }
            this.sourceClass = value;
            return this;
        }

        /**
         * Optional value. A null is stored as is, and equals later treats it as matching only a
         * null sampleCount() on the other snapshot.
         */
        @Override
        public TelephonySnapshotBuilder setActiveModemCount(@Nullable Integer value) {
            this.activeModemCount = value;
            return this;
        }

        @Override
        public TelephonySnapshotBuilder setCardIdForDefaultEuicc(@Nullable Integer value) {
            this.cardIdForDefaultEuicc = value;
            return this;
        }

        /**
         * Required value, refused when null. It ends up behind networkId(), which can then never
         * return null.
         */
        @Override
        public TelephonySnapshotBuilder setDataActivity(Integer value) {
            if (value == null) {
                throw new NullPointerException("Null dataActivity");
            }
            this.dataActivity = value;
            return this;
        }

        @Override
        public TelephonySnapshotBuilder setDataNetworkType(@Nullable Integer value) {
            this.dataNetworkType = value;
            return this;
        }

        /**
         * Required value, refused when null. It ends up behind durationMs().
         */
        @Override
        public TelephonySnapshotBuilder setDataState(Integer value) {
            if (value == null) {
                throw new NullPointerException("Null dataState");
            }
            this.dataState = value;
            return this;
        }

        @Override
        public TelephonySnapshotBuilder setPreferredOpportunisticDataSubscription(@Nullable Integer value) {
            this.preferredOpportunisticDataSubscription = value;
            return this;
        }

        @Override
        public TelephonySnapshotBuilder setSimCount(@Nullable Integer value) {
            this.simCount = value;
            return this;
        }

        @Override
        public TelephonySnapshotBuilder setSupportedModemCount(@Nullable Integer value) {
            this.supportedModemCount = value;
            return this;
        }

        @Override
        public TelephonySnapshotBuilder setDataCapable(@Nullable Boolean value) {
            this.dataCapable = value;
            return this;
        }

        @Override
        public TelephonySnapshotBuilder setDataEnabled(@Nullable Boolean value) {
            this.dataEnabled = value;
            return this;
        }

        @Override
        public TelephonySnapshotBuilder setHearingAidCompatibilitySupported(@Nullable Boolean value) {
            this.hearingAidCompatibilitySupported = value;
            return this;
        }

        /**
         * Optional value that is read back through dbmLevel(). A null here adds 0 in that position
         * of hashCode.
         */
        @Override
        public TelephonySnapshotBuilder setMultiSimSupported(@Nullable Integer value) {
            this.multiSimSupported = value;
            return this;
        }

        /**
         * Required value, refused when null, unlike voiceCapable below, which takes null. It is
         * read back through isValid().
         */
        @Override
        public TelephonySnapshotBuilder setSmsCapable(Boolean value) {
            if (value == null) {
                throw new NullPointerException("Null smsCapable");
            }
            this.smsCapable = value;
            return this;
        }

        @Override
        public TelephonySnapshotBuilder setVoiceCapable(@Nullable Boolean value) {
            this.voiceCapable = value;
            return this;
        }

        /**
         * Required value. An empty list is accepted, and only null is refused.
         */
        @Override
        public TelephonySnapshotBuilder setInstances(List<CellInfoRecord> value) {
            if (value == null) {
                throw new NullPointerException("Null instances");
            }
            this.instances = value;
            return this;
        }

        /**
         * When all five required values are present, all sixteen are passed in the constructor's
         * parameter order. Swapping two arguments of the same type there would compile and
         * silently store a value in the wrong field.
         */
        @Override
        public TelephonySnapshot build() {
            if (sourceClass != null && dataActivity != null && dataState != null && smsCapable != null
                    && instances != null) {
                return new GlobalTelephonyManagerReportImpl(sourceClass, activeModemCount, cardIdForDefaultEuicc,
                        dataActivity, dataNetworkType, dataState, preferredOpportunisticDataSubscription, simCount,
                        supportedModemCount, dataCapable, dataEnabled, hearingAidCompatibilitySupported,
                        multiSimSupported, smsCapable, voiceCapable, instances);
            }
            // Otherwise each missing name is appended with a leading space, in a fixed order. For
            // example, with dataState and instances unset, the message reads "Missing required
            // properties: dataState instances".
            StringBuilder missing = new StringBuilder();
            if (sourceClass == null) {
                missing.append(" sourceClass");
            }
            if (dataActivity == null) {
                missing.append(" dataActivity");
            }
            if (dataState == null) {
                missing.append(" dataState");
            }
            if (smsCapable == null) {
                missing.append(" smsCapable");
            }
            if (instances == null) {
                missing.append(" instances");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

    }

    private final Integer activeModemCount;
    private final Integer cardIdForDefaultEuicc;
    private final Integer dataActivity;
    private final Integer dataNetworkType;
    private final Integer dataState;
    private final Integer preferredOpportunisticDataSubscription;
    private final Integer simCount;
    private final Integer supportedModemCount;
    private final Boolean dataCapable;
    private final Boolean dataEnabled;
    private final Boolean hearingAidCompatibilitySupported;
    private final Integer multiSimSupported;
    private final Boolean voiceCapable;
    private final Boolean smsCapable;
    private final String sourceClass;
    private final List<CellInfoRecord> instances;


    /**
     * Each required argument is checked just before it is assigned, so a null aborts construction
     * with a NullPointerException naming that value. Optional arguments are stored without checks.
     */
    GlobalTelephonyManagerReport(
            String sourceClass,
            @Nullable Integer activeModemCount,
            @Nullable Integer cardIdForDefaultEuicc,
            Integer dataActivity,
            @Nullable Integer dataNetworkType,
            Integer dataState,
            @Nullable Integer preferredOpportunisticDataSubscription,
            @Nullable Integer simCount,
            @Nullable Integer supportedModemCount,
            @Nullable Boolean dataCapable,
            @Nullable Boolean dataEnabled,
            @Nullable Boolean hearingAidCompatibilitySupported,
            @Nullable Integer multiSimSupported,
            Boolean smsCapable,
            @Nullable Boolean voiceCapable,
            List<CellInfoRecord> instances) {
        if (sourceClass == null) {
            throw new NullPointerException("Null sourceClass");
        }
        this.sourceClass = sourceClass;
        this.activeModemCount = activeModemCount;
        this.cardIdForDefaultEuicc = cardIdForDefaultEuicc;
        if (dataActivity == null) {
            throw new NullPointerException("Null dataActivity");
        }
        this.dataActivity = dataActivity;
        this.dataNetworkType = dataNetworkType;
        if (dataState == null) {
            throw new NullPointerException("Null dataState");
        }
        this.dataState = dataState;
        this.preferredOpportunisticDataSubscription = preferredOpportunisticDataSubscription;
        this.simCount = simCount;
        this.supportedModemCount = supportedModemCount;
        this.dataCapable = dataCapable;
        this.dataEnabled = dataEnabled;
        this.hearingAidCompatibilitySupported = hearingAidCompatibilitySupported;
        this.multiSimSupported = multiSimSupported;
        if (smsCapable == null) {
            throw new NullPointerException("Null smsCapable");
        }
        this.smsCapable = smsCapable;
        this.voiceCapable = voiceCapable;
        if (instances == null) {
            throw new NullPointerException("Null instances");
        }
        this.instances = instances;
    }

    /**
     * Accepts any TelephonySnapshot, not only this class, and compares through its accessors. A
     * different implementation with the same accessor values therefore counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof TelephonySnapshot)) {
            return false;
        }

        TelephonySnapshot that = (TelephonySnapshot) o;

        // Required fields call equals directly because the constructor forbids null. Each optional
        // field is null-safe: it matches only when both sides are null or both are equal. Fields
        // pair with accessors exactly as the getters below return them, for example
        // activeModemCount with sampleCount() and smsCapable with isValid(). instances uses
        // List.equals, so both order and elements must match.
        return (this.sourceClass.equals(that.getClassName())) &&
                ((this.activeModemCount == null) ? (that.sampleCount() == null) : this.activeModemCount.equals(that.sampleCount())) &&
                ((this.cardIdForDefaultEuicc == null) ? (that.batteryLevel() == null) : this.cardIdForDefaultEuicc.equals(that.batteryLevel())) &&
                (this.dataActivity.equals(that.networkId())) &&
                ((this.dataNetworkType == null) ? (that.roamingIndex() == null) : this.dataNetworkType.equals(that.roamingIndex())) &&
                (this.dataState.equals(that.durationMs())) &&
                ((this.preferredOpportunisticDataSubscription == null) ? (that.tacCode() == null) : this.preferredOpportunisticDataSubscription.equals(that.tacCode())) &&
                ((this.simCount == null) ? (that.ciCode() == null) : this.simCount.equals(that.ciCode())) &&
                ((this.supportedModemCount == null) ? (that.rsrp() == null) : this.supportedModemCount.equals(that.rsrp())) &&
                ((this.dataCapable == null) ? (that.isLocked() == null) : this.dataCapable.equals(that.isLocked())) &&
                ((this.dataEnabled == null) ? (that.isCharging() == null) : this.dataEnabled.equals(that.isCharging())) &&
                ((this.hearingAidCompatibilitySupported == null) ? (that.isBackground() == null) : this.hearingAidCompatibilitySupported.equals(that.isBackground())) &&
                ((this.multiSimSupported == null) ? (that.dbmLevel() == null) : this.multiSimSupported.equals(that.dbmLevel())) &&
                (this.smsCapable.equals(that.isValid())) &&
                ((this.voiceCapable == null) ? (that.isIdle() == null) : this.voiceCapable.equals(that.isIdle())) &&
                (this.instances.equals(that.cellRecords()));
    }

    /**
     * Starts at 1, then for each of the sixteen values in a fixed order multiplies by 1000003 and
     * XORs in that value's hash, using 0 for a null optional; int overflow wraps. The first step
     * gives 1 * 1000003 = 1000003 before the XOR with sourceClass.hashCode(). Reordering the steps
     * changes every hash. Two equal objects of this class hash alike because both use the values
     * equals compares.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= sourceClass.hashCode();
        h$ *= 1000003;
        h$ ^= (activeModemCount == null) ? 0 : activeModemCount.hashCode();
        h$ *= 1000003;
        h$ ^= (cardIdForDefaultEuicc == null) ? 0 : cardIdForDefaultEuicc.hashCode();
        h$ *= 1000003;
        h$ ^= dataActivity.hashCode();
        h$ *= 1000003;
        h$ ^= (dataNetworkType == null) ? 0 : dataNetworkType.hashCode();
        h$ *= 1000003;
        h$ ^= dataState.hashCode();
        h$ *= 1000003;
        h$ ^= (preferredOpportunisticDataSubscription == null) ? 0 : preferredOpportunisticDataSubscription.hashCode();
        h$ *= 1000003;
        h$ ^= (simCount == null) ? 0 : simCount.hashCode();
        h$ *= 1000003;
        h$ ^= (supportedModemCount == null) ? 0 : supportedModemCount.hashCode();
        h$ *= 1000003;
        h$ ^= (dataCapable == null) ? 0 : dataCapable.hashCode();
        h$ *= 1000003;
        h$ ^= (dataEnabled == null) ? 0 : dataEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (hearingAidCompatibilitySupported == null) ? 0 : hearingAidCompatibilitySupported.hashCode();
        h$ *= 1000003;
        h$ ^= (multiSimSupported == null) ? 0 : multiSimSupported.hashCode();
        h$ *= 1000003;
        h$ ^= smsCapable.hashCode();
        h$ *= 1000003;
        h$ ^= (voiceCapable == null) ? 0 : voiceCapable.hashCode();
        h$ *= 1000003;
        h$ ^= instances.hashCode();
        return h$;
    }

    /**
     * Labels each value with its field name, not its accessor name, in constructor parameter
     * order. That order puts smsCapable before voiceCapable, although the field declarations list
     * them the other way round.
     */
    @Override
    public String toString() {
        return StringBuilderFactory.create("GlobalTelephonyManagerReport{sourceClass=").append(sourceClass).append(", ")
                .append("activeModemCount=").append(activeModemCount).append(", ")
                .append("cardIdForDefaultEuicc=").append(cardIdForDefaultEuicc).append(", ")
                .append("dataActivity=").append(dataActivity).append(", ")
                .append("dataNetworkType=").append(dataNetworkType).append(", ")
                .append("dataState=").append(dataState).append(", ")
                .append("preferredOpportunisticDataSubscription=").append(preferredOpportunisticDataSubscription).append(", ")
                .append("simCount=").append(simCount).append(", ")
                .append("supportedModemCount=").append(supportedModemCount).append(", ")
                .append("dataCapable=").append(dataCapable).append(", ")
                .append("dataEnabled=").append(dataEnabled).append(", ")
                .append("hearingAidCompatibilitySupported=").append(hearingAidCompatibilitySupported).append(", ")
                .append("multiSimSupported=").append(multiSimSupported).append(", ")
                .append("smsCapable=").append(smsCapable).append(", ")
                .append("voiceCapable=").append(voiceCapable).append(", ")
                .append("instances=").append(instances)
                .append("}")
                .toString();

    }


    /**
     * Carries Gson's SerializedName annotation with the value "class". It returns sourceClass,
     * which is never null once the snapshot is constructed.
     */
    @SerializedName("class")
    @Override
    public String getClassName() {
        return sourceClass;
    }

    /**
     * Accessor names follow TelephonySnapshot rather than the fields: this one returns
     * activeModemCount, and equals relies on the same pairing.
     */
    @Override
    @Nullable
    public Integer sampleCount() {
        return activeModemCount;
    }

    @Override
    @Nullable
    public Integer batteryLevel() {
        return cardIdForDefaultEuicc;
    }

    @Override
    public Integer networkId() {
        return dataActivity;
    }

    @Override
    @Nullable
    public Boolean isLocked() {
        return dataCapable;
    }

    @Override
    @Nullable
    public Boolean isCharging() {
        return dataEnabled;
    }

    @Override
    @Nullable
    public Integer roamingIndex() {
        return dataNetworkType;
    }

    /**
     * Returns the required dataState, which is never null.
     */
    @Override
    public Integer durationMs() {
        return dataState;
    }

    @Override
    @Nullable
    public Boolean isBackground() {
        return hearingAidCompatibilitySupported;
    }

    /**
     * Returns the instances list held by this object, never null but possibly empty.
     */
    @Override
    public List<CellInfoRecord> cellRecords() {
        return instances;
    }

    @Override
    @Nullable
    public Integer dbmLevel() {
        return multiSimSupported;
    }

    @Override
    @Nullable
    public Integer tacCode() {
        return preferredOpportunisticDataSubscription;
    }

    @Override
    @Nullable
    public Integer ciCode() {
        return simCount;
    }

    /**
     * Returns the required smsCapable, which is never null.
     */
    @Override
    public Boolean isValid() {
        return smsCapable;
    }

    @Override
    @Nullable
    public Integer rsrp() {
        return supportedModemCount;
    }

    /**
     * Returns voiceCapable, which is null when the builder's setter was never called or was given
     * null.
     */
    @Override
    @Nullable
    public Boolean isIdle() {
        return voiceCapable;
    }
}
