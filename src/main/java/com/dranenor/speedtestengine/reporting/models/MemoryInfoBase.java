package com.dranenor.speedtestengine.reporting.models;

/**
 * The value class and builder of {@link MemoryInfoReport}, in the form AutoValue generates;
 * {@link MemoryInfoValue} adds its Gson type adapter.
 */
abstract class MemoryInfoBase extends MemoryInfoReport {
    private final String className;
    private final long availMem;
    private final long threshold;
    private final long totalMem;
    private final boolean lowMemory;

    MemoryInfoBase(String className, long availMem, long threshold, long totalMem, boolean lowMemory) {
        if (className == null) {
            throw new NullPointerException("Null className");
        }
        this.className = className;
        this.availMem = availMem;
        this.threshold = threshold;
        this.totalMem = totalMem;
        this.lowMemory = lowMemory;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public long getAvailMem() {
        return availMem;
    }

    @Override
    public long getThreshold() {
        return threshold;
    }

    @Override
    public long getTotalMem() {
        return totalMem;
    }

    @Override
    public boolean isLowMemory() {
        return lowMemory;
    }

    @Override
    public String toString() {
        return "MemoryInfoReport{className=" + className + ", availMem=" + availMem + ", threshold="
                + threshold + ", totalMem=" + totalMem + ", lowMemory=" + lowMemory + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MemoryInfoReport) {
            MemoryInfoReport that = (MemoryInfoReport) o;
            return className.equals(that.getClassName()) && availMem == that.getAvailMem()
                    && threshold == that.getThreshold() && totalMem == that.getTotalMem()
                    && lowMemory == that.isLowMemory();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h = (h * 1000003) ^ className.hashCode();
        h = (h * 1000003) ^ (int) ((availMem >>> 32) ^ availMem);
        h = (h * 1000003) ^ (int) ((threshold >>> 32) ^ threshold);
        h = (h * 1000003) ^ (int) ((totalMem >>> 32) ^ totalMem);
        h = (h * 1000003) ^ (lowMemory ? 1231 : 1237);
        return h;
    }

    static final class Builder extends MemoryInfoReport.MemoryInfoReportBuilder {
        private String className;
        private Long availMem;
        private Long threshold;
        private Long totalMem;
        private Boolean lowMemory;

        Builder() {
        }

        @Override
        public MemoryInfoReport.MemoryInfoReportBuilder setClassName(String className) {
            this.className = className;
            return this;
        }

        @Override
        public MemoryInfoReport.MemoryInfoReportBuilder setAvailMem(long availMem) {
            this.availMem = availMem;
            return this;
        }

        @Override
        public MemoryInfoReport.MemoryInfoReportBuilder setThreshold(long threshold) {
            this.threshold = threshold;
            return this;
        }

        @Override
        public MemoryInfoReport.MemoryInfoReportBuilder setTotalMem(long totalMem) {
            this.totalMem = totalMem;
            return this;
        }

        @Override
        public MemoryInfoReport.MemoryInfoReportBuilder setLowMemory(boolean lowMemory) {
            this.lowMemory = lowMemory;
            return this;
        }

        @Override
        public MemoryInfoReport build() {
            String missing = "";
            if (className == null) {
                missing += " className";
            }
            if (availMem == null) {
                missing += " availMem";
            }
            if (threshold == null) {
                missing += " threshold";
            }
            if (totalMem == null) {
                missing += " totalMem";
            }
            if (lowMemory == null) {
                missing += " lowMemory";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new MemoryInfoValue(className, availMem, threshold, totalMem, lowMemory);
        }
    }
}
