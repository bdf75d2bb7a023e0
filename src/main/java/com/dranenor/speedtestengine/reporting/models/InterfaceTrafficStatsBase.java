package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Value base of TrafficStatsSnapshot in the form the AutoValue processor generates; InterfaceTrafficStatsValue adds its Gson adapter.
 */
abstract class InterfaceTrafficStatsBase extends TrafficStatsSnapshot {
    private final String className;
    private final String name;
    @Nullable private final Long rxPackets;
    @Nullable private final Long txPackets;
    @Nullable private final Long rxBytes;
    @Nullable private final Long txBytes;

    InterfaceTrafficStatsBase(String className, String name, @Nullable Long rxPackets, @Nullable Long txPackets, @Nullable Long rxBytes, @Nullable Long txBytes) {
        if (className == null) {
            throw new NullPointerException("Null className");
        }
        this.className = className;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.rxPackets = rxPackets;
        this.txPackets = txPackets;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    @Nullable public Long getRxPackets() {
        return rxPackets;
    }

    @Override
    @Nullable public Long getTxPackets() {
        return txPackets;
    }

    @Override
    @Nullable public Long getRxBytes() {
        return rxBytes;
    }

    @Override
    @Nullable public Long getTxBytes() {
        return txBytes;
    }

    @Override
    public String toString() {
        return "TrafficStatsSnapshot{" + "className=" + className + ", name=" + name + ", rxPackets=" + rxPackets + ", txPackets=" + txPackets + ", rxBytes=" + rxBytes + ", txBytes=" + txBytes + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TrafficStatsSnapshot)) {
            return false;
        }
        TrafficStatsSnapshot that = (TrafficStatsSnapshot) o;
        return Objects.equals(className, that.getClassName()) && Objects.equals(name, that.getName()) && Objects.equals(rxPackets, that.getRxPackets()) && Objects.equals(txPackets, that.getTxPackets()) && Objects.equals(rxBytes, that.getRxBytes()) && Objects.equals(txBytes, that.getTxBytes());
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, name, rxPackets, txPackets, rxBytes, txBytes);
    }

    static final class InterfaceTrafficStatsBaseBuilder extends TrafficStatsSnapshot.TrafficStatsSnapshotBuilder {
        private String className;
        private String name;
        private Long rxPackets;
        private Long txPackets;
        private Long rxBytes;
        private Long txBytes;

        InterfaceTrafficStatsBaseBuilder() {
        }

        @Override
        public TrafficStatsSnapshot.TrafficStatsSnapshotBuilder setClassName(String className) {
            this.className = className;
            return this;
        }

        @Override
        public TrafficStatsSnapshot.TrafficStatsSnapshotBuilder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public TrafficStatsSnapshot.TrafficStatsSnapshotBuilder setRxPackets(@Nullable Long rxPackets) {
            this.rxPackets = rxPackets;
            return this;
        }

        @Override
        public TrafficStatsSnapshot.TrafficStatsSnapshotBuilder setTxPackets(@Nullable Long txPackets) {
            this.txPackets = txPackets;
            return this;
        }

        @Override
        public TrafficStatsSnapshot.TrafficStatsSnapshotBuilder setRxBytes(@Nullable Long rxBytes) {
            this.rxBytes = rxBytes;
            return this;
        }

        @Override
        public TrafficStatsSnapshot.TrafficStatsSnapshotBuilder setTxBytes(@Nullable Long txBytes) {
            this.txBytes = txBytes;
            return this;
        }

        @Override
        public TrafficStatsSnapshot build() {
            String missing = "";
            if (this.className == null) {
                missing += " className";
            }
            if (this.name == null) {
                missing += " name";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new InterfaceTrafficStatsValue(className, name, rxPackets, txPackets, rxBytes, txBytes);
        }
    }
}
