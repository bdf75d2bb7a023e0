/*
 * Gathers a snapshot of device, build, telephony, security, display, storage, locale and input
 * details into an immutable AutoValue DeviceInfo that Gson can serialize. The static create picks
 * a collector by the running SDK level. The collector's create(deny) fills a DeviceInfoBuilder
 * step by step, asking the ReportDenyList about each privacy-sensitive field and setting null when
 * its key is denied. The API 26 collector also reads IMEI and MEID in the telephony step. Each
 * create call draws a fresh random uuid, so two snapshots of the same device still differ in uuid.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AndroidIdDataSource;
import app.core.AndroidIdDataSourceImpl;
import app.core.AutoValueBase;
import app.core.DeviceBuildInfo;
import app.core.DeviceIdManager;
import app.core.DeviceIdProvider;
import app.core.InputDeviceProvider;
import app.core.KeyguardSecurityChecker;
import app.core.PermissionChecker;
import app.core.PermissionSource;
import app.core.RootDetector;
import app.core.SdkVersion;
import app.core.TelephonyManagerSource;

import com.dranenor.speedtestengine.reporting.ReportDenyList;
import com.dranenor.speedtestengine.reporting.models.LocaleSettings.LocaleSettingsProvider;
import com.dranenor.speedtestengine.reporting.models.StorageInfo.StorageInfoProvider;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.UUID;

/**
 * Nullable properties may stay unset and then read as null. Every other property must be set
 * before build(), and AutoValue's generated builder throws if one is missing.
 */
@AutoValue
abstract public class DeviceInfo extends AutoValueBase {

    @Nullable
    public abstract String deviceId();

    public abstract String uuid();

    @Nullable
    public abstract Integer phoneType();

    @Nullable
    public abstract String androidId();

    public abstract String brand();

    public abstract String device();

    public abstract String fingerprint();

    public abstract String model();

    public abstract String hardware();

    /**
     * Filled from timeProvider.getTime() on each collection.
     */
    public abstract String time();

    public abstract int sdkVersion();

    public abstract String manufacturer();

    @Nullable
    public abstract String imei();

    @Nullable
    public abstract String meid();

    public abstract String product();

    @Nullable
    public abstract String radioVersion();

    public abstract boolean rooted();

    public abstract String osName();

    @Nullable
    public abstract String odmSku();

    @Nullable
    public abstract String sku();

    @Nullable
    public abstract String socManufacturer();

    @Nullable
    public abstract String socModel();

    public abstract String releaseVersion();

    @Nullable
    public abstract Integer previewSdk();

    public abstract String buildId();

    @Nullable
    public abstract String deviceIdFallback();

    @Nullable
    public abstract Boolean deviceSecure();

    @Nullable
    public abstract Boolean keyguardSecure();

    @Nullable
    public abstract DisplaysInfo displays();

    @Nullable
    public abstract StorageInfo storage();

    @Nullable
    public abstract Boolean inputDeviceVirtual();

    @Nullable
    public abstract Boolean usingUiAutomation();

    @Nullable
    public abstract Long touchDurationMillis();

    public abstract LocaleSettings locale();

    /**
     * Returns a builder pre-filled with this instance's values, for making a copy with a few
     * fields changed.
     */
    public abstract DeviceInfoBuilder toBuilder();

    /**
     * Returns the generated Gson adapter, which Gson needs to read and write this abstract type.
     */
    public static TypeAdapter<DeviceInfo> typeAdapter(Gson gson) {
        return new AutoValue_DeviceInfo.GsonTypeAdapter(gson);
    }

    /**
     * Starts an empty builder; the collectors use it to assemble each snapshot.
     */
    public static DeviceInfoBuilder builder() {
        return new AutoValue_DeviceInfo.Builder();
    }

