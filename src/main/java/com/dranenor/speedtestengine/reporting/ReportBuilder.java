/*
 * Builds a JSON report for a test run from device, app, user, network, telephony, location, power
 * and environment data, and submits each piece to an InProgressReport. A caller starts a report
 * through one of the start methods. These initialize the event recorders and add, in order, the
 * initiation, device, app, user, start, permission, guid/revision and platform sections. Later the
 * caller adds the end data with addEndData or endReportSimple, then calls finalizeReport to
 * process the report or completeReport to delete it. Each piece is a small JSONObject placed under
 * a key path and handed to mergeIntoReport, or to mergeSingleIntoReport when it comes from a
 * Single (location, ISP, VPN). A ReportDenyList gates the start sections, the end snapshot passes
 * the list from ReportingAccess to its factories, and merge failures go to ErrorReporter instead
 * of being thrown.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.AppReport;
import app.core.LegacyNetworkDataSource;
import app.core.DeviceIdManager;
import app.core.EnvironmentReport;
import app.core.ErrorReporter;
import app.core.Holder;
import app.core.LocationInfoProvider;
import app.core.LocationSample;
import app.core.LogFormatter;
import app.core.ReportLogBuffer;
import app.core.ManufacturerReport;
import app.core.PermissionChecker;
import app.core.PermissionsMonitor;
import app.core.LocationPermissionProvider;
import app.core.PowerReport;
import app.core.SourceRegistry;
import app.core.ReportConfig;
import app.core.ModelProvider;
import app.core.ConsumerReportBuilderDelegate;
import app.core.ReportingAccess;
import app.core.ResultFormatter;
import app.core.SdkVersion;
import app.core.SettingsStore;
import app.core.SettingsStoreImpl;
import app.core.SignalResult;
import app.core.SignalSnapshot;
import app.core.SignalStrengthMonitor;
import app.core.SimOperator;
import app.core.SimOperatorSource;
import app.core.TelephonyUtils;
import app.core.Timestamped;
import app.core.ToggleState;
import app.core.ReportSchedulerEx;
import app.core.VpnStatusProvider;
import app.core.WifiDetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.dranenor.speedtestengine.reporting.models.AppStandbyBucketReport;
import com.dranenor.speedtestengine.reporting.models.DeviceInfo;
import com.dranenor.speedtestengine.reporting.models.JsonFactory;
import com.dranenor.speedtestengine.reporting.models.KeyguardStateReport;
import com.dranenor.speedtestengine.reporting.models.KeyguardStateReporter;
import com.dranenor.speedtestengine.reporting.models.MemoryReport;
import com.dranenor.speedtestengine.reporting.models.TimestampReport;
import com.dranenor.speedtestengine.reporting.models.TrafficStatsReport2;
import com.dranenor.speedtestengine.reporting.models.telephony.DefaultSubscriptionIds;
import com.dranenor.speedtestengine.reporting.models.telephony.DefaultSubscriptionIdsProvider;
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector;
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonySnapshot;
import com.dranenor.speedtestengine.reporting.subreports.LocationReportBuilder;

import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ReportBuilder
{
    /**
     * Written at the top level under schemaRevision by addGuidAndRevision, next to the guid.
     */
    static private final int REVISION = 2;

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private static final String TAG = "ReportBuilder";

    /**
     * May be null; addDataEnabledData checks for that and then writes no data-enabled state, while
     * the other collectors receive it unchecked.
     */
    private final Context context;
    private final SettingsStore settingsStore;
    private final VpnStatusProvider vpnDetector;
    private final LegacyNetworkDataSource connectivityInfo;
    private final LocationInfoProvider locationProvider;
    private final SimOperatorSource simManager;
    private final SignalStrengthMonitor signalSource;
    /**
     * Every merge targets this report; finalizeReport processes it and completeReport deletes it.
     */
    private final InProgressReport report;
    /**
     * Owns the event recorders: initialized when a report starts, drained and stopped in
     * addEvents, and stopped again through stopAll when finalizeReport subscribes.
     */
    private final SourceRegistry recorderManager;
    private final ConsumerReportBuilderDelegate reportWriter;
    private final PermissionsMonitor permissionsMonitor;
    private final PowerReport powerInfo;
    /**
     * Supplies ISP info as a Single, which is mapped to start/provider or end/provider by the
     * static helpers further down.
     */
    private final IspInfo.SingleIspInfoProvider ispSource;
    private final ManufacturerReport connectivityEvents;
    private final TelephonyInfoCollector telephonySource;
    private final DefaultSubscriptionIdsProvider subscriptionSource;
    private final DeviceInfo.DeviceInfoFactory deviceInfoMapper;
    private final ToggleState environmentSource;
    /**
     * Holds buffered log output; addLogData merges its JSON only when hasLogs is true.
     */
    private final ReportLogBuffer logRecorder;
    /**
     * Never null, because the constructor rejects null; written as the top-level guid key.
     */
    private final String guid;
    /**
     * Source of the permission map that addPermissionData writes under user/permissions without a
     * deny check.
     */
    private final ReportSchedulerEx userPermissions;
    /**
     * When true, addEndData returns after events and logs and skips the whole end snapshot.
     */
    private final boolean lightweight;
    private final EnvironmentReport environmentReport;
    /**
     * Creates the app report, whose JSON string is parsed again into a JSONObject before being
     * placed under app.
     */
    private final AppReport.Factory reportSink;
    private final LocationPermissionProvider permissionChecker;
    /**
     * This factory and the two below take a deny sub-list and may return null; a null result
     * leaves its key out of the report.
     */
    private final ModelProvider<AppStandbyBucketReport> usageStatsSource;
    private final ModelProvider<TrafficStatsReport2> trafficStatsSource;
    private final ModelProvider<TimestampReport> timeSource;
    private final KeyguardStateReporter keyguardSource;
    private final DeviceIdManager sessionTracker;
    private final MemoryReport.MemoryReportFactory activitySource;
    private final LocationReportBuilder locationSubreport;

    /**
     * Has no members and source retention, so the compiler drops it and it carries nothing into
     * class files or run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportMarker {

    }

    /**
     * Stores every collaborator as given; only guid is checked. finalReport becomes the report
     * that all merges target. Later casts require permissionsMonitor and permissionChecker to be
     * PermissionChecker instances and settingsStore to be a SettingsStoreImpl, otherwise those
     * calls throw ClassCastException.
     */
    public ReportBuilder(Context context,
                         SettingsStore settingsStore,
                         VpnStatusProvider vpnDetector,
                         LegacyNetworkDataSource connectivityInfo,
                         LocationInfoProvider locationProvider,
                         SimOperatorSource simManager,
                         SignalStrengthMonitor signalSource,
                         EnvironmentReport environmentReport,
                         ToggleState environmentSource,
                         AppReport.Factory reportSink,
                         PowerReport powerInfo,
                         LocationReportBuilder locationSubreport,
                         ManufacturerReport connectivityEvents,
                         InProgressReport finalReport,
                         String guid,
                         PermissionsMonitor permissionsMonitor,
                         LocationPermissionProvider permissionChecker,
                         ReportSchedulerEx userPermissions,
                         TelephonyInfoCollector telephonySource,
                         DefaultSubscriptionIdsProvider subscriptionSource,
                         DeviceInfo.DeviceInfoFactory deviceInfoMapper,
                         ModelProvider<AppStandbyBucketReport> usageStatsSource,
                         ModelProvider<TrafficStatsReport2> trafficStatsSource,
                         ModelProvider<TimestampReport> timeSource,
                         KeyguardStateReporter keyguardSource,
                         MemoryReport.MemoryReportFactory activitySource,
                         ReportLogBuffer logRecorder,
                         DeviceIdManager sessionTracker,
                         SourceRegistry recorderManager,
                         boolean lightweight,
                         IspInfo.SingleIspInfoProvider ispSource,
                         ConsumerReportBuilderDelegate reportWriter)
    {
        // Failing here keeps getGuid and the guid written into every report non-null.
        if (guid == null) {
            throw new NullPointerException("Null guid given");
        }

        this.context = context;
        this.settingsStore = settingsStore;
        this.vpnDetector = vpnDetector;
        this.connectivityInfo = connectivityInfo;
        this.locationProvider = locationProvider;
        this.simManager = simManager;
        this.signalSource = signalSource;
        this.environmentReport = environmentReport;
        this.environmentSource = environmentSource;
        this.reportSink = reportSink;
        this.powerInfo = powerInfo;
        this.locationSubreport = locationSubreport;
        this.connectivityEvents = connectivityEvents;
        this.guid = guid;
        this.report = finalReport;
        this.permissionsMonitor = permissionsMonitor;
        this.permissionChecker = permissionChecker;
        this.userPermissions = userPermissions;
        this.telephonySource = telephonySource;
        this.subscriptionSource = subscriptionSource;
        this.deviceInfoMapper = deviceInfoMapper;
        this.usageStatsSource = usageStatsSource;
        this.trafficStatsSource = trafficStatsSource;
        this.timeSource = timeSource;
        this.keyguardSource = keyguardSource;
        this.activitySource = activitySource;
        this.logRecorder = logRecorder;
        this.sessionTracker = sessionTracker;
        this.recorderManager = recorderManager;
        this.lightweight = lightweight;
        this.ispSource = ispSource;
        this.reportWriter = reportWriter;
    }

    /**
     * Writes a fixed marker at device/platform; startReportWithInitiation adds it as its last
     * section.
     */
    private void addPlatformData() {
        JsonReportBuilder builder = new JsonReportBuilder();
        JSONObject platform = JsonReportBuilder.buildJson("android", "device", "platform");
        builder.merge(platform);
        mergeIntoReport(builder.getRoot());
    }

    private void addLogData() {
        // An empty buffer adds nothing, not even an empty object.
        if (!logRecorder.hasLogs()) {
            return;
        }

        JsonReportBuilder builder = new JsonReportBuilder();
        builder.merge(logRecorder.toJson());
        mergeIntoReport(builder.getRoot());
    }

    /**
     * Returns one unprefixed snapshot of time, timezone, Wi-Fi, location, network, telephony and
     * signal data; callers wrap it under start or end. Keys are relative, such as network/dct or
     * location/latitude.
     */
    private JSONObject collectCoreEnvironment() {
        JsonReportBuilder builder = new JsonReportBuilder();
        // One Date serves both the timestamp and the timezone offset, so both describe the same
        // instant even across a daylight-saving change.
        Date currentTime = new Date();
        JSONObject timestamp = JsonReportBuilder.buildJson(currentTime, "timestamp");
        builder.merge(timestamp);

        addTimezoneData(builder, currentTime, TimeZone.getDefault());

        addWifiData(builder);

        // The sample itself is used without a null check; only its inner location may be absent,
        // and then all five location keys, coordSrc included, are left out.
        LocationSample locationSample = locationProvider.getLocation();
        Location location = locationSample.getLocation();
        if (location != null) {
            JSONObject latitude = JsonReportBuilder.buildJson(location.getLatitude(), "location",
                    "latitude");
            builder.merge(latitude);

            JSONObject longitude = JsonReportBuilder.buildJson(location.getLongitude(), "location",
                    "longitude");
            builder.merge(longitude);

            JSONObject accuracy = JsonReportBuilder.buildJson(location.getAccuracy(), "location",
                    "accuracy");
            builder.merge(accuracy);

            JSONObject altitude = JsonReportBuilder.buildJson(location.getAltitude(), "location",
                    "altitude");
            builder.merge(altitude);

            JSONObject coordSrc = JsonReportBuilder.buildJson(locationSample.getSource(), "location",
                    "coordSrc");
            builder.merge(coordSrc);
        }

        // Written before the telephony block, so it stays in the builder even when that block
        // fails.
        JSONObject dct = JsonReportBuilder.buildJson(connectivityInfo.getDataConnectionType(), "network", "dct");
        builder.merge(dct);
        // Anything thrown inside, including a failed TelephonyManager lookup, is only logged at
        // debug level. Keys merged before the failure stay, the rest of the block is skipped, and
        // signal and connType below are still written.
        try {
            // Get network info from mobile adapter
            TelephonyManager manager = TelephonyUtils.getTelephonyManager(context);
            String mccMnc = manager.getSimOperator();
            String voiceOperatorName = manager.getSimOperatorName();
            // The primary SIM, with an empty short name, serves only as the input to
            // getAlternateOperator.
            SimOperator simOperator = new SimOperator("",
                    voiceOperatorName, mccMnc);
            SimOperator operator1;
            if (simManager.isDualSimDetected()) {
                operator1 = simManager.getAlternateOperator(simOperator);
            } else {
                operator1 = null;
            }
            // Covers both a single-SIM device and a dual-SIM lookup that returned null, so the
            // alternate name keys get empty strings instead of failing on a null operator.
            if (operator1 == null) {
                operator1 = new SimOperator("", "",
                        "");
            }

            String networkOperator = manager.getNetworkOperator();
            JSONObject networkJson = JsonReportBuilder.buildJson(networkOperator, "network",
                    "networkOperator");
            builder.merge(networkJson);

            String networkName = manager.getNetworkOperatorName();
            networkJson = JsonReportBuilder.buildJson(networkName, "network", "networkOperatorName");
            builder.merge(networkJson);

            String networkCountry = manager.getNetworkCountryIso();
            networkJson = JsonReportBuilder.buildJson(networkCountry, "network",
                    "networkOperatorCountry");
            builder.merge(networkJson);

            String simOp = manager.getSimOperator();
            JSONObject simOpJson = JsonReportBuilder.buildJson(simOp, "network", "simOperator");
            builder.merge(simOpJson);

            String simName = manager.getSimOperatorName();
            simOpJson = JsonReportBuilder.buildJson(simName, "network", "simOperatorName");
            builder.merge(simOpJson);

            // Holds the dual-SIM detection flag as a boolean, not an operator code; the alternate
            // operator names follow in their own keys.
            JSONObject altSimOperator = JsonReportBuilder.buildJson(simManager.isDualSimDetected(),
                    "network", "altSimOperator");
            builder.merge(altSimOperator);

            JSONObject altSimOperatorAlphaShort = JsonReportBuilder.buildJson(operator1.getShortName(),
                    "network", "altSimOperatorAlphaShort");
            builder.merge(altSimOperatorAlphaShort);

            JSONObject altSimOperatorAlphaLong = JsonReportBuilder.buildJson(operator1.getLongName(),
                    "network", "altSimOperatorAlphaLong");
            builder.merge(altSimOperatorAlphaLong);

            JSONObject phoneType = JsonReportBuilder.buildJson(manager.getPhoneType(), "network",
                    "phoneType");
            builder.merge(phoneType);

            // Each helper checks its own runtime permission and returns without writing anything
            // when the permission is missing.
            addPhoneIdentityData(builder, manager);
            addCellLocationData(builder, manager);

        } catch (Exception ignored) {
            Log.d(TAG, "Error getting TelephonyManager instance", ignored);
        }

        //Signal
        SignalSnapshot mLastSignalStrength = signalSource.getLatestSignalStrength();
        if (mLastSignalStrength.isValid()) {
            // Joins seven integers in a fixed order, using the US locale so digits and minus signs
            // stay ASCII. For example gsm 20, bit error rate 0, cdma -75, cdma ecio -90, evdo -80,
            // evdo ecio -100 and snr 8 give "20,0,-75,-90,-80,-100,8".
            JSONObject signalJson = JsonReportBuilder.buildJson(String.format(Locale.US, "%d,%d,%d,%d,%d,%d,%d",
                    mLastSignalStrength.getGsmSignalStrength(),
                    mLastSignalStrength.getGsmBitErrorRate(),
                    mLastSignalStrength.getCdmaDbm(),
                    mLastSignalStrength.getCdmaEcio(),
                    mLastSignalStrength.getEvdoDbm(),
                    mLastSignalStrength.getEvdoEcio(),
                    mLastSignalStrength.getEvdoSnr()), "network", "signal");
            builder.merge(signalJson);
        }

        JSONObject connTypeJson = JsonReportBuilder.buildJson(connectivityInfo.getConnectionType(), "network",
                "connType");
        builder.merge(connTypeJson);

        return builder.getRoot();
    }

    /**
     * This function is called to start a new report
     */
    public void startReport(@Nullable ReportConfig config, String reason) {
        // The config argument is not passed on: this always starts with a null config and the
        // default deny list.
        startReportWithInitiation(null, reason, ReportDenyList.getDefaultReportDenyList());
    }

    @NonNull
    @VisibleForTesting
    protected WifiDetails createWifiSource() {
        // Builds a new reader on every call, so each core snapshot sees the Wi-Fi state of that
        // moment; being protected and visible for testing, it can be overridden to supply a fake.
        return new WifiDetails(context, permissionChecker);
    }

    @AnyThread
    public void completeReport() {
        // The observer acts only on errors, which go to ErrorReporter; subscription and completion
        // are ignored.
        report.delete().subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe( Disposable d )
            {
            }

            @Override
            public void onError( Throwable e )
            {
                ErrorReporter.report(e);
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    @AnyThread
    public void finalizeReport() {
        // onSubscribe runs when the process Completable is subscribed, so the recorder check
        // happens at the start of processing, before any result arrives.
        report.process().subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe( Disposable d )
            {
                // A false result from stopAll counts as recorders still running; it is reported as
                // an error, but processing continues.
                if (!recorderManager.stopAll()) {
                    ErrorReporter.report(
                            new RuntimeException("You need to shutdown all recorders before report is completed"));
                }
            }

            @Override
            public void onError( Throwable e )
            {
                ErrorReporter.report(e);
            }

            @Override
            public void onComplete()
            {
            }
        });
    }

    @VisibleForTesting
    void addEvents() throws JSONException {
        // Orders events by ascending timestamp through compareEvents.
        final Comparator<Timestamped> comparator = ( i1, i2 ) -> compareEvents(i1, i2);
        List<Timestamped> allEvents = recorderManager.collectEvents(comparator);
        // With no events the events key is left out entirely instead of being written as an empty
        // array.
        if (!allEvents.isEmpty()) {
            JsonReportBuilder builder = new JsonReportBuilder();
            JSONObject eventsJson = JsonReportBuilder.buildJson(JsonFactory.toJsonArray(allEvents), "events");
            builder.merge(eventsJson);

            mergeIntoReport(builder.getRoot());
        }
        // Runs even when no events were found, so every addEndData call stops the recorders,
        // lightweight or not.
        recorderManager.stopAll();
    }

    /**
     * Writes the guid and schema revision 2 as top-level keys; startReportWithInitiation calls
     * this after the start section and permissions.
     */
    private void addGuidAndRevision() {
        JsonReportBuilder builder = new JsonReportBuilder();

        JSONObject guidJson = JsonReportBuilder.buildJson(getGuid(), "guid");
        builder.merge(guidJson);

        JSONObject revisionJson = JsonReportBuilder.buildJson(REVISION, "schemaRevision");
        builder.merge(revisionJson);

        mergeIntoReport(builder.getRoot());
    }

    private void addPermissionData() {
        // Not gated by the deny list. The path form of mergeIntoReport places the permission map
        // at user/permissions.
        final JSONObject permissions = JsonFactory.toJsonObject(userPermissions.getPermissions());

        mergeIntoReport(permissions, "user", "permissions");
    }

    /**
     * Places the value at config/<key>; for example key "server" with value "a" gives
     * config.server = "a". addInitiationData fills config/initiation the same way.
     */
    public void addConfigValue(@NonNull String key, @NonNull String value) {
        JsonReportBuilder builder = new JsonReportBuilder();
        JSONObject json = JsonReportBuilder.buildJson(value, "config", key);
        builder.merge(json);

        mergeIntoReport(builder.getRoot());
    }

    public void startReportWithReason(String reason, @NonNull ReportDenyList denyList) {
        // Same as startReport, except that the caller chooses the deny list.
        startReportWithInitiation(null, reason, denyList);
    }

    public void startReportBasic(String reason) {
        // Starts with no config, so it ends up with the default deny list through startReport.
        startReport((ReportConfig) null, reason);
    }

    @Deprecated
    public void endReport() {
        // Writes the IP stored in settings at end/network/deviceIpAddress when the global deny
        // list allows that path; addEndData never writes this key itself.
        addDeviceIpAddressData("end", ReportingAccess.getReporting());
    }

    /**
     * This function is called to start a new report
     */
    public void startReportWithInitiation(@Nullable ReportConfig config, String reason, @NonNull ReportDenyList denyList) {
        Timber.d("SlowReports ReportBuilder#startReportWithInitiation");
        ((PermissionChecker) permissionsMonitor).notifyChangesAsync().subscribe();

        Timber.d("SlowReports ReportBuilder#startReportWithInitiation initializing recorder");
        recorderManager.initialize();

        Timber.d("SlowReports ReportBuilder#startReportWithInitiation add reason");
        addInitiationData(reason);

        Timber.d("SlowReports ReportBuilder#startReportWithInitiation add device data");
        addDeviceData(denyList);

        Timber.d("SlowReports ReportBuilder#startReportWithInitiation add app data");
        addAppData();

        Timber.d("SlowReports ReportBuilder#startReportWithInitiation add user data");
        addUserData(denyList);

        // Runs between the user section and the start section; what it adds depends on the
        // delegate and the deny list it is given.
        reportWriter.write(report, denyList);

        Timber.d("SlowReports ReportBuilder#startReportWithInitiation add start data");
        addStartSection(null, denyList);

        Timber.d("SlowReports ReportBuilder#startReportWithInitiation add permission data");
        addPermissionData();

        Timber.d("SlowReports ReportBuilder#startReportWithInitiation add guid and revision");
        addGuidAndRevision();

        Timber.d("SlowReports ReportBuilder#startReportWithInitiation add platform");
        addPlatformData();
    }

    protected void addUserData(@NonNull ReportDenyList config) {
        // A denied user field drops the whole user section, including type and customer id.
        if (!config.isFieldAllowed("user")) {
            return;
        }
        // Only the gaid keys consult this sub-list; user type and customer id are written whenever
        // the section itself is allowed.
        final ReportDenyList userDenyList = config.getSubReportOrEmpty("user");

        JsonReportBuilder builder = new JsonReportBuilder();
        addGaidData(builder, userDenyList);
        addUserTypeData(builder);

        mergeIntoReport(builder.getRoot());
    }

    @VisibleForTesting
    void addTimezoneData(JsonReportBuilder builder, Date currentTime, TimeZone timeZone) {
        addTimezoneFields(builder, currentTime, timeZone, ReportingAccess.getReporting());
    }

    private void addInitiationData(String reason) {
        JsonReportBuilder builder = new JsonReportBuilder();

        JSONObject reasonJson = JsonReportBuilder.buildJson(reason, "config", "initiation");
        builder.merge(reasonJson);

        mergeIntoReport(builder.getRoot());
    }

    @VisibleForTesting
    void addTimezoneFields(JsonReportBuilder builder,
                           Date currentTime,
                           TimeZone timeZone,
                           ReportDenyList denyList) {

        // A null time or null zone writes nothing; each of the two keys then has its own deny
        // check.
        if (currentTime != null && timeZone != null) {
            if (denyList.isFieldAllowed("timezoneId")) {
                JSONObject timezoneJson = JsonReportBuilder.buildJson(timeZone.getID(), "location", "timezoneId");
                builder.merge(timezoneJson);
            }

            if (denyList.isFieldAllowed("timezoneOffset")) {
                // The offset is in milliseconds at that instant, daylight saving included, and is
                // truncated to whole seconds. UTC+2 gives 7,200,000 / 1000 = 7200, and a zone at
                // -3:30 gives -12,600,000 / 1000 = -12600.
                JSONObject timezoneOffset = JsonReportBuilder.buildJson(timeZone.getOffset(currentTime.getTime()) / 1000L, "location",
                        "timezoneOffset");
                builder.merge(timezoneOffset);
            }
        }
    }

    private void addDeviceData(@NonNull ReportDenyList denyList) {
        // A denied device field skips the section; otherwise the factory receives only the device
        // sub-list, and its result is placed under device.
        if(denyList.isFieldAllowed("device")) {
            JsonReportBuilder builder = new JsonReportBuilder();
            final DeviceInfo deviceInfo = deviceInfoMapper.create(denyList.getSubReportOrEmpty("device"));
            final JSONObject deviceInfoJson = JsonFactory.toJsonObject(deviceInfo);
            JSONObject deviceJson = JsonReportBuilder.buildJson(deviceInfoJson, "device");
            builder.merge(deviceJson);

            mergeIntoReport(builder.getRoot());
        }
    }

    private void addTelephonyManagerData(JsonReportBuilder builder, String... parentNames) {
        // A null snapshot writes nothing; otherwise the converted snapshot is placed under
        // parentNames, such as start/extended/telephony/telephonyManager.
        final TelephonySnapshot snapshot = telephonySource.collect();
        if (snapshot == null) {
            return;
        }
        builder.merge(JsonReportBuilder.buildJson(JsonFactory.toJsonObject(snapshot), parentNames));
    }

    private void addAppData() {
        JsonReportBuilder builder = new JsonReportBuilder();
        try {
            // If the report string is not valid JSON, the error is reported and the app key is
            // skipped, but the empty builder root is still merged.
            final AppReport report = reportSink.create();
            final JSONObject reportJson = new JSONObject(report.toJsonString());
            JSONObject appJson = JsonReportBuilder.buildJson(reportJson, "app");
            builder.merge(appJson);
        } catch(JSONException e) {
            ErrorReporter.report(e);
        }
        mergeIntoReport(builder.getRoot());
    }

    private void addGaidData(JsonReportBuilder builder, ReportDenyList denyList) {
        // The advertising id call blocks, and the Play services library rejects it on the main
        // thread. That failure, missing Play services and any other exception are caught below and
        // leave both gaid keys out.
        AdvertisingIdClient.Info adInfo;
        try {
            adInfo = fetchAdvertisingInfo(context);
        } catch (Exception ex) {
            Log.d(TAG, "Failed to get gaid: " + LogFormatter.describe(ex));
            return;
        }

        // A null info or an empty id skips both keys, the opt-out flag included; after that each
        // key has its own deny check.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getId())) {
            if (denyList.isFieldAllowed("gaid")) {
                JSONObject gaid = JsonReportBuilder.buildJson(adInfo.getId(), "user", "gaid");
                builder.merge(gaid);
            }
            if (denyList.isFieldAllowed("gaidOptOut")) {
                JSONObject gaidOptOut = JsonReportBuilder.buildJson(adInfo.isLimitAdTrackingEnabled(), "user", "gaidOptOut");
                builder.merge(gaidOptOut);
            }
        }
    }

    private void addUserTypeData(JsonReportBuilder builder) {
        // Type defaults to "consumer" when nothing is stored. Customer id has no default, and
        // without a stored value the customerId key is omitted.
        final String type = ((SettingsStoreImpl) settingsStore).getTypedString("user_type:String", "consumer");
        JSONObject userType = JsonReportBuilder.buildJson(type, "user", "type");
        builder.merge(userType);

        final String customerId = ((SettingsStoreImpl) settingsStore).getTypedString("customer_id:String", null);
        if (customerId == null) {
            return;
        }
        JSONObject customerIdJson = JsonReportBuilder.buildJson(customerId, "user", "customerId");
        builder.merge(customerIdJson);
    }

    @VisibleForTesting
    protected void addStartSection(@Nullable ReportConfig config, ReportDenyList denyList) {
        if (!denyList.isFieldAllowed("start")) {
            return;
        }
        addStartDataToReport(null, denyList.getSubReportOrEmpty("start"));
    }

    public void addEndIpAddress(String ip) {
        // Writes the given IP at end/network/deviceIpAddress with no deny-list check.
        JsonReportBuilder builder = new JsonReportBuilder();

        JSONObject dipJson = JsonReportBuilder.buildJson(ip, "end", "network", "deviceIpAddress");
        builder.merge(dipJson);

        mergeIntoReport(builder.getRoot());
    }

    public void addIpAddresses(String deviceIp, String extIp, ReportDenyList denyList) {
        JsonReportBuilder builder = new JsonReportBuilder();

        // When both addresses are null nothing is placed, although an empty object is still
        // merged. Otherwise the device address is gated by its deny path, and the external address
        // is written with no check.
        if (deviceIp != null || extIp != null) {
            if (denyList.isPathAllowed("start", "network", "deviceIpAddress")) {

                JSONObject dipJson = JsonReportBuilder.buildJson(deviceIp, "start", "network",
                        "deviceIpAddress");
                builder.merge(dipJson);
            }

            JSONObject eipJson = JsonReportBuilder.buildJson(extIp, "start", "network", "externalIpAddress");
            builder.merge(eipJson);
        }

        mergeIntoReport(builder.getRoot());
    }

    @Deprecated
    public void addStartDataLegacy(ReportDenyList denyList) {
        addDeviceIpAddressData("start", denyList);
    }

    /**
     * The deny list here is already the start sub-list. Location, provider and VPN come from
     * Singles and are submitted as separate merges. Every other allowed section is added
     * synchronously to one builder, which is merged once at the end.
     */
    protected void addStartDataToReport(@Nullable ReportConfig config, @NonNull ReportDenyList denyList) {
        JsonReportBuilder builder = new JsonReportBuilder();

        Timber.d("SlowReports ReportBuilder#addStartDataToReport");
        if (denyList.isFieldAllowed("location")) {
            // The keepKeys mapper is applied to the emitted location report before it is
            // submitted.
            mergeSingleIntoReport(
                    locationSubreport.getLocationReport().map(JsonKeyFilter.keepKeys("start", "location")));
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport power");
        if (denyList.isFieldAllowed("power")) {
            JSONObject powerJson = JsonReportBuilder.buildJson(powerInfo.create(context), "start", "power");
            builder.merge(powerJson);
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport provider");
        if (denyList.isFieldAllowed("provider")) {
            mergeSingleIntoReport(ispSource.rxSingleIspInfo().map(
                    ReportBuilder::createProviderStartJson));
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport vpn status");
        // This checks the isVpn path; addVpnData also checks the isSpeedtestVpn path for its
        // synchronous flag, and always merges the isVpn Single once this check passes.
        if (denyList.isPathAllowed("extended", "connectivity", "isVpn")) {
            addVpnData(null, "start", denyList);
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport keyguard manager");
        if (denyList.isFieldAllowed("keyguardManager")) {
            KeyguardStateReport report = keyguardSource.createReport();
            // A null keyguard report skips the key.
            if (report != null) {
                JSONObject keyguardData = JsonReportBuilder.buildJson(
                        JsonFactory.toJsonObject(report),
                        "start", "keyguardManager"
                );
                builder.merge(keyguardData);
            }
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport activity manager");
        if (denyList.isFieldAllowed("activityManager")) {
            final MemoryReport report = activitySource.create();
            final JSONObject activityJson = JsonReportBuilder.buildJson(
                    JsonFactory.toJsonObject(report), "start",
                    "activityManager");
            builder.merge(activityJson);
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport core env");
        // The whole core snapshot sits directly under start, for example start/network/dct and
        // start/location/latitude.
        if (denyList.isFieldAllowed("core")) {
            JSONObject coreJson = JsonReportBuilder.buildJson(collectCoreEnvironment(), "start");
            builder.merge(coreJson);
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport external ip");
        if (denyList.isFieldAllowed("externalIp")) {
            // The stored MyIp setting is placed at config/externalIp, outside the start section.
            JSONObject externalIpJson = JsonReportBuilder.buildJson(
                    ((SettingsStoreImpl) settingsStore).getString("MyIp", (String) null),
                    "config",
                    "externalIp"
            );
            builder.merge(externalIpJson);
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport pre extended");
        if (denyList.isFieldAllowed("extended")) {
            // The environment factory receives the extended sub-list, and its output sits at
            // start/extended.
            JSONObject extendedJson = JsonReportBuilder.buildJson(
                    environmentReport.create(environmentSource, denyList.getSubReportOrEmpty("extended")),
                    "start",
                    "extended"
            );
            builder.merge(extendedJson);
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport data enabled");
        // Writes start/extended/telephony/isDataEnabled only when the data state is known.
        if (denyList.isPathAllowed("extended", "telephony", "isDataEnabled")) {
            addDataEnabledData(builder, "start");
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport events");
        if (denyList.isPathAllowed("extended", "connectivity", "events")) {
            JSONObject json = JsonReportBuilder.buildJson(connectivityEvents.getEvents(), "start", "extended", "connectivity", "events");
            builder.merge(json);
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport, telephony manager");
        if (denyList.isPathAllowed("extended", "telephony", "telephonyManager")) {
            addTelephonyManagerData(builder, "start", "extended", "telephony", "telephonyManager");
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport sub manager");
        if (denyList.isPathAllowed("extended", "telephony", "subscriptionManager")) {
            addSubscriptionData(builder, "start", "extended", "telephony", "subscriptionManager");
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport, timezone");
        // A separate builder collects the location/timezone keys, which are then wrapped under
        // start so they end up at start/location. Each of the two keys is still checked
        // individually against this sub-list.
        if (denyList.isFieldAllowed("timezoneId") || denyList.isFieldAllowed("timezoneOffset")) {
            JsonReportBuilder reportBuilder = new JsonReportBuilder();
            addTimezoneFields(reportBuilder, new Date(), TimeZone.getDefault(), denyList);
            builder.merge(JsonReportBuilder.buildJson(reportBuilder.getRoot(), "start"));
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport usage");
        if (denyList.isFieldAllowed("usageStatsManager")) {

            // Usage, traffic and time each receive their own sub-list, and a null report skips its
            // key.
            final ReportDenyList internalDenyList = denyList.getSubReportOrEmpty("usageStatsManager");
            final AppStandbyBucketReport report = usageStatsSource.create(internalDenyList);
            if (report != null) {
                final JSONObject usageJson = JsonReportBuilder.buildJson(
                        JsonFactory.toJsonObject(report), "start",
                        "usageStatsManager");
                builder.merge(usageJson);
            }
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport traffic");
        if (denyList.isPathAllowed("network", "trafficStats")) {

            // Goes two levels down, network then trafficStats, matching the two-part path check
            // above.
            final ReportDenyList internalDenyList = denyList.getSubReportOrEmpty("network").getSubReportOrEmpty("trafficStats");
            final TrafficStatsReport2 report = trafficStatsSource.create(
                    internalDenyList);
            if (report != null) {
                final JSONObject networkJson = JsonReportBuilder.buildJson(
                        JsonFactory.toJsonObject(report), "start", "network",
                        "trafficStats");
                builder.merge(networkJson);
            }
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport time");
        if (denyList.isFieldAllowed("time")) {

            final ReportDenyList internalDenyList = denyList.getSubReportOrEmpty("time");
            final TimestampReport report = timeSource.create(
                    internalDenyList);
            if (report != null) {
                final JSONObject timeJson = JsonReportBuilder.buildJson(
                        JsonFactory.toJsonObject(report), "start", "time");
                builder.merge(timeJson);
            }
        }

        Timber.d("SlowReports ReportBuilder#addStartDataToReport merging");
        // The single merge for all the synchronous sections collected above.
        mergeIntoReport(builder.getRoot());
    }

    @Deprecated
    private void addDeviceIpAddressData(String prefix, ReportDenyList denyList) {
        JsonReportBuilder builder = new JsonReportBuilder();
        if (denyList.isPathAllowed(prefix, "network", "deviceIpAddress")) {
            addSettingsData(builder, prefix, "network", "deviceIpAddress");
        }
        mergeIntoReport(builder.getRoot());
    }

    @Deprecated
    private void addSettingsData(JsonReportBuilder builder, String... key) {
        // Reads the IP address from the store, which must be a SettingsStoreImpl, and places it at
        // the given key path.
        builder.merge(JsonReportBuilder.buildJson(((SettingsStoreImpl) settingsStore).getIpAddress(), key));
    }

    private void addDataEnabledData(JsonReportBuilder builder, String prefix) {
        Holder<Boolean> isDataEnabled;

        // A null context gives an empty Holder, so no key is written; otherwise TelephonyUtils
        // decides, and an absent value also writes nothing.
        if (context == null) {
            isDataEnabled = Holder.empty();
        } else {
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            isDataEnabled = TelephonyUtils.isDataEnabled(manager);
        }

        if (!isDataEnabled.isPresent()) {
            return;
        }

        final boolean isEnabled = isDataEnabled.get();
        final JSONObject json = JsonReportBuilder.buildJson(isEnabled, prefix, "extended",
                "telephony", "isDataEnabled");
        builder.merge(json);
    }

    @SuppressLint("MissingPermission")
    private void addCellLocationData(JsonReportBuilder builder, TelephonyManager tm) {
        // Without fine location permission no cell keys are written; the lint suppression above
        // relies on this check.
        if (!((PermissionChecker) permissionChecker).isPermissionGranted(
                android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }

        CellLocation cellLocation = tm.getCellLocation();
        if (cellLocation == null) {
            return;
        }
        // CDMA writes the base station id twice, as cdmaCellId and startCellId. GSM writes the
        // cell id as gsmCellId and startCellId and the area code as gsmLac. Any other subclass
        // writes nothing.
        if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            JSONObject cellJson = JsonReportBuilder.buildJson(cdmaCellLocation.getBaseStationId(),
                    "network", "cdmaCellId");
            builder.merge(cellJson);

            cellJson = JsonReportBuilder.buildJson(cdmaCellLocation.getBaseStationId(), "network",
                    "startCellId");
            builder.merge(cellJson);
        } else if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsmLocation = (GsmCellLocation) cellLocation;
            JSONObject cellJson = JsonReportBuilder.buildJson(gsmLocation.getCid(), "network",
                    "gsmCellId");
            builder.merge(cellJson);

            cellJson = JsonReportBuilder.buildJson(gsmLocation.getCid(), "network", "startCellId");
            builder.merge(cellJson);

            cellJson = JsonReportBuilder.buildJson(gsmLocation.getLac(), "network", "gsmLac");
            builder.merge(cellJson);
        }
    }


    /**
     * Events and logs come first, for every report, and a lightweight builder returns right after
     * them. Otherwise the end location is merged from its Single, VPN goes through addVpnData, and
     * the rest is gathered into one builder and merged last. No per-report deny list applies;
     * factories receive the global list from ReportingAccess, and config is unused.
     */
    public void addEndData(@Nullable ReportConfig config) throws JSONException {
        Timber.d("SlowReports ReportBuilder#addEndData ");

        Timber.d("SlowReports ReportBuilder#addEndData add events");
        // addEvents also stops all recorders after writing the events.
        addEvents();

        Timber.d("SlowReports ReportBuilder#addEndData add logs");
        addLogData();

        if (lightweight) {
            return;
        }


        Timber.d("SlowReports ReportBuilder#addEndData lcoation");
        // Merged on its own, like the start location, with the end/location keys passed to
        // keepKeys.
        mergeSingleIntoReport(locationSubreport.getLocationReport()
                .map(JsonKeyFilter.keepKeys("end", "location")));

        JsonReportBuilder builder = new JsonReportBuilder();

        Timber.d("SlowReports ReportBuilder#addEndData vpn data");
        // The global list gates the isSpeedtestVpn flag; the isVpn Single is always merged at end.
        addVpnData(null, "end", ReportingAccess.getReporting());

        Timber.d("SlowReports ReportBuilder#addEndData core env");
        // A fresh call, so the end values describe the state at this moment, independent of the
        // start snapshot.
        JSONObject coreJson = JsonReportBuilder.buildJson(collectCoreEnvironment(), "end");
        builder.merge(coreJson);

        Timber.d("SlowReports ReportBuilder#addEndData environment");
        final JSONObject environmentJson = JsonReportBuilder.buildJson(
                environmentReport.create(environmentSource, ReportingAccess.getReporting()), "end", "extended");
        builder.merge(environmentJson);

        Timber.d("SlowReports ReportBuilder#addEndData power");
        JSONObject powerJson = JsonReportBuilder.buildJson(powerInfo.create(context), "end", "power");
        builder.merge(powerJson);

        // Written at end/extended/telephony/isDataEnabled only when the data state is known, with
        // no deny check.
        addDataEnabledData(builder, "end");

        Timber.d("SlowReports ReportBuilder#addEndData provider");
        mergeSingleIntoReport(ispSource.rxSingleIspInfo().map(ReportBuilder::createProviderEndJson));

        Timber.d("SlowReports ReportBuilder#addEndData keyguard");
        // A null keyguard report omits the key, as at start.
        KeyguardStateReport keyguardReport = keyguardSource.createReport();
        if (keyguardReport != null) {
            final JSONObject keyguardJson = JsonReportBuilder.buildJson(
                    JsonFactory.toJsonObject(keyguardReport),
                    "end", "keyguardManager"
            );
            builder.merge(keyguardJson);
        }

        Timber.d("SlowReports ReportBuilder#addEndData events");
        JSONObject json = JsonReportBuilder.buildJson(connectivityEvents.getEvents(), "end", "extended", "connectivity", "events");
        builder.merge(json);

        Timber.d("SlowReports ReportBuilder#addEndData usage");
        final AppStandbyBucketReport usageReport = usageStatsSource.create(ReportingAccess.getReporting());
        if (usageReport != null) {
            final JSONObject usageJson = JsonReportBuilder.buildJson(
                    JsonFactory.toJsonObject(usageReport), "end",
                    "usageStatsManager");
            builder.merge(usageJson);
        }

        Timber.d("SlowReports ReportBuilder#addEndData traffic");
        final TrafficStatsReport2 trafficReport = trafficStatsSource.create(ReportingAccess.getReporting());
        if (trafficReport != null) {
            final JSONObject networkJson = JsonReportBuilder.buildJson(
                    JsonFactory.toJsonObject(trafficReport), "end", "network",
                    "trafficStats");
            builder.merge(networkJson);
        }

        Timber.d("SlowReports ReportBuilder#addEndData time");
        final TimestampReport timeReport = timeSource.create(ReportingAccess.getReporting());
        if (timeReport != null) {
            final JSONObject timeJson = JsonReportBuilder.buildJson(
                    JsonFactory.toJsonObject(timeReport), "end", "time");
            builder.merge(timeJson);
        }

        Timber.d("SlowReports ReportBuilder#addEndData telephony");
        // Null snapshots from the telephony and subscription sources omit their keys.
        addTelephonyManagerData(builder, "end", "extended", "telephony", "telephonyManager");

        Timber.d("SlowReports ReportBuilder#addEndData subscription");
        addSubscriptionData(builder, "end", "extended", "telephony", "subscriptionManager");

        Timber.d("SlowReports ReportBuilder#addEndData activity");
        // The memory report is written at end/activityManager with no deny check.
        final MemoryReport memoryReport = activitySource.create();
        final JSONObject activityJson = JsonReportBuilder.buildJson(
                JsonFactory.toJsonObject(memoryReport), "end", "activityManager");
        builder.merge(activityJson);

        Timber.d("SlowReports ReportBuilder#addEndData merging");
        mergeIntoReport(builder.getRoot());
        Timber.d("SlowReports ReportBuilder#addEndData merged");
    }

    /**
     * Mapper for the ISP Single in addStartDataToReport; it places the converted info at
     * start/provider.
     */
    private static JSONObject createProviderStartJson(IspInfo ispInfo) {
        return JsonReportBuilder.buildJson(JsonFactory.toJsonObject(ispInfo), "start", "provider");
    }

    /**
     * Null subscription ids write nothing; otherwise the converted ids are placed under
     * parentNames.
     */
    private void addSubscriptionData(JsonReportBuilder builder, String... parentNames) {
        final DefaultSubscriptionIds snapshot = subscriptionSource.collect();
        if (snapshot == null) {
            return;
        }
        builder.merge(JsonReportBuilder.buildJson(JsonFactory.toJsonObject(snapshot), parentNames));
    }

    private static JSONObject createProviderEndJson(IspInfo ispInfo) {
        // Mapper for the ISP Single in addEndData; it places the converted info at end/provider.
        return JsonReportBuilder.buildJson(JsonFactory.toJsonObject(ispInfo), "end", "provider");
    }

    /**
     * Ascending by the timestamps' own compareTo: events stamped 200 and 100 end up in the order
     * 100, 200. Both timestamps must be non-null, or this throws NullPointerException.
     */
    private static int compareEvents(Timestamped o1, Timestamped o2) {
        return o1.getTimestamp().compareTo(o2.getTimestamp());
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void addPhoneIdentityData(JsonReportBuilder builder, TelephonyManager tm) {
        // READ_PHONE_STATE is required; without it neither the version nor the imsi key is
        // written.
        if (!((PermissionChecker) permissionChecker).isPermissionGranted(
                android.Manifest.permission.READ_PHONE_STATE)) {
            return;
        }

        JSONObject versionJson = JsonReportBuilder.buildJson(tm.getDeviceSoftwareVersion(), "network", "version");
        builder.merge(versionJson);

        // The subscriber id is read only below API 29, because from Android 10 on the platform
        // limits it to privileged apps.
        if (SdkVersion.getSdkInt() < Build.VERSION_CODES.Q) {
            JSONObject imsiJson = JsonReportBuilder.buildJson(tm.getSubscriberId(), "network", "imsi");
            builder.merge(imsiJson);
        }
    }

    private AdvertisingIdClient.Info fetchAdvertisingInfo(Context context)
            throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException,
            IOException {
        // Only wraps the Play services call; addGaidData catches its declared exceptions together
        // with any other exception.
        return AdvertisingIdClient.getAdvertisingIdInfo(context);
    }

    private void addWifiData(JsonReportBuilder builder) {
        WifiDetails wifiInfo = createWifiSource();
        // When Wi-Fi is not connected, no Wi-Fi keys are written at all.
        if (!wifiInfo.isConnected()) {
            return;
        }

        JSONObject wifiSsidJson = JsonReportBuilder.buildJson(wifiInfo.getSsid(), "network", "wifiSsid");
        builder.merge(wifiSsidJson);

        JSONObject wifiBssidJson = JsonReportBuilder.buildJson(wifiInfo.getBssid(), "network", "wifiBssid");
        builder.merge(wifiBssidJson);

        JSONObject wifiRssiJson = JsonReportBuilder.buildJson(wifiInfo.getRssi(), "network", "wifiRssi");
        builder.merge(wifiRssiJson);

        SignalResult security  = wifiInfo.getSecurity();

        // On success the security value is written; otherwise the formatted error goes into the
        // same wifiSecure key, so the key is present whenever Wi-Fi is connected.
        JSONObject wifiSecureJson = JsonReportBuilder.buildJson(
                security.isSuccess() ? wifiInfo.getSecurity().getValue() : ResultFormatter.format(security.getError()),
                "network",
                "wifiSecure"
        );
        builder.merge(wifiSecureJson);
    }

    /**
     * This function is called to complete a report
     */
    public void endReportSimple() throws JSONException {
        // Runs addEndData without a config; the config is unused there anyway.
        addEndData((ReportConfig) null);
    }

    @AnyThread
    public void mergeIntoReport(JSONObject json, String... path) {
        // With a path the json is wrapped first: user, permissions places it at user/permissions.
        // With no path it is merged at the root. Either way it is submitted as an
        // already-completed Single, and the path is kept for the failure log.
        if (path.length >= 1) {
            JsonReportBuilder builder = new JsonReportBuilder();
            builder.merge(JsonReportBuilder.buildJson(json, path));
            json = builder.getRoot();
        }
        report.submit(Single.just(json)).subscribe(createMergeObserver(path));
    }

    @AnyThread
    public void mergeSingleIntoReport(Single<JSONObject> single) {
        // The Single produces its value later; errors from the Single or from the merge reach the
        // same observer, which logs them with an empty path.
        report.submit(single).subscribe(createMergeObserver());
    }

    @NonNull
    private CompletableObserver createMergeObserver(String... path) {
        return new CompletableObserver() {
            @Override
            public void onSubscribe( Disposable d )
            {
            }

            @Override
            public void onError( Throwable e )
            {
                // DeletePreemptedException is not sent to error reporting; every failure, that one
                // included, is still logged together with its path.
                if (!(e instanceof InProgressReport.DeletePreemptedException)) {
                    ErrorReporter.report(e);
                }
                ErrorReporter.log("mergeIntoReport failed: " + LogFormatter.describe(e),
                        LogFormatter.describe(path));
            }

            @Override
            public void onComplete()
            {
            }
        };
    }

    private void addVpnData(ReportConfig config, String prefix,
                            ReportDenyList denyList) {
        // Both paths start with the prefix, for example end/extended/connectivity/isVpn; the deny
        // check below uses the path without the prefix.
        final String[] vpnPath = {prefix, "extended", "connectivity", "isVpn"};
        final String[] vpnDetectedPath = {prefix, "extended", "connectivity", "isSpeedtestVpn"};

        if (denyList.isPathAllowed("extended", "connectivity", "isSpeedtestVpn")) {
            // The synchronous flag is merged on its own, ahead of the asynchronous isVpn result.
            mergeIntoReport(
                    JsonReportBuilder.buildJson(vpnDetector.isSpeedtestVpn(), vpnDetectedPath)
            );
        }
        // isVpn has no deny check here; the start section checks it before calling, and the end
        // section always writes it.
        mergeSingleIntoReport(vpnDetector.rxIsVpn().map(vpn -> createVpnJson(vpnPath, vpn)));
    }

    private static JSONObject createVpnJson(String[] vpnPath, Boolean vpn) {
        return JsonReportBuilder.buildJson(vpn, vpnPath);
    }

    @AnyThread
    public String getGuid() {
        return guid;
    }

}
