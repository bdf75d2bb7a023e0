/*
 * Wraps a MemoryInfoReport as the single property of an outer memory report. MemoryReportFactory
 * asks its MemoryInfoProvider for a new snapshot on each create call and wraps it, so every report
 * reflects memory at the moment it was built.
 */
package com.dranenor.speedtestengine.reporting.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import app.core.AutoValueBase;

/**
 * The {@link MemoryReport} provides data about general system memory information.
 */
@AutoValue
public abstract class MemoryReport extends AutoValueBase {

    public abstract MemoryInfoReport getMemory();

    public static TypeAdapter<MemoryReport> createTypeAdapter(final Gson gson) {
        return new ActivityManagerReportImpl.Adapter(gson);
    }

    public static MemoryReportBuilder builder() {
        return new ActivityManagerReportValue.ActivityManagerReportBuilder();
    }

    @AutoValue.Builder
    public abstract static class MemoryReportBuilder {
            public abstract MemoryReport build();

        /**
         * Required and non-null. The AutoValue builder rejects null, and build() fails if this
         * setter was never called.
         */
        public abstract MemoryReportBuilder setMemory(MemoryInfoReport value);

    }

    public static class MemoryReportFactory {
        private final MemoryInfoReport.MemoryInfoProvider memoryInfoProvider;

        public MemoryReportFactory(final MemoryInfoReport.MemoryInfoProvider memoryInfoProvider) {
            this.memoryInfoProvider = memoryInfoProvider;
        }

        /**
         * Each call queries ActivityManager anew, so two reports built in sequence can hold
         * different values.
         */
        public MemoryReport create() {
            return MemoryReport.builder()
                   .setMemory(memoryInfoProvider.create())
                   .build();
        }
    }
}