    public static DeviceInfoFactory create(
            Context context,
            PermissionSource permissionChecker,
            AndroidIdDataSource androidId,
            KeyguardManager keyguardManager,
            StorageInfoProvider storageCollector,
            RootDetector rootDetector,
            DeviceIdProvider deviceId,
            DeviceBuildInfo buildInfo,
            DeviceIdManager timeProvider,
            LocaleSettingsProvider localeSettingsProvider,
            InputDeviceProvider inputDeviceProvider) {
        // Devices at Android O (API 26) or newer get the collector that also reads IMEI and MEID;
        // older ones get the base collector. Both receive the same eleven dependencies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new DeviceInfoCollectorApi26(
                    context,
                    permissionChecker,
                    androidId,
                    keyguardManager,
                    storageCollector,
                    rootDetector,
                    deviceId,
                    buildInfo,
                    timeProvider,
                    localeSettingsProvider,
                    inputDeviceProvider);
        } else {
            return new DeviceInfoCollector(
                    context,
                    permissionChecker,
                    androidId,
                    keyguardManager,
                    storageCollector,
                    rootDetector,
                    deviceId,
                    buildInfo,
                    timeProvider,
                    localeSettingsProvider,
                    inputDeviceProvider);
        }
    }

    /**
     * Single-method factory, so callers can build a snapshot for a given deny list without knowing
     * which collector was chosen.
     */
    public interface DeviceInfoFactory {
        @NonNull
        DeviceInfo create(@NonNull ReportDenyList deny);
    }

    /**
     * Base collector. It holds its dependencies in final fields and keeps no other state, so one
     * instance can build many snapshots.
     */
    @AnyThread
    static public class DeviceInfoCollector implements DeviceInfoFactory {

        /**
         * Protected so subclasses can read them.
         */
        protected final Context context;
        /**
         * Must be a PermissionChecker: telephonyManager() casts it to that type, and any other
         * PermissionSource implementation makes the cast throw ClassCastException.
         */
        protected final PermissionSource permissionChecker;
        protected final KeyguardManager keyguardManager;
        /**
         * Must be an AndroidIdDataSourceImpl: create casts it to that type whenever the
         * "androidId" key is allowed, and any other implementation throws ClassCastException
         * there.
         */
        private final AndroidIdDataSource androidId;
        private final StorageInfoProvider storageCollector;
        private final RootDetector rootDetector;
        private final DeviceIdProvider deviceId;
        private final DeviceBuildInfo buildInfo;
        private final DeviceIdManager timeProvider;
        private final LocaleSettingsProvider localeSettingsProvider;
        private final InputDeviceProvider inputDeviceProvider;

        public DeviceInfoCollector(
                Context context,
                PermissionSource permissionChecker,
                AndroidIdDataSource androidId,
                KeyguardManager keyguardManager,
                StorageInfoProvider storageCollector,
                RootDetector rootDetector,
                DeviceIdProvider deviceId,
                DeviceBuildInfo buildInfo,
                DeviceIdManager timeProvider,
                LocaleSettingsProvider localeSettingsProvider,
                InputDeviceProvider inputDeviceProvider) {
            this.context = context;
            this.permissionChecker = permissionChecker;
            this.androidId = androidId;
            this.keyguardManager = keyguardManager;
            this.storageCollector = storageCollector;
            this.rootDetector = rootDetector;
            this.deviceId = deviceId;
            this.buildInfo = buildInfo;
            this.timeProvider = timeProvider;
            this.localeSettingsProvider = localeSettingsProvider;
            this.inputDeviceProvider = inputDeviceProvider;
        }

        /**
         * Sets every required property and each allowed optional one, then builds. A denied key
         * yields an explicit null. Telephony fields are not set at all when no usable telephony
         * manager exists, so they also read as null.
         */
        @NonNull
        @Override
        public DeviceInfo create(@NonNull ReportDenyList deny) {

            // Deny-listed pieces of info are guarded with the pattern:
            //
            //   builder.set*(deny.isFieldAllowed(<filter key>) ? <collected info> : null)
            DeviceInfoBuilder builder = builder()
                    .setUuid(UUID.randomUUID().toString())
                    .setTime(timeProvider.getTime());

            // The "deviceId" key also guards deviceIdFallback in addTelephonyInfo, so denying it
            // clears both.
            builder.setDeviceId(deny.isFieldAllowed("deviceId") ? deviceId.getDeviceId() : null);
            builder.setAndroidId(deny.isFieldAllowed("androidId")
                    ? ((AndroidIdDataSourceImpl) androidId).getAndroidId(context) : null);

            // May return without setting anything; telephonyManager() decides when.
            addTelephonyInfo(builder, deny);

            addSecurityInfo(builder, deny);

            // Storage is collected only when allowed, so the provider is not queried for denied
            // reports.
            builder.setStorage(deny.isFieldAllowed("storage") ? storageCollector.collect() : null);

            // The display service is looked up only when allowed; fromManager then lists every
            // display the manager reports.
            if (deny.isFieldAllowed("displayManager")) {
                DisplayManager displayManager =
                        (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                builder.setDisplays(DisplaysInfo.fromManager(displayManager));
            } else {
                builder.setDisplays(null);
            }

            // Locale, root status, build details and the input-device values below are not checked
            // against the deny list.
            builder.setLocale(localeSettingsProvider.createSettings());

            // rooted is a primitive property, so this call is needed on every path for build() to
            // succeed.
            addRootInfo(builder);

            addBuildInfo(builder);

            // The three input-device values are read by separate calls on the same provider; any
            // of them may be null.
            builder.setInputDeviceVirtual(inputDeviceProvider.isInputDeviceVirtual());
            builder.setUsingUiAutomation(inputDeviceProvider.isUsingUiAutomation());
            builder.setTouchDurationMillis(inputDeviceProvider.touchDurationMillis());

            // Throws if a required property such as brand or locale was left unset.
            return builder.build();
        }

        @SuppressLint({"MissingPermission", "HardwareIds"})
        @CallSuper
        protected void addTelephonyInfo(DeviceInfoBuilder builder, ReportDenyList deny) {
            TelephonyManager manager = telephonyManager();

            // With no telephony manager or no READ_PHONE_STATE grant, phoneType and
            // deviceIdFallback stay unset and read as null.
            if (manager == null) {
                return;
            }

            builder.setPhoneType(deny.isFieldAllowed("telephonyPhoneType") ? manager.getPhoneType() : null);

            // getDeviceId() is only read before Android Q.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // On Q and newer the fallback is never set, so it reads as null even when
                // "deviceId" is allowed.
                builder.setDeviceIdFallback(deny.isFieldAllowed("deviceId") ? manager.getDeviceId() : null);
            }
        }

        private void addRootInfo(DeviceInfoBuilder builder) {
            builder.setRooted(rootDetector.isRooted());
        }

        /**
         * Returns the manager only when it exists and READ_PHONE_STATE is granted. Callers
         * therefore need a single null check before using permission-guarded methods. It is looked
         * up anew on each call.
         */
        protected TelephonyManager telephonyManager() {
            TelephonyManager manager = TelephonyManagerSource.get(context);

            if (manager == null) {
                return null;
            }

            // Without the grant the manager is withheld, so no telephony field is read.
            if (!((PermissionChecker) permissionChecker).isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
                return null;
            }

            return manager;
        }

        protected void addSecurityInfo(DeviceInfoBuilder builder, ReportDenyList deny) {
            // Both security flags are null when denied.
            builder.setDeviceSecure(deny.isFieldAllowed("isDeviceSecure")
                    ? KeyguardSecurityChecker.check(keyguardManager).get() : null);
            // Unlike deviceSecure, this is read directly from the KeyguardManager.
            builder.setKeyguardSecure(deny.isFieldAllowed("isKeyguardSecure") ? keyguardManager.isKeyguardSecure() : null);
        }

        /**
         * The Build fields are static for the process, so every snapshot from one run gets the
         * same values here; osName is always "android".
         */
        @SuppressWarnings("deprecation")
        private void addBuildInfo(DeviceInfoBuilder builder) {
            builder.setOsName("android");
            buildInfo.readSdkVersion();
            // The running platform's API level, for example 29 on Android 10.
            builder.setSdkVersion(Build.VERSION.SDK_INT);
            builder.setFingerprint(Build.FINGERPRINT);
            builder.setBrand(Build.BRAND);
            builder.setDevice(Build.DEVICE);
            buildInfo.readHardware();
            builder.setHardware(Build.HARDWARE);
            builder.setBuildId(Build.ID);
            buildInfo.readManufacturer();
            builder.setManufacturer(Build.MANUFACTURER);
            builder.setModel(Build.MODEL);
            builder.setProduct(Build.PRODUCT);
            // Radio version comes from buildInfo rather than from Build and may be null.
            builder.setRadioVersion(buildInfo.readRadioVersion());
            // This and the next three lines unwrap values from buildInfo with get(); the matching
            // properties are nullable.
            builder.setOdmSku(buildInfo.readOdmSku().get());
            builder.setSku(buildInfo.readSku().get());
            builder.setSocManufacturer(buildInfo.readSocManufacturer().get());
            builder.setSocModel(buildInfo.readSocModel().get());
            builder.setReleaseVersion(Build.VERSION.RELEASE);
            // Preview SDK level, unwrapped from buildInfo; the property is nullable.
            builder.setPreviewSdk(buildInfo.readPreviewSdk().get());
        }
    }

    /**
     * Chosen by DeviceInfo.create only for API 26 and above; it extends the base collection with
     * IMEI and MEID.
     */
    @TargetApi(Build.VERSION_CODES.O)
    @AnyThread
    @VisibleForTesting
    static class DeviceInfoCollectorApi26 extends DeviceInfoCollector {

        DeviceInfoCollectorApi26(
                Context context,
                PermissionSource permissionChecker,
                AndroidIdDataSource androidId,
                KeyguardManager keyguardManager,
                StorageInfoProvider storageCollector,
                RootDetector rootDetector,
                DeviceIdProvider deviceId,
                DeviceBuildInfo buildInfo,
                DeviceIdManager timeProvider,
                LocaleSettingsProvider localeSettingsProvider,
                InputDeviceProvider inputDeviceProvider) {
            super(
                    context,
                    permissionChecker,
                    androidId,
                    keyguardManager,
                    storageCollector,
                    rootDetector,
                    deviceId,
                    buildInfo,
                    timeProvider,
                    localeSettingsProvider,
                    inputDeviceProvider);
        }

        @SuppressLint({"MissingPermission", "HardwareIds"})
        @Override
        protected void addTelephonyInfo(DeviceInfoBuilder builder, ReportDenyList deny) {
            // Runs the base telephony step first, which sets the phone type and the device-id
            // fallback.
            super.addTelephonyInfo(builder, deny);

            // Fetched again rather than shared with the base step; a null here leaves imei and
            // meid unset, so they read as null.
            final TelephonyManager manager = telephonyManager();

            if (manager == null) {
                return;
            }

            // IMEI and MEID are only read before Android Q.
            if (SdkVersion.getSdkInt() < Build.VERSION_CODES.Q) {
                // imei and meid have their own deny keys; a denied one is set to null explicitly.
                builder.setImei(deny.isFieldAllowed("imei") ? manager.getImei() : null);
                builder.setMeid(deny.isFieldAllowed("meid") ? manager.getMeid() : null);
            }
        }
    }

    /**
     * AutoValue implements this builder; each setter returns the builder, so calls chain.
     */
    @AutoValue.Builder
    public static abstract class DeviceInfoBuilder {
        public abstract DeviceInfoBuilder setDeviceId(@Nullable String deviceId);

        public abstract DeviceInfoBuilder setUuid(String uuid);

        public abstract DeviceInfoBuilder setPhoneType(@Nullable Integer type);

        public abstract DeviceInfoBuilder setAndroidId(@Nullable String androidId);

        public abstract DeviceInfoBuilder setBrand(String brand);

        public abstract DeviceInfoBuilder setDevice(String device);

        public abstract DeviceInfoBuilder setFingerprint(String fingerprint);

        public abstract DeviceInfoBuilder setModel(String model);

        public abstract DeviceInfoBuilder setHardware(String hardware);

        public abstract DeviceInfoBuilder setTime(String time);

        public abstract DeviceInfoBuilder setSdkVersion(int sdkVersion);

        public abstract DeviceInfoBuilder setManufacturer(String manufacturer);

        public abstract DeviceInfoBuilder setImei(@Nullable String imei);

        public abstract DeviceInfoBuilder setMeid(@Nullable String meid);

        public abstract DeviceInfoBuilder setProduct(String product);

        public abstract DeviceInfoBuilder setRadioVersion(@Nullable String radioVersion);

        /**
         * The primitive setters, rooted and sdkVersion, must be called, since a primitive property
         * has no null default.
         */
        public abstract DeviceInfoBuilder setRooted(boolean rooted);

        public abstract DeviceInfoBuilder setOsName(String osName);

        public abstract DeviceInfoBuilder setOdmSku(@Nullable String odmSku);

        public abstract DeviceInfoBuilder setSku(@Nullable String sku);

        public abstract DeviceInfoBuilder setSocManufacturer(@Nullable String socManufacturer);

        public abstract DeviceInfoBuilder setSocModel(@Nullable String socModel);

        public abstract DeviceInfoBuilder setReleaseVersion(String releaseVersion);

        public abstract DeviceInfoBuilder setPreviewSdk(@Nullable Integer previewSdk);

        public abstract DeviceInfoBuilder setBuildId(String buildId);

        public abstract DeviceInfoBuilder setDeviceIdFallback(@Nullable String deviceIdFallback);

        public abstract DeviceInfoBuilder setDeviceSecure(@Nullable Boolean deviceSecure);

        public abstract DeviceInfoBuilder setKeyguardSecure(@Nullable Boolean keyguardSecure);

        public abstract DeviceInfoBuilder setDisplays(@Nullable DisplaysInfo displays);

        public abstract DeviceInfoBuilder setStorage(@Nullable StorageInfo storage);

        public abstract DeviceInfoBuilder setInputDeviceVirtual(@Nullable Boolean inputDeviceVirtual);

        public abstract DeviceInfoBuilder setUsingUiAutomation(@Nullable Boolean usingUiAutomation);

        public abstract DeviceInfoBuilder setTouchDurationMillis(@Nullable Long touchDurationMillis);

        public abstract DeviceInfoBuilder setLocale(LocaleSettings settings);

        /**
         * Checks that every non-null property was set, then returns the immutable snapshot.
         */
        public abstract DeviceInfo build();
    }
}
