/*
 * Captures device storage into an immutable report that can be serialized to JSON: the data
 * partition, the root filesystem, and external storage when it is mounted.
 * StorageInfoProvider.collect reads each volume, filling the total size from StatFs. For the data
 * and external volumes it also reads a UUID from StorageManager on releases newer than O. Failures
 * do not abort collection: unreadable stats become a total of -1 and are reported, an unknown UUID
 * stays null, and external storage is left null when it is unmounted or its state cannot be read.
 * The shared setter interface lets one fill routine serve both volume builder types.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;
import app.core.ErrorReporter;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import timber.log.Timber;

@AutoValue
public abstract class StorageInfo extends AutoValueBase {
    public static StorageInfoBuilder builder() {
        return new StorageReportValue.StorageReportValueBuilder();
    }

    public static TypeAdapter<StorageInfo> typeAdapter(Gson gson) {
        return new AutoValue_StorageReportValue.GsonTypeAdapter(gson);
    }

    /**
     * Data and root volumes are required properties; collect always supplies both, so build does
     * not fail on them.
     */
    public abstract StorageVolumeInfo getDataStorage();

    public abstract StorageVolumeInfo getRootStorage();

    @Nullable
    public abstract ExternalStorageInfo getExternalStorage();

    @AutoValue.Builder
    public static abstract class StorageInfoBuilder {
        public abstract StorageInfoBuilder setExternalStorage(
                ExternalStorageInfo info);

        public abstract StorageInfoBuilder setDataStorage(
                StorageVolumeInfo info);

        public abstract StorageInfoBuilder setRootStorage(
                StorageVolumeInfo info);

        public abstract StorageInfo build();
    }

    @AutoValue
    public abstract static class StorageVolumeInfo extends AutoValueBase
            implements StorageVolumeStats {

        public static StorageVolumeInfoBuilder builder() {
            return new StoragePoint.StoragePointBuilder();
        }

        public static TypeAdapter<StorageVolumeInfo> typeAdapter(Gson gson) {
            return new StoragePointValue.GsonTypeAdapter(gson);
        }

        @AutoValue.Builder
        public abstract static class StorageVolumeInfoBuilder
                implements StorageVolumeStats.StorageVolumeStatsSetter<StorageVolumeInfoBuilder> {

            public abstract StorageVolumeInfo build();
        }
    }

    @AutoValue
    public abstract static class ExternalStorageInfo extends AutoValueBase
            implements StorageVolumeStats {

        public static ExternalStorageInfoBuilder builder() {
            return new ExternalStoragePointValue.ExternalStoragePointBuilder();
        }

        public abstract boolean isEmulated();

        public abstract boolean isRemovable();

        public static TypeAdapter<ExternalStorageInfo> typeAdapter(Gson gson) {
            return new AutoValue_ExternalStoragePointValue.GsonTypeAdapter(gson);
        }

        @AutoValue.Builder
        public static abstract class ExternalStorageInfoBuilder implements
                StorageVolumeStats
                        .StorageVolumeStatsSetter<ExternalStorageInfoBuilder> {

            public abstract ExternalStorageInfo build();

            public abstract ExternalStorageInfoBuilder setEmulated(boolean emulated);

            public abstract ExternalStorageInfoBuilder setRemovable(boolean removable);
        }
    }

    public interface StorageVolumeStats {
        /**
         * total volume value in bytes
         */
        @Nullable
        Long getTotalBytes();

        /**
         * Storage path UUID value
         */
        @Nullable
        String getUuid();

        /**
         * A self-typed setter contract: each setter returns the concrete builder B. This lets
         * fillStats set the shared fields through the interface, while callers keep chaining
         * type-specific setters.
         */
        interface StorageVolumeStatsSetter<B extends StorageVolumeStatsSetter> {
            B setTotalBytes(@Nullable Long value);

            B setUuid(String value);
        }
    }

    public static class StorageInfoProvider {
        private final Context context;

        public StorageInfoProvider(Context context) {
            this.context = context;
        }

        /**
         * Reads the data, root and external volumes in that order. The only failures caught are
         * the StatFs, UUID-lookup and mount-state ones inside the helpers, which become
         * placeholder values instead of propagating.
         */
        public StorageInfo collect() {
            return StorageInfo.builder()
                    .setDataStorage(readDataStorage())
                    .setRootStorage(readRootStorage())
                    .setExternalStorage(readExternalStorage())
                    .build();
        }

        @Nullable
        private ExternalStorageInfo readExternalStorage() {
            if (!isExternalStorageMounted()) {
                return null;
            }

            // The mount state was checked just above. The emulated and removable flags come from
            // Environment's queries on the primary external storage, which is the same directory
            // read here.
            final File extDir = Environment.getExternalStorageDirectory();
            ExternalStorageInfo.ExternalStorageInfoBuilder builder =
                    ExternalStorageInfo.builder();

            builder.setUuid(getUuid(extDir));

            fillStats(builder, extDir);

            builder.setEmulated(Environment.isExternalStorageEmulated());
            builder.setRemovable(Environment.isExternalStorageRemovable());

            return builder.build();
        }

        private StorageVolumeInfo readRootStorage() {
            // The root volume gets no UUID lookup, so its uuid stays null; only the total size is
            // filled.
            final File dir = new File("/");

            StorageVolumeInfo.StorageVolumeInfoBuilder builder =
                    StorageVolumeInfo.builder();

            fillStats(builder, dir);

            return builder.build();
        }

        private StorageVolumeInfo readDataStorage() {
            final File dataDir = Environment.getDataDirectory();

            final StorageVolumeInfo.StorageVolumeInfoBuilder builder =
                    StorageVolumeInfo.builder();

            builder.setUuid(getUuid(dataDir));

            fillStats(builder, dataDir);

            return builder.build();
        }

        /**
         * Takes the raw setter type so that it accepts both volume builders. If StatFs fails for
         * the path, a report is sent that includes whether the path exists and whether it can be
         * read or written, and the total falls back to -1.
         */
        private void fillStats(StorageVolumeStats.StorageVolumeStatsSetter builder, File path) {
            try {
                StatFs statFs = new StatFs(path.getAbsolutePath());
                builder.setTotalBytes(statFs.getTotalBytes());
            } catch (Exception e) {
                String debugData = "";
                if (path != null) {
                    debugData = "; exists = " + path.exists()
                            + "; canRead = " + path.canRead()
                            + "; canWrite = " + path.canWrite();
                }
                ErrorReporter.report(new Exception("Cannot get stats of path: " +
                        path + debugData, e));

                // send unknown size if error
                builder.setTotalBytes(-1L);
            }
        }

        /**
         * Can return null
         *
         * @return a nullable value
         */
        @Nullable
        private String getUuid(File dataDir) {
            // The lookup runs only on releases newer than O; on O and earlier the UUID is always
            // null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                try {
                    // An IOException is logged and yields null. A RuntimeException gets one
                    // attempt to recover the value from its cause chain before falling back to
                    // null.
                    return getStorageManager().getUuidForPath(dataDir).toString();
                } catch (IOException ex) {
                    Timber.e(ex);
                } catch (RuntimeException e) {
                    String uuid = parseUuidFromError(e);
                    if (uuid != null) {
                        return uuid;
                    }
                }
            }

            return null;
        }

        /**
         * Reports the exception on every call, whatever its shape. A value is returned only when
         * the direct cause is an InvocationTargetException wrapping the IllegalArgumentException.
         * The prefix is 21 characters long, so substring(21, 30) yields the nine characters
         * immediately after it. Shorter messages, or any other chain, give null.
         */
        @Nullable
        @VisibleForTesting
        static String parseUuidFromError(@NonNull RuntimeException e) {
            // The cause chain may hold an IllegalArgumentException whose message
            // starts with "Invalid UUID string: " followed by the raw value.

            ErrorReporter.report(e);

            Throwable cause;

            cause = e.getCause();
            // Only one level of InvocationTargetException is unwrapped; deeper or differently
            // wrapped causes are not searched.
            if (cause instanceof InvocationTargetException) {
                cause = cause.getCause();
                if (cause instanceof IllegalArgumentException) {
                    String msg = cause.getMessage();

                    if (msg != null
                            && msg.startsWith("Invalid UUID string: ")
                            && msg.length() >= 30) {
                        // Ensure the Invalid UUID string : [val]
                        // and ensure the end offset won't overrun
                        return msg.substring(21, 30);
                    }
                }
            }

            return null;
        }

        private boolean isExternalStorageMounted() {
            try {
                String state = Environment.getExternalStorageState();
                // Read-only mounts count as mounted, so stats and flags are still collected for
                // them.
                return Environment.MEDIA_MOUNTED.equals(state) ||
                        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
            } catch (Exception e) {
                ErrorReporter.report(e);
                return false;
            }
        }

        private StorageManager getStorageManager() {
            // Resolved from the constructor's context on each getUuid attempt rather than cached.
            return (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        }
    }
}
