/*
 * Immutable record of device traffic counters: total and mobile received and transmitted packets
 * and bytes, an optional list of per-interface snapshots, and the class name of the source. Every
 * counter is a nullable Long, so a reading that was not taken stays null instead of becoming zero.
 * The nested builder collects values one setter at a time, and build() creates a
 * TrafficStatsReportValue after checking only that the class name was set. Equality, hashing and
 * toString all cover the same ten fields.
 */
package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Implements the TrafficStatsReport2 getters over final fields that are assigned once in the
 * constructor.
 */
abstract class TrafficStatsReport extends TrafficStatsReport2 {

    TrafficStatsReport(
            String sourceClass,
            @Nullable Long totalRxPackets,
            @Nullable Long totalRxBytes,
            @Nullable Long totalTxPackets,
            @Nullable Long totalTxBytes,
            @Nullable Long mobileRxPackets,
            @Nullable Long mobileRxBytes,
            @Nullable Long mobileTxPackets,
            @Nullable Long mobileTxBytes,
            @Nullable List<TrafficStatsSnapshot> interfaceTrafficStats) {
        // sourceClass is the only required value. Every counter and the interface list may be
        // null.
        if (sourceClass == null) {
            throw new NullPointerException("Null sourceClass");
        }
        this.sourceClass = sourceClass;
        this.totalRxPackets = totalRxPackets;
        this.totalRxBytes = totalRxBytes;
        this.totalTxPackets = totalTxPackets;
        this.totalTxBytes = totalTxBytes;
        this.mobileRxPackets = mobileRxPackets;
        this.mobileRxBytes = mobileRxBytes;
        this.mobileTxPackets = mobileTxPackets;
        this.mobileTxBytes = mobileTxBytes;
        // The list is stored as passed, with no copy. Later changes the caller makes to it show
        // through getInterfaces and affect equality and hashing.
        this.interfaceTrafficStats = interfaceTrafficStats;
    }

    /**
     * Serialized under the key "class", the same key ClassNamed uses, so consumers read the source
     * name from one place.
     */
    @Override
    @SerializedName("class")
    public String getClassName() {
        return sourceClass;
    }

    @Override
    @Nullable
    public Long getTotalRxPackets() {
        return totalRxPackets;
    }

    @Override
    @Nullable
    public Long getTotalRxBytes() {
        return totalRxBytes;
    }

    @Override
    @Nullable
    public Long getTotalTxPackets() {
        return totalTxPackets;
    }

    @Override
    @Nullable
    public Long getTotalTxBytes() {
        return totalTxBytes;
    }

    @Override
    @Nullable
    public Long getMobileRxPackets() {
        return mobileRxPackets;
    }

    @Override
    @Nullable
    public Long getMobileRxBytes() {
        return mobileRxBytes;
    }

    @Override
    @Nullable
    public Long getMobileTxPackets() {
        return mobileTxPackets;
    }

    @Override
    @Nullable
    public Long getMobileTxBytes() {
        return mobileTxBytes;
    }

    /**
     * Returns the stored list itself, or null when no per-interface data was supplied.
     */
    @Override
    @Nullable
    public List<TrafficStatsSnapshot> getInterfaces() {
        return interfaceTrafficStats;
    }

