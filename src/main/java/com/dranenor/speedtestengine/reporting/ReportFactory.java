/*
 * Creates ReportBuilder instances, each collecting one report, and wires in the data sources this
 * factory holds. The public constructor builds three model providers itself, for app standby
 * bucket, traffic stats and a current timestamp, then delegates to the package-private
 * constructor. That constructor stores every dependency and creates the scheduler. Each builder
 * gets a new random id, its own SourceRegistry, and an in-progress report from the delegate under
 * that id. createReport wraps a type 1 builder in a ReportSession; createBackgroundReport wraps a
 * builder in a BGReportBuilderImpl that runs on the background executor.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.AppReport;
import app.core.ConsumerReportBuilderDelegate;
import app.core.DeviceIdManager;
import app.core.DisplayInfoSource;
import app.core.EnvironmentReport;
import app.core.LegacyNetworkDataSource;
import app.core.LegacyUploadReportListener;
import app.core.LocationInfoProvider;
import app.core.ManufacturerReport;
import app.core.LocationPermissionProvider;
import app.core.ModelProvider;
import app.core.PermissionsMonitor;
import app.core.PowerReport;
import app.core.ReportBuilderConfigProvider;
import app.core.ReportLogBuffer;
import app.core.ReportProvider;
import app.core.ReportSchedulerEx;
import app.core.ReportSession;
import app.core.ReportSink;
import app.core.ReportSinkWrapper;
import app.core.ServiceStateMonitor;
import app.core.ServiceStateReportFactory;
import app.core.ServiceStateSource;
import app.core.SettingsDb;
import app.core.SignalStrengthMonitor;
import app.core.SimOperatorSource;
import app.core.SourceRegistry;
import app.core.TelephonyDisplayInfoMonitor;
import app.core.ToggleState;
import app.core.VpnStatusProvider;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.VisibleForTesting;

import com.dranenor.speedtestengine.reporting.asyncbuilder.SensorChildProvider;
import com.dranenor.speedtestengine.reporting.bgreports.builder.BGReportBuilderImpl;
import com.dranenor.speedtestengine.reporting.models.AppStandbyBucketReport;
import com.dranenor.speedtestengine.reporting.models.DeviceInfo;
import com.dranenor.speedtestengine.reporting.models.KeyguardStateReporter;
import com.dranenor.speedtestengine.reporting.models.MemoryReport;
import com.dranenor.speedtestengine.reporting.models.TimestampReport;
import com.dranenor.speedtestengine.reporting.models.TrafficStatsReport2;
import com.dranenor.speedtestengine.reporting.models.telephony.DefaultSubscriptionIdsProvider;
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector;
import com.dranenor.speedtestengine.reporting.subreports.LocationReportBuilder;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

@AnyThread
public class ReportFactory implements ReportProvider {
    protected final Executor executor;
    /**
     * The background executor. createBackgroundReport passes it to both ReportSinkWrapper.create
     * and BGReportBuilderImpl.
     */
    protected final ExecutorService executorService;
    protected final Context context;
    protected final SettingsDb settingsStore;
    protected final VpnStatusProvider vpnProvider;
    /**
     * Creates the in-progress report given to each new ReportBuilder, keyed by that builder's id
     * and type.
     */
    protected final InProgressReportFactory delegate;
    protected final LegacyNetworkDataSource networkDataSource;
    protected final LocationInfoProvider locationProvider;
    protected final SimOperatorSource telephonyState;
    protected final SignalStrengthMonitor telephonySignalSensor;
    protected final EnvironmentReport environmentReport;
    protected final AppReport.Factory appReportFactory;
    /**
     * The only field not declared final; it is set once in the constructor.
     */
    protected LegacyUploadReportListener uploadReportListener;
    protected final PowerReport power;
    protected final LocationReportBuilder locationReportBuilder;
    /**
     * Gives each background report a new child builder from createBuilder().
     */
    protected final SensorChildProvider asyncReportBuilder;
    protected final ManufacturerReport systemStateTracker;
    protected final PermissionsMonitor permissionsMonitor;
    protected final LocationPermissionProvider permissions;
    /**
     * Created by the constructor rather than passed in, and shared by every builder this factory
     * makes.
     */
    protected final ReportSchedulerEx scheduler;
    protected final TelephonyInfoCollector telephonyInfoProvider;
    protected final DefaultSubscriptionIdsProvider subscriptionIdsProvider;
    protected final DeviceInfo.DeviceInfoFactory deviceInfoProvider;
    /**
     * These three sources come from the public constructor as lambdas and method references, or
     * are passed in directly through the test constructor.
     */
    protected final ModelProvider<AppStandbyBucketReport> appStandbySource;
    protected final ModelProvider<TrafficStatsReport2> trafficStatsSource;
    protected final ModelProvider<TimestampReport> timestampSource;
    protected final KeyguardStateReporter keyguardSensor;
    protected final MemoryReport.MemoryReportFactory memoryInfo;
    /**
     * One buffer shared by all builders and by every BGReportBuilderImpl this factory creates.
     */
    protected final ReportLogBuffer logBuffer;
    /**
     * Used together with serviceSensorSampler to build a new ServiceStateSource for each builder.
     */
    protected final ServiceStateMonitor serviceStateSensor;
    protected final TelephonyDisplayInfoMonitor displayInfo;
    protected final DeviceIdManager deviceIDProvider;
    protected final IspInfo.SingleIspInfoProvider ispInfoProvider;
    protected final ServiceStateReportFactory serviceSensorSampler;
    protected final ConsumerReportBuilderDelegate appStateTracker;
    /**
     * Passed only to BGReportBuilderImpl, so foreground builders from createReport do not receive
     * it.
     */
    protected final ReportBuilderConfigProvider serviceReport;

    /**
     * The production constructor takes every dependency except the three model providers, which it
     * builds before delegating.
     */
    public ReportFactory(
            Context appContext,
            Executor executor,
            ExecutorService backgroundReportExecutor,
            SettingsDb settings,
            VpnStatusProvider vpnProvider,
            InProgressReportFactory delegate,
            LegacyNetworkDataSource networkDataSource,
            LocationInfoProvider locationProvider,
            SimOperatorSource telephonyState,
            SignalStrengthMonitor telephonySignalSensor,
            EnvironmentReport environmentReport,
            AppReport.Factory appReportFactory,
            LegacyUploadReportListener uploadReportListener,
            PowerReport power,
            LocationReportBuilder locationReportBuilder,
            SensorChildProvider sensorChildModelBuilder,
            ManufacturerReport systemStateTracker,
            PermissionsMonitor permissionsMonitor,
            LocationPermissionProvider permissions,
            TelephonyInfoCollector telephonyInfoProvider,
            DefaultSubscriptionIdsProvider subscriptionIdsProvider,
            DeviceInfo.DeviceInfoFactory deviceInfoProvider,
            KeyguardStateReporter keyguardSensor,
            MemoryReport.MemoryReportFactory memoryReportFactory,
            ReportLogBuffer logBuffer,
            ServiceStateMonitor serviceStateSensor,
            DeviceIdManager deviceIdManager,
            TelephonyDisplayInfoMonitor displayInfoSensor,
            IspInfo.SingleIspInfoProvider singleIspInfoProvider,
            ServiceStateReportFactory serviceSensorSampler,
            ConsumerReportBuilderDelegate appStateTracker,
            ReportBuilderConfigProvider serviceReport
        ) {
        this(
                appContext,
                executor,
                backgroundReportExecutor,
                settings,
                vpnProvider,
                delegate,
                networkDataSource,
                locationProvider,
                telephonyState,
                telephonySignalSensor,
                environmentReport,
                appReportFactory,
                uploadReportListener,
                power,
                locationReportBuilder,
                sensorChildModelBuilder,
                systemStateTracker,
                permissionsMonitor,
                permissions,
                telephonyInfoProvider,
                subscriptionIdsProvider,
                deviceInfoProvider,
                (configs) -> {
                    // The lambda captures appContext and builds the standby bucket report from the
                    // configs passed at call time.
                    return AppStandbyBucketReport.fromContext(appContext, configs);
                },
                TrafficStatsReport2::create,
                TimestampReport::createNow,
                keyguardSensor,
                memoryReportFactory,
                logBuffer,
                serviceStateSensor,
                deviceIdManager,
                displayInfoSensor,
                singleIspInfoProvider,
                serviceSensorSampler,
                appStateTracker,
                serviceReport
        );
    }

    /**
     * Takes the three model providers directly so tests can supply fakes. The other arguments
     * match the public constructor in the same order.
     */
    @VisibleForTesting
    ReportFactory(
            Context context,
            Executor executor,
            ExecutorService backgroundReportExecutor,
            SettingsDb settings,
            VpnStatusProvider vpnProvider,
            InProgressReportFactory delegate,
            LegacyNetworkDataSource networkDataSource,
            LocationInfoProvider locationProvider,
            SimOperatorSource telephonyState,
            SignalStrengthMonitor telephonySignalSensor,
            EnvironmentReport environmentReport,
            AppReport.Factory appReportFactory,
            LegacyUploadReportListener uploadReportListener,
            PowerReport power,
            LocationReportBuilder locationReportBuilder,
            SensorChildProvider sensorChildModelBuilder,
            ManufacturerReport systemStateTracker,
            PermissionsMonitor permissionsMonitor,
            LocationPermissionProvider permissions,
            TelephonyInfoCollector telephonyInfoProvider,
            DefaultSubscriptionIdsProvider subscriptionIdsProvider,
            DeviceInfo.DeviceInfoFactory deviceInfoProvider,
            ModelProvider<AppStandbyBucketReport> appStandbySource,
            ModelProvider<TrafficStatsReport2> trafficStatsSource,
            ModelProvider<TimestampReport> timestampSource,
            KeyguardStateReporter keyguardSensor,
            MemoryReport.MemoryReportFactory memoryReportFactory,
            ReportLogBuffer logBuffer,
            ServiceStateMonitor serviceStateSensor,
            DeviceIdManager deviceIdManager,
            TelephonyDisplayInfoMonitor displayInfoSensor,
            IspInfo.SingleIspInfoProvider singleIspInfoProvider,
            ServiceStateReportFactory serviceSensorSampler,
            ConsumerReportBuilderDelegate appStateTracker,
            ReportBuilderConfigProvider serviceReport
        ) {

        this.executor = executor;
        this.executorService = backgroundReportExecutor;
        this.context = context;
        this.settingsStore = settings;
        this.vpnProvider = vpnProvider;
        this.delegate = delegate;
        this.networkDataSource = networkDataSource;
        this.locationProvider = locationProvider;
        this.telephonyState = telephonyState;
        this.telephonySignalSensor = telephonySignalSensor;
        this.environmentReport = environmentReport;
        this.appReportFactory = appReportFactory;
        this.uploadReportListener = uploadReportListener;
        this.power = power;
        this.locationReportBuilder = locationReportBuilder;
        this.asyncReportBuilder = sensorChildModelBuilder;
        this.systemStateTracker = systemStateTracker;
        this.permissionsMonitor = permissionsMonitor;
        this.permissions = permissions;
        // The one dependency built here instead of passed in. It is made from the permission
        // provider and context and shared by all builders.
        this.scheduler = new ReportSchedulerEx(permissions, context);
        this.telephonyInfoProvider = telephonyInfoProvider;
        this.subscriptionIdsProvider = subscriptionIdsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.appStandbySource = appStandbySource;
        this.trafficStatsSource = trafficStatsSource;
        this.timestampSource = timestampSource;
        this.keyguardSensor = keyguardSensor;
        this.memoryInfo = memoryReportFactory;
        this.logBuffer = logBuffer;
        this.serviceStateSensor = serviceStateSensor;
        this.displayInfo = displayInfoSensor;
        this.deviceIDProvider = deviceIdManager;
        this.ispInfoProvider = singleIspInfoProvider;
        this.serviceSensorSampler = serviceSensorSampler;
        this.appStateTracker = appStateTracker;
        this.serviceReport = serviceReport;
    }

    /**
     * A foreground report always has type 1 and a new ToggleState that is not changed here,
     * wrapped in a ReportSession.
     */
    public ReportSession createReport() {
        return new ReportSession(createBuilder(1, new ToggleState()));
    }

    @VisibleForTesting
    protected boolean isSpecialType(int type) {
        // Only type 3 counts as special; the flag is passed to each ReportBuilder. For example,
        // createBuilder(3, …) passes true and createBuilder(1, …) passes false.
        return type == 3;
    }

    public ReportSink createBackgroundReport(int type) {
        ToggleState activeProviders = new ToggleState();
        // Background reports enable the toggle before building, while createReport passes its
        // ToggleState unchanged.
        activeProviders.setEnabled(true);
        // The sink and the BGReportBuilderImpl share executorService. Each call builds a new
        // ReportBuilder and a new child builder, so background reports share no builder state.
        return ReportSinkWrapper.create(
                executorService,
                new BGReportBuilderImpl(
                        executorService,
                        createBuilder(type, activeProviders),
                        asyncReportBuilder.createBuilder(),
                        this.logBuffer,
                        this.serviceReport
                )
        );
    }

    @Override
    public ReportBuilder createBuilder(int type, ToggleState toggleProviders) {
        // Each call gets a new random UUID string, which serves both as the builder id and as the
        // key for the delegate's in-progress report.
        return createBuilderWithId(UUID.randomUUID().toString(), type, toggleProviders);
    }

    /**
     * Protected so a subclass or test can build with a fixed id instead of a random one.
     */
    protected ReportBuilder createBuilderWithId(String id, int type, ToggleState toggleProviders) {
        // A new registry per builder, so sources are not shared between reports. Only the
        // service-state and display-info sources are registered here.
        SourceRegistry sources = new SourceRegistry();
        sources.add(new ServiceStateSource(serviceStateSensor, serviceSensorSampler));
        sources.add(new DisplayInfoSource(displayInfo));
        // The arguments must follow ReportBuilder's constructor order. The id goes both to
        // delegate.createReport and to the builder so the two stay linked, and isSpecialType(type)
        // supplies the special flag.
        return new ReportBuilder(
                context,
                settingsStore,
                vpnProvider,
                networkDataSource,
                locationProvider,
                telephonyState,
                telephonySignalSensor,
                environmentReport,
                toggleProviders,
                appReportFactory,
                power,
                locationReportBuilder,
                systemStateTracker,
                delegate.createReport(id, type),
                id,
                permissionsMonitor,
                permissions,
                scheduler,
                telephonyInfoProvider,
                subscriptionIdsProvider,
                deviceInfoProvider,
                appStandbySource,
                trafficStatsSource,
                timestampSource,
                keyguardSensor,
                memoryInfo,
                logBuffer,
                deviceIDProvider,
                sources,
                isSpecialType(type),
                ispInfoProvider,
                appStateTracker
        );
    }
}
