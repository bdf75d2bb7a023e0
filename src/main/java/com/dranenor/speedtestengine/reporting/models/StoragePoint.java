/*
 * Holds one storage volume's uuid and total byte count, both nullable, with value-style equality,
 * hashing and text form. Its nested builder collects the two fields and passes them to
 * StoragePointValue.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.StringBuilderFactory;

import androidx.annotation.Nullable;

import com.dranenor.speedtestengine.reporting.models.StorageInfo.StorageVolumeInfo;
import com.dranenor.speedtestengine.reporting.models.StorageInfo.StorageVolumeInfo.StorageVolumeInfoBuilder;

abstract class StoragePoint extends StorageVolumeInfo {

    private final String uuid;
    private final Long totalBytes;

    StoragePoint(@Nullable String uuid, @Nullable Long totalBytes) {
        this.uuid = uuid;
        this.totalBytes = totalBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any StorageVolumeInfo, not only this class, whose uuid and total bytes are
        // equal; two nulls count as equal.
        if (o instanceof StorageVolumeInfo) {
            StorageVolumeInfo that = (StorageVolumeInfo) o;
            return (uuid == null ? that.getUuid() == null : uuid.equals(that.getUuid()))
                    && (totalBytes == null ? that.getTotalBytes() == null : totalBytes.equals(that.getTotalBytes()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0. With both fields null the result is (0 ^ 1000003) * 1000003,
        // which overflows int to -721379959.
        int h = ((uuid == null ? 0 : uuid.hashCode()) ^ 1000003) * 1000003;
        return h ^ (totalBytes != null ? totalBytes.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringBuilderFactory.create("StoragePoint{uuid=").append(uuid).append(", totalBytes=").append(totalBytes)
                .append("}").toString();
    }

    /**
     * Setters overwrite the field and return this. Fields never set stay null, and build() does no
     * checks.
     */
    static class StoragePointBuilder extends StorageVolumeInfoBuilder {

        private String uuid;
        private Long totalBytes;

        @Override
        public StorageVolumeInfoBuilder setTotalBytes(@Nullable Long bytes) {
            totalBytes = bytes;
            return this;
        }

        @Override
        public StorageVolumeInfoBuilder setUuid(String uuid) {
             this.uuid = uuid;
             return this;
        }

        @Override
        public StorageVolumeInfo build() {
            return new StoragePointValue(uuid, totalBytes);
        }
    }

    @Override
    @Nullable
    public String getUuid() {
        return uuid;
    }

    @Override
    @Nullable
    public Long getTotalBytes() {
        return totalBytes;
    }
}