    @Override
    public String toString() {
        return "TrafficStatsReport{"
                + "sourceClass=" + sourceClass
                + ", totalRxPackets=" + totalRxPackets
                + ", totalRxBytes=" + totalRxBytes
                + ", totalTxPackets=" + totalTxPackets
                + ", totalTxBytes=" + totalTxBytes
                + ", mobileRxPackets=" + mobileRxPackets
                + ", mobileRxBytes=" + mobileRxBytes
                + ", mobileTxPackets=" + mobileTxPackets
                + ", mobileTxBytes=" + mobileTxBytes
                + ", interfaceTrafficStats=" + interfaceTrafficStats
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the TrafficStatsReport2 getters, so any implementation with equal
        // values counts as equal.
        if (o instanceof TrafficStatsReport2) {
            TrafficStatsReport2 that = (TrafficStatsReport2) o;
            // Each nullable field matches when both sides are null or equals holds. For example,
            // null against 0L is unequal even though both may mean "no traffic".
            return (this.sourceClass.equals(that.getClassName()))
                    && (this.totalRxPackets == null ? that.getTotalRxPackets() == null : this.totalRxPackets.equals(that.getTotalRxPackets()))
                    && (this.totalRxBytes == null ? that.getTotalRxBytes() == null : this.totalRxBytes.equals(that.getTotalRxBytes()))
                    && (this.totalTxPackets == null ? that.getTotalTxPackets() == null : this.totalTxPackets.equals(that.getTotalTxPackets()))
                    && (this.totalTxBytes == null ? that.getTotalTxBytes() == null : this.totalTxBytes.equals(that.getTotalTxBytes()))
                    && (this.mobileRxPackets == null ? that.getMobileRxPackets() == null : this.mobileRxPackets.equals(that.getMobileRxPackets()))
                    && (this.mobileRxBytes == null ? that.getMobileRxBytes() == null : this.mobileRxBytes.equals(that.getMobileRxBytes()))
                    && (this.mobileTxPackets == null ? that.getMobileTxPackets() == null : this.mobileTxPackets.equals(that.getMobileTxPackets()))
                    && (this.mobileTxBytes == null ? that.getMobileTxBytes() == null : this.mobileTxBytes.equals(that.getMobileTxBytes()))
                    && (this.interfaceTrafficStats == null ? that.getInterfaces() == null : this.interfaceTrafficStats.equals(that.getInterfaces()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs the next field's hash, with a null field
        // contributing 0. A null counter and 0L therefore contribute the same to the hash, and
        // equals still tells them apart.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= sourceClass.hashCode();
        h$ *= 1000003;
        h$ ^= (totalRxPackets == null) ? 0 : totalRxPackets.hashCode();
        h$ *= 1000003;
        h$ ^= (totalRxBytes == null) ? 0 : totalRxBytes.hashCode();
        h$ *= 1000003;
        h$ ^= (totalTxPackets == null) ? 0 : totalTxPackets.hashCode();
        h$ *= 1000003;
        h$ ^= (totalTxBytes == null) ? 0 : totalTxBytes.hashCode();
        h$ *= 1000003;
        h$ ^= (mobileRxPackets == null) ? 0 : mobileRxPackets.hashCode();
        h$ *= 1000003;
        h$ ^= (mobileRxBytes == null) ? 0 : mobileRxBytes.hashCode();
        h$ *= 1000003;
        h$ ^= (mobileTxPackets == null) ? 0 : mobileTxPackets.hashCode();
        h$ *= 1000003;
        h$ ^= (mobileTxBytes == null) ? 0 : mobileTxBytes.hashCode();
        h$ *= 1000003;
        h$ ^= (interfaceTrafficStats == null) ? 0 : interfaceTrafficStats.hashCode();
        return h$;
    }

    /**
     * The fields are declared after the methods but are set once in the constructor and never
     * reassigned.
     */
    private final String sourceClass;

    private final Long totalRxPackets;

    private final Long totalRxBytes;

    private final Long totalTxPackets;

    private final Long totalTxBytes;

    private final Long mobileRxPackets;

    private final Long mobileRxBytes;

    private final Long mobileTxPackets;

    private final Long mobileTxBytes;

    private final List<TrafficStatsSnapshot> interfaceTrafficStats;

    /**
     * Mutable builder that the caller reuses between setter calls. Unset counters and the
     * interface list stay null, and only the class name must be supplied.
     */
    static class TrafficStatsReportBuilder extends TrafficStatsReport2.TrafficStatsReportBuilder {

        /**
         * Named className here but passed as sourceClass. The error messages use "sourceClass" for
         * both.
         */
        private String className;
        private Long totalRxPackets;
        private Long totalRxBytes;
        private Long totalTxPackets;
        private Long totalTxBytes;
        private Long mobileRxPackets;
        private Long mobileRxBytes;
        private Long mobileTxPackets;
        private Long mobileTxBytes;
        private List<TrafficStatsSnapshot> interfaces;

        /**
         * Each nullable setter accepts null, which clears a value set earlier. Each setter returns
         * the builder for chaining.
         */
        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setMobileRxBytes(@Nullable Long value ) {
            mobileRxBytes = value;
            return this;
        }

        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setMobileRxPackets(@Nullable Long value) {
            mobileRxPackets = value;
            return this;
        }

        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setMobileTxBytes(@Nullable Long value) {
            mobileTxBytes = value;
            return this;
        }

        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setMobileTxPackets(@Nullable Long value) {
            mobileTxPackets = value;
            return this;
        }

        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setTotalRxPackets(@Nullable Long value) {
            totalRxPackets = value;
            return this;
        }

        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setTotalRxBytes(@Nullable Long value) {
            totalRxBytes = value;
            return this;
        }

        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setTotalTxPackets(@Nullable Long value) {
            totalTxPackets = value;
            return this;
        }

        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setTotalTxBytes(@Nullable Long value) {
            totalTxBytes = value;
            return this;
        }

        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setInterfaces(@Nullable List<TrafficStatsSnapshot> value) {
            interfaces = value;
            return this;
        }

        /**
         * Rejects null immediately, so a null class name fails here with NullPointerException
         * rather than later in build().
         */
        @Override
        public TrafficStatsReport2.TrafficStatsReportBuilder setClassName(String value) {
            if (value == null) {
                throw new NullPointerException("Null sourceClass");
            }
            className = value;
            return this;
        }

        @Override
        public TrafficStatsReport2 build() {
            // Collects the names of unset required properties into one message. Only the class
            // name is checked, so the only possible message is "Missing required properties:
            // sourceClass".
            String missing = "";
            if (className == null) {
                missing += " sourceClass";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Each call creates a new value from the current builder fields. Values built from the
            // same builder share the same interfaces list reference.
            return new TrafficStatsReportValue(
                    className,
                    totalRxPackets,
                    totalRxBytes,
                    totalTxPackets,
                    totalTxBytes,
                    mobileRxPackets,
                    mobileRxBytes,
                    mobileTxPackets,
                    mobileTxBytes,
                    interfaces);
        }
    }
}
