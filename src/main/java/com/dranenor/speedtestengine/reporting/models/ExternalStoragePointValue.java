/*
 * Holds one external storage point as an immutable StorageInfo.ExternalStorageInfo, with equality
 * and hashing in the AutoValue style. ExternalStoragePointBuilder collects the fields, checks that
 * both flags were set, and creates the concrete AutoValue_ExternalStoragePointValue subclass; this
 * class itself is abstract and package-private.
 */
package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

abstract class ExternalStoragePointValue extends StorageInfo.ExternalStorageInfo {
    /**
     * UUID and total size may be null, while the two flags are always present because build
     * rejects them when unset.
     */
    private final @Nullable String uuid;
    private final @Nullable Long totalBytes;
    private final boolean emulated;
    private final boolean removable;

    ExternalStoragePointValue(
        @Nullable String uuid,
        @Nullable Long totalBytes,
        boolean emulated,
        boolean removable)
    {
        this.uuid = uuid;
        this.totalBytes = totalBytes;
        this.emulated = emulated;
        this.removable = removable;
    }

    @Nullable
    @Override
    public String getUuid() {
        return uuid;
    }

    @Nullable
    @Override
    public Long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public boolean isEmulated() {
        return emulated;
    }

    @Override
    public boolean isRemovable() {
        return removable;
    }

    @Override
    public String toString() {
        return "ExternalStoragePoint{"
            + "uuid=" + uuid + ", "
            + "totalBytes=" + totalBytes + ", "
            + "isEmulated=" + emulated + ", "
            + "isRemovable=" + removable
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any ExternalStorageInfo through its getters, not just this class, so
        // another implementation with equal UUID, size and flags counts as equal.
        if (o instanceof StorageInfo.ExternalStorageInfo) {
            StorageInfo.ExternalStorageInfo that = (StorageInfo.ExternalStorageInfo) o;
            return (this.uuid == null ? that.getUuid() == null : this.uuid.equals(that.getUuid()))
                && (this.totalBytes == null ? that.getTotalBytes() == null : this.totalBytes.equals(that.getTotalBytes()))
                && (this.emulated == that.isEmulated())
                && (this.removable == that.isRemovable());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field in the order equals checks them. Null
        // fields contribute 0, and booleans use 1231 for true and 1237 for false, the same values
        // as Boolean.hashCode.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (uuid == null) ? 0 : uuid.hashCode();
        h$ *= 1000003;
        h$ ^= (totalBytes == null) ? 0 : totalBytes.hashCode();
        h$ *= 1000003;
        h$ ^= emulated ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= removable ? 1231 : 1237;
        return h$;
    }

    static class ExternalStoragePointBuilder extends ExternalStorageInfoBuilder {
        private String uuid;
        private Long totalBytes;
        /**
         * Boxed so that an unset flag is null and build can report it; the setters take
         * primitives, so they never store null.
         */
        private Boolean emulated;
        private Boolean removable;

        ExternalStoragePointBuilder() {
        }

        @Override
        public ExternalStorageInfoBuilder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public ExternalStorageInfoBuilder setTotalBytes(@Nullable Long totalBytes) {
            this.totalBytes = totalBytes;
            return this;
        }

        @Override
        public ExternalStorageInfoBuilder setEmulated(boolean emulated) {
            this.emulated = emulated;
            return this;
        }

        @Override
        public ExternalStorageInfoBuilder setRemovable(boolean removable) {
            this.removable = removable;
            return this;
        }

        @Override
        public StorageInfo.ExternalStorageInfo build() {
            // For example, setting only setEmulated(true) and calling build throws
            // IllegalStateException with "Missing required properties: isRemovable"; uuid and
            // totalBytes may stay unset.
            if ((this.emulated == null)
                || (this.removable == null))
            {
                StringBuilder missing = new StringBuilder();
                if (this.emulated == null) {
                    missing.append(" isEmulated");
                }
                if (this.removable == null) {
                    missing.append(" isRemovable");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_ExternalStoragePointValue(
                this.uuid,
                this.totalBytes,
                this.emulated,
                this.removable);
        }
    }
}
