/*
 * Immutable memory report that wraps a single non-null MemoryInfoReport, with a builder that
 * collects that value and produces the concrete report. Equality, hashing and text output all come
 * from the wrapped memory info alone.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringBuilderFactory;

abstract class ActivityManagerReportValue extends MemoryReport {

    /**
     * Rejecting null here lets getMemory, equals and hashCode use the field without checks.
     */
    ActivityManagerReportValue(MemoryInfoReport memoryInfo) {
        if (memoryInfo == null) {
            throw new NullPointerException("Null memoryInfo");
        } else {
            this.memoryInfo = memoryInfo;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Accepts any MemoryReport, not only this class, and compares just the memory info
            // returned by getMemory.
            if (o instanceof MemoryReport) {
                MemoryReport that = (MemoryReport) o;
                return this.memoryInfo.equals(that.getMemory());
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Starts from 1 times 1000003 and XORs in the memory info hash, so two reports with equal
        // memory info get the same hash.
        h = h * 1000003;
        h = h ^ this.memoryInfo.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return StringBuilderFactory.create("ActivityManagerReport{memoryInfo=").append(this.memoryInfo).append("}").toString();
    }

    @Override
    public MemoryInfoReport getMemory() {
        return this.memoryInfo;
    }

    private final MemoryInfoReport memoryInfo;

    static class ActivityManagerReportBuilder extends MemoryReport.MemoryReportBuilder {

        public ActivityManagerReportBuilder() {
        }

        @Override
        public MemoryReport.MemoryReportBuilder setMemory(MemoryInfoReport memoryInfo) {
            // Null is refused when the value is set; a builder that was never given a value is
            // caught later, in build.
            if (memoryInfo == null) {
                throw new NullPointerException("Null memoryInfo");
            } else {
                this.memoryInfo = memoryInfo;
                return this;
            }
        }

        @Override
        public MemoryReport build() {
            MemoryInfoReport memoryInfo = this.memoryInfo;

            // The field stays null until setMemory succeeds, so this branch reports the missing
            // property by name.
            if (!(memoryInfo == null)) {
                return new ActivityManagerReportImpl(memoryInfo);
            } else {
                throw new IllegalStateException(
                        new StringBuilder().append("Missing required properties:").append(
                        " memoryInfo")
                                .toString());
            }
        }

        private MemoryInfoReport memoryInfo;

    }

}
