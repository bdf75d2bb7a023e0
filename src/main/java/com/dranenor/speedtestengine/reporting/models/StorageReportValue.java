/*
 * Immutable StorageInfo value holding required root and data volume entries plus an optional
 * external storage entry. StorageReportValueBuilder collects the three parts, and build creates
 * the concrete AutoValue_StorageReportValue subclass after rejecting a missing root or data. The
 * constructor checks the same rule again, so no instance holds a null root or data.
 */
package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

abstract class StorageReportValue extends StorageInfo {
    private final StorageVolumeInfo root;
    private final StorageVolumeInfo data;
    private final ExternalStorageInfo external;

    StorageReportValue(
        StorageVolumeInfo root,
        StorageVolumeInfo data,
        @Nullable ExternalStorageInfo external)
    {
        if (root == null) {
            throw new NullPointerException("Null root");
        }
        this.root = root;
        if (data == null) {
            throw new NullPointerException("Null data");
        }
        this.data = data;
        this.external = external;
    }

    @Override
    public StorageVolumeInfo getRootStorage() {
        return root;
    }

    @Override
    public StorageVolumeInfo getDataStorage() {
        return data;
    }

    @Nullable
    @Override
    public ExternalStorageInfo getExternalStorage() {
        return external;
    }

    @Override
    public String toString() {
        return "StorageReport{"
            + "root=" + root + ", "
            + "data=" + data + ", "
            + "external=" + external
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any StorageInfo and compares through its getters; root and data are never null
        // here, so only external needs a null check.
        if (o instanceof StorageInfo) {
            StorageInfo that = (StorageInfo) o;
            return (this.root.equals(that.getRootStorage()))
                && (this.data.equals(that.getDataStorage()))
                && (this.external == null ? that.getExternalStorage() == null : this.external.equals(that.getExternalStorage()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field in the order equals checks them, and a
        // missing external storage contributes 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= root.hashCode();
        h$ *= 1000003;
        h$ ^= data.hashCode();
        h$ *= 1000003;
        h$ ^= (external == null) ? 0 : external.hashCode();
        return h$;
    }

    static class StorageReportValueBuilder extends StorageInfoBuilder {
        private StorageVolumeInfo root;
        private StorageVolumeInfo data;
        private ExternalStorageInfo external;

        StorageReportValueBuilder() {
        }

        /**
         * Null is rejected at once with NullPointerException, so the check in build only catches a
         * setter that was never called.
         */
        @Override
        public StorageInfoBuilder setRootStorage(StorageVolumeInfo root) {
            if (root == null) {
                throw new NullPointerException("Null root");
            }
            this.root = root;
            return this;
        }

        @Override
        public StorageInfoBuilder setDataStorage(StorageVolumeInfo data) {
            if (data == null) {
                throw new NullPointerException("Null data");
            }
            this.data = data;
            return this;
        }

        /**
         * Null is accepted and means the report has no external storage.
         */
        @Override
        public StorageInfoBuilder setExternalStorage(ExternalStorageInfo external) {
            this.external = external;
            return this;
        }

        @Override
        public StorageInfo build() {
            // For example, calling build on a fresh builder throws IllegalStateException with
            // "Missing required properties: root data".
            if ((this.root == null)
                || (this.data == null))
            {
                StringBuilder missing = new StringBuilder();
                if (this.root == null) {
                    missing.append(" root");
                }
                if (this.data == null) {
                    missing.append(" data");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_StorageReportValue(
                this.root,
                this.data,
                this.external);
        }
    }
}
