/*
 * Snapshot of system memory taken from ActivityManager.MemoryInfo: available and total memory, the
 * low-memory threshold and the low-memory flag, plus the MemoryInfo class name. MemoryInfoProvider
 * fills a MemoryInfo through the Context's ActivityManager and copies each field into the builder.
 * Gson serializes the result with MemoryInfoValue's adapter. Unlike the other reports in this
 * package, it does not extend AutoValueBase.
 */
package com.dranenor.speedtestengine.reporting.models;

import android.app.ActivityManager;
import android.content.Context;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * The {@link MemoryInfoReport} provides data about general system memory information.
 */
@AutoValue
public abstract class MemoryInfoReport implements ClassNamed {

    /**
     * In bytes, as ActivityManager.MemoryInfo reports it; the same unit applies to getTotalMem and
     * getThreshold.
     */
    public abstract long getAvailMem();

    /**
     * Copied from MemoryInfo.lowMemory, the platform's flag for the system considering itself low
     * on memory.
     */
    public abstract boolean isLowMemory();

    public abstract long getTotalMem();

    public abstract long getThreshold();

    public static TypeAdapter<MemoryInfoReport> createTypeAdapter(final Gson gson) {
        return new MemoryInfoValue.MemoryInfoTypeAdapter(gson);
    }

    /**
     * Every property is primitive or required, so build() throws unless the class name and all
     * four values are set.
     */
    public static MemoryInfoReportBuilder builder() {
        return new MemoryInfoBase.Builder();
    }

    @AutoValue.Builder
    public abstract static class MemoryInfoReportBuilder extends ClassNamedBuilder<MemoryInfoReportBuilder> {
            public abstract MemoryInfoReport build();

        public abstract MemoryInfoReportBuilder setAvailMem(long value);

        public abstract MemoryInfoReportBuilder setLowMemory(boolean value);

        public abstract MemoryInfoReportBuilder setTotalMem(long value);

        public abstract MemoryInfoReportBuilder setThreshold(long value);

    }

    public static class MemoryInfoProvider {
        private final Context context;

        public MemoryInfoProvider(final android.content.Context context) {
            this.context = context;
        }

        private ActivityManager getActivityManager() {
            // Looked up on every call rather than cached. getSystemService returns Object, which
            // makes the cast necessary.
            return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        public MemoryInfoReport create() {
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // getMemoryInfo fills the passed object in place. Reading its fields before this call
            // would give only the default zeros and false.
            getActivityManager().getMemoryInfo(memoryInfo);

            return MemoryInfoReport.builder()
                   .setClass(memoryInfo.getClass())
                   .setAvailMem(memoryInfo.availMem)
                   .setTotalMem(memoryInfo.totalMem)
                   .setThreshold(memoryInfo.threshold)
                   .setLowMemory(memoryInfo.lowMemory)
                   .build();
        }
    }
}
