package com.dranenor.speedtest.sdk.other.dagger

import app.core.ActiveReportFactory
import app.core.ActiveSubscriptionMonitor
import app.core.ActiveSubscriptionMonitorImpl
import app.core.AndroidIdDataSource
import app.core.AndroidIdDataSourceImpl
import app.core.AppReport
import app.core.AppVersionManager
import app.core.AppVisibilityMonitor
import app.core.BatteryReport
import app.core.BgReportServiceCallback
import app.core.CallbackList
import app.core.Clock
import app.core.CombinedActiveCellNetworkChangeMonitor
import app.core.CombinedCellNetworkChangeMonitorImpl
import app.core.CombinedVpnStatus
import app.core.ConnectedNetworkFactory
import app.core.ConnectivityChangeCoordinator
import app.core.ConsumerReportBuilderDelegate
import app.core.CurrentLocationManager
import app.core.DaoAccessor
import app.core.DeviceBuildInfo
import app.core.DeviceIdManager
import app.core.DeviceLockedStatusReceiver
import app.core.DeviceLockedStatusTimestamp
import app.core.DeviceSpecificConnectivityListenerPolicy
import app.core.EnvironmentReport
import app.core.Executors2
import app.core.FusedLocationPolicy
import app.core.FusedLocationSource
import app.core.IdleMonitor
import app.core.Initializable
import app.core.LegacyDeviceIdSource
import app.core.LegacyNetworkDataSource
import app.core.LegacyUploadReportListener
import app.core.LocalBroadcaster
import app.core.LocationEndpoint
import app.core.LocationInfoProvider
import app.core.LastKnownLocationProvider
import app.core.LocationProviderImpl
import app.core.LocationReporter
import app.core.ManufacturerReport
import app.core.LocationPermissionProvider
import app.core.NetworkInfoMapper
import app.core.NetworkMonitorFactory
import app.core.NetworkSnapshotFactory
import app.core.NetworkTypeReceiver
import app.core.NullConfig
import app.core.ObservableInitializer
import app.core.PermissionSource
import app.core.PermissionsChecker
import app.core.PermissionsMonitor
import app.core.PowerReport
import app.core.ReadinessSource
import app.core.ReceiverRegistrar
import app.core.ReportCallbackRegistry
import app.core.ReportBuilderConfigProvider
import app.core.ReportConfig
import app.core.ReportLogBuffer
import app.core.ReportLogger
import app.core.ReportPersistence
import app.core.ReportPolicyFactory
import app.core.RootDetector
import app.core.SafeTimerQueue
import app.core.SamsungConnectivityListener
import app.core.SensorListenerManager
import app.core.ServiceStateMonitor
import app.core.ServiceStateReportFactory
import app.core.SettingsDb
import app.core.SettingsDbShim
import app.core.SignalStrengthMonitor
import app.core.ObserverFactory
import app.core.SimListener
import app.core.SimOperatorSource
import app.core.StatusSource
import app.core.SubtypeResolver
import app.core.TelephonyDisplayInfoMonitor
import app.core.UpdateLocationConfigTransformer
import app.core.VpnStatusProvider
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Build
import android.telephony.SubscriptionManager
import com.dranenor.framework.threading.annotations.MainThreadExecutor
import com.dranenor.framework.threading.annotations.SerialBackgroundWorkerExecutor
import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManagerImpl
import com.dranenor.speedtest.sdk.internal.ConfigParameterCollector
import com.dranenor.speedtest.sdk.internal.ConnectionTracker
import com.dranenor.speedtest.sdk.internal.ConnectionTrackerV24
import com.dranenor.speedtest.sdk.internal.DefaultSubscriptionIdentifier
import com.dranenor.speedtest.sdk.internal.DefaultSubscriptionInspector
import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl
import com.dranenor.speedtest.sdk.internal.NativeBackgroundService
import com.dranenor.speedtest.sdk.internal.NativeCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl
import com.dranenor.speedtest.sdk.internal.NativeThreadFactoryPooled
import com.dranenor.speedtest.sdk.internal.NotifyingReportManager
import com.dranenor.speedtest.sdk.internal.OkHttpRequestFactory
import com.dranenor.speedtest.sdk.internal.PeriodicNotifierService
import com.dranenor.speedtest.sdk.internal.SDKSQLiteDatabase
import com.dranenor.speedtest.sdk.internal.SubscriptionInspector
import com.dranenor.speedtest.sdk.other.AndroidServiceManager
import com.dranenor.speedtest.sdk.other.AutomationUsageDataSourceNoOp
import com.dranenor.speedtestengine.reporting.InProgressReportFactory
import com.dranenor.speedtestengine.reporting.IspInfo
import com.dranenor.speedtestengine.reporting.LocationProvider
import com.dranenor.speedtestengine.reporting.PartialFailedSettings
import com.dranenor.speedtestengine.reporting.ReportAugmenter
import com.dranenor.speedtestengine.reporting.ReportFactory
import com.dranenor.speedtestengine.reporting.ReportQueue
import com.dranenor.speedtestengine.reporting.asyncbuilder.OrientationBuilder
import com.dranenor.speedtestengine.reporting.asyncbuilder.ReportBuilderFactory
import com.dranenor.speedtestengine.reporting.asyncbuilder.SensorChildProvider
import com.dranenor.speedtestengine.reporting.consumer.DataProviderRegistry
import com.dranenor.speedtestengine.reporting.bgreports.BGReportCreatePolicy
import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore
import com.dranenor.speedtestengine.reporting.bgreports.BGReportJobScheduler
import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager
import com.dranenor.speedtestengine.reporting.bgreports.policy.DefaultReportCreatePolicy
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource
import com.dranenor.speedtestengine.reporting.bgreports.policy.UpdateCurrentLocation
import com.dranenor.speedtestengine.reporting.models.DeviceInfo
import com.dranenor.speedtestengine.reporting.models.KeyguardStateReporter
import com.dranenor.speedtestengine.reporting.models.LocaleSettings
import com.dranenor.speedtestengine.reporting.models.MemoryInfoReport
import com.dranenor.speedtestengine.reporting.models.MemoryReport
import com.dranenor.speedtestengine.reporting.models.StorageInfo
import com.dranenor.speedtestengine.reporting.models.telephony.DefaultSubscriptionIdsProvider
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector
import com.dranenor.speedtestengine.reporting.subreports.LocationReportBuilder
import dagger.Module
import dagger.Provides
import io.reactivex.Single
import okhttp3.OkHttpClient
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Named

/**
 * The SDK's app-wide bindings: device, network, location and report sources, the report engine
 * and the engine's peers. SdkComponentImpl holds each of them once (DoubleCheck), so every method
 * here runs at most once per component.
 */
@Module
class SDKModuleCommon constructor(private val application: Application) {

    @Provides
    fun providesApplication(): Application = application

    @Provides
    fun providesContext(): Context = application

    @Provides
    @MainThreadExecutor
    fun providesMainThreadExecutor(): Executor = Executors2.mainThreadExecutor()

    /**
     * One thread, so the work handed to it runs in order; a daemon, so it never keeps the process.
     */
    @Provides
    @SerialBackgroundWorkerExecutor
    fun providesSerialBackgroundWorkerExecutorService(): ExecutorService =
        Executors.newSingleThreadExecutor { Thread(it, "SpeedtestSDK-serial").apply { isDaemon = true } }

    @Provides
    @SerialBackgroundWorkerExecutor
    fun providesSerialBackgroundWorker(@SerialBackgroundWorkerExecutor serialBackgroundWorkerExecutor: ExecutorService): Executor =
        serialBackgroundWorkerExecutor

    @Provides
    fun providesSettingsDbShim(context: Context): SettingsDbShim = SettingsDbShim(context)

    @Provides
    fun providesSettingsDb(settingsDbShim: SettingsDbShim): SettingsDb = settingsDbShim

    @Provides
    fun providesOverrideDispatcher5G(context: Context): LocalBroadcaster = LocalBroadcaster(context)

    /**
     * The one permissions object; the permissions manager and checker bindings hand out this same
     * instance.
     */
    @Provides
    @Named("permissionsMonitorImpl")
    fun providesPermissionsManagerImpl(context: Context): PermissionsMonitor =
        PermissionsMonitor(context).apply { initPermissionsState() }

    @Provides
    fun providesPermissionsManager(@Named("permissionsMonitorImpl") permissionsManagerImpl: PermissionsMonitor): PermissionsMonitor =
        permissionsManagerImpl

    @Provides
    fun providesPermissionsChecker(permissionsManagerImpl: PermissionsMonitor): PermissionSource =
        permissionsManagerImpl

    @Provides
    fun providesActiveSubscriptionMonitor(
        context: Context,
        permissionsManager: PermissionsMonitor,
        permissionsChecker: PermissionSource
    ): ActiveSubscriptionMonitor = ActiveSubscriptionMonitorImpl(context, permissionsManager, permissionsChecker)

    @Provides
    fun providesCombinedActiveCellNetworkChangeMonitor(
        activeSubscriptionMonitor: ActiveSubscriptionMonitor,
        permissionsChecker: PermissionSource,
        permissionsManager: PermissionsMonitor
    ): CombinedActiveCellNetworkChangeMonitor =
        CombinedCellNetworkChangeMonitorImpl(activeSubscriptionMonitor, permissionsChecker, permissionsManager)

    @Provides
    fun providesServiceStateMonitor(
        context: Context,
        combinedActiveCellNetworkChangeMonitor: CombinedActiveCellNetworkChangeMonitor
    ): ServiceStateMonitor = ServiceStateMonitor(context, combinedActiveCellNetworkChangeMonitor).apply { init() }

    /**
     * Registration info (API 30) gives the cellular subtype; before that the operator's data
     * activity broadcasts do.
     */
    @Provides
    fun providesTelephonyNetworkTypeOverride(
        context: Context,
        overrideDispatcher5G: LocalBroadcaster,
        serviceStateMonitor: ServiceStateMonitor
    ): NetworkInfoMapper =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SubtypeResolver(serviceStateMonitor)
        } else {
            NetworkTypeReceiver(context, providesContextCompatWrapper(), overrideDispatcher5G)
        }

    @Provides
    fun providesTelephonyDisplayInfoMonitor(
        context: Context,
        permissionsManager: PermissionsMonitor,
        permissionsChecker: PermissionSource
    ): TelephonyDisplayInfoMonitor = TelephonyDisplayInfoMonitor(context, permissionsManager, permissionsChecker).apply { init() }

    @Provides
    fun providesContextCompatWrapper(): ReceiverRegistrar = ReceiverRegistrar()

    @Provides
    fun providesConnectivityChangeCoordinator_ConnectedNetworkFactory(
        context: Context,
        networkTypeOverride: NetworkInfoMapper
    ): ConnectedNetworkFactory = NetworkSnapshotFactory(context, networkTypeOverride)

    @Provides
    fun providesConnectivityConnectivityMonitor(
        context: Context,
        overrideDispatcher5G: LocalBroadcaster,
        serviceStateMonitor: ServiceStateMonitor,
        telephonyNetworkTypeOverride: NetworkInfoMapper,
        telephonyDisplayInfoMonitor: TelephonyDisplayInfoMonitor,
        @Suppress("UNUSED_PARAMETER") combinedActiveCellNetworkChangeMonitor: CombinedActiveCellNetworkChangeMonitor
    ): ObservableInitializer = NetworkMonitorFactory.create(
        context,
        overrideDispatcher5G,
        providesConnectivityChangeCoordinator_ConnectedNetworkFactory(context, telephonyNetworkTypeOverride),
        serviceStateMonitor,
        telephonyDisplayInfoMonitor,
        telephonyNetworkTypeOverride
    )

    @Provides
    fun providesConnectivityChangeCoordinator(connectivityMonitor: ObservableInitializer): ConnectivityChangeCoordinator =
        ConnectivityChangeCoordinator(connectivityMonitor)

    /**
     * Answers whether the current connection runs through a VPN, waiting for the first state when
     * none is known yet.
     */
    @Provides
    fun providesVpnStatusProvider(connectivityChangeCoordinator: ConnectivityChangeCoordinator): ReadinessSource =
        object : ReadinessSource {
            override fun observeReady(): Single<Boolean> = Single.defer {
                connectivityChangeCoordinator.initialize()
                connectivityChangeCoordinator.currentState()?.let { Single.just(it.vpn != null) }
                    ?: connectivityChangeCoordinator.observe().firstOrError().map { it.vpn != null }
            }
        }

    @Provides
    fun providesSpeedtestVpnStatusProvider(): Initializable = NullConfig()

    @Provides
    fun providesReportVpnInfo(vpnStatus: ReadinessSource, speedtestVpnStatus: Initializable): VpnStatusProvider =
        CombinedVpnStatus(vpnStatus, speedtestVpnStatus)

    @Provides
    fun providesDaoAccessor(db: SDKSQLiteDatabase): DaoAccessor = DaoAccessor(db)

    @Provides
    fun providesActiveReportFactory(daoAccessor: DaoAccessor): ActiveReportFactory = ActiveReportFactory(daoAccessor)

    @Provides
    fun providesReportManager(@SerialBackgroundWorkerExecutor serialBackgroundWorkerExecutor: ExecutorService): NotifyingReportManager =
        NotifyingReportManager(serialBackgroundWorkerExecutor)

    @Provides
    fun providesReportPipeline(
        context: Context,
        @SerialBackgroundWorkerExecutor serialBackgroundWorkerExecutor: ExecutorService,
        reportManager: NotifyingReportManager
    ): ReportAugmenter = ReportAugmenter(context, serialBackgroundWorkerExecutor, reportManager)

    @Provides
    fun providesLegacyNetworkDataSource(
        context: Context,
        connectivityChangeCoordinator: ConnectivityChangeCoordinator
    ): LegacyNetworkDataSource = LegacyNetworkDataSource(context, connectivityChangeCoordinator)

    @Provides
    fun providesCurrentLocationManager(
        context: Context,
        @MainThreadExecutor uiThreadExecutor: Executor,
        permissionsChecker: PermissionSource
    ): CurrentLocationManager = CurrentLocationManager(context, uiThreadExecutor, permissionsChecker)

    @Provides
    fun providesBackgroundLocationRefresher(currentLocationManager: CurrentLocationManager): LocationInfoProvider =
        LocationInfoProvider(currentLocationManager)

    @Provides
    fun providesSimListener(serviceStateMonitor: ServiceStateMonitor): SimListener = SimListener(serviceStateMonitor)

    @Provides
    fun providesSpeedTestSimListener(simListener: SimListener): SimOperatorSource = simListener

    @Provides
    fun providesSignalStrengthMonitor(context: Context): SignalStrengthMonitor =
        SignalStrengthMonitor().apply { startListening(context) }

    @Provides
    fun providesEnvironmentReport(context: Context, permissionsChecker: PermissionSource): EnvironmentReport =
        EnvironmentReport(context, permissionsChecker)

    @Provides
    fun providesAppVersionManager(context: Context): AppVersionManager = AppVersionManager(context)

    /**
     * The host app's commit is not known to the SDK, so it is reported empty.
     */
    @Provides
    fun providesGitCommitDataSource(): String = ""

    @Provides
    fun providesAppReport_Factory(appVersionManager: AppVersionManager, gitCommitDataSource: String): AppReport.Factory =
        AppReport.Factory(appVersionManager, gitCommitDataSource)

    @Provides
    fun providesBatteryReport(): BatteryReport = BatteryReport()

    @Provides
    fun providesAppVisibilityMonitor(application: Application): AppVisibilityMonitor = AppVisibilityMonitor(application)

    @Provides
    fun providesPowerReport(
        context: Context,
        batteryReport: BatteryReport,
        appVisibilityMonitor: AppVisibilityMonitor
    ): PowerReport = PowerReport(context, batteryReport, appVisibilityMonitor)

    @Provides
    fun providesFusedClientProvider(context: Context): FusedLocationSource = FusedLocationSource(context)

    @Provides
    fun provideFusedLocationProvider(
        permissionsChecker: PermissionsMonitor,
        fusedClientProvider: FusedLocationSource
    ): LocationSource = FusedLocationPolicy(permissionsChecker, fusedClientProvider)

    @Provides
    fun providesFusedLocationReport(
        fusedLocationProvider: LocationSource,
        permissionsChecker: PermissionSource
    ): LocationReporter = LocationReporter(fusedLocationProvider, Clock(), permissionsChecker)

    @Provides
    fun providesLocationReport(
        appContext: Context,
        fusedLocationReport: LocationReporter,
        permissionsChecker: PermissionsChecker
    ): LocationReportBuilder = LocationReportBuilder(
        appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
        fusedLocationReport,
        permissionsChecker as LocationPermissionProvider
    )

    @Provides
    @Named("failedPartialConfigImpl")
    fun providesFailedPartialConfigImplProvider(): FailedPartialConfigProviderImpl = FailedPartialConfigProviderImpl()

    @Provides
    fun providesFailedPartialConfigProvider(@Named("failedPartialConfigImpl") failedPartialConfigImpl: FailedPartialConfigProviderImpl): FailedPartialConfigProviderImpl =
        failedPartialConfigImpl

    @Provides
    fun providesPartialFailedConfigStorage(settingsDb: SettingsDb): PartialFailedSettings = PartialFailedSettings(settingsDb)

    @Provides
    fun providesDefaultPartialFailedConfig(partialFailedConfigStorage: PartialFailedSettings): ReportConfig =
        partialFailedConfigStorage.load()

    @Provides
    fun providesReportBuilderConfigProvider(
        failedPartialConfigProvider: FailedPartialConfigProviderImpl,
        partialFailedConfigStorage: PartialFailedSettings
    ): ReportBuilderConfigProvider = ReportBuilderConfigProvider(failedPartialConfigProvider, partialFailedConfigStorage)

    @Provides
    fun providesSensorManager(context: Context): SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @Provides
    fun providesClock(): Clock = Clock()

    @Provides
    fun providesIdleMonitor(context: Context): IdleMonitor = IdleMonitor(context)

    @Provides
    fun providesSafeTimerManager(
        @Suppress("UNUSED_PARAMETER") context: Context,
        clock: Clock,
        idleMonitor: IdleMonitor
    ): SafeTimerQueue = SafeTimerQueue(clock, idleMonitor)

    @Provides
    fun providesSensorListenerManager(safeTimerManager: SafeTimerQueue, sensorManager: SensorManager): SensorListenerManager =
        SensorListenerManager(safeTimerManager, sensorManager)

    @Provides
    fun providesSensorBuilderFactory(sensorManager: SensorManager, sensorListenerManager: SensorListenerManager): ReportBuilderFactory =
        ReportBuilderFactory(sensorManager, sensorListenerManager)

    @Provides
    fun providesAsyncDataReportFactory(
        reportBuilderConfigProvider: ReportBuilderConfigProvider,
        sensorBuilderFactory: ReportBuilderFactory,
        sensorManager: SensorManager,
        sensorListenerManager: SensorListenerManager
    ): SensorChildProvider = SensorChildProvider(
        reportBuilderConfigProvider,
        sensorBuilderFactory,
        OrientationBuilder.OrientationBuilderFactory(sensorManager, sensorListenerManager, reportBuilderConfigProvider)
    )

    @Provides
    fun providesDeviceSpecificConnectivityListenerPolicy(appVisibilityMonitor: AppVisibilityMonitor): DeviceSpecificConnectivityListenerPolicy =
        DeviceSpecificConnectivityListenerPolicy(appVisibilityMonitor)

    @Provides
    fun providesSamsungConnectivityListener(
        context: Context,
        clock: Clock,
        deviceSpecificConnectivityListenerPolicy: DeviceSpecificConnectivityListenerPolicy
    ): SamsungConnectivityListener = SamsungConnectivityListener(context, clock, deviceSpecificConnectivityListenerPolicy)

    @Provides
    fun providesManufacturerReport(samsungConnectivityListener: SamsungConnectivityListener): ManufacturerReport =
        ManufacturerReport(samsungConnectivityListener)

    @Provides
    fun providesServiceStateReportFactory(permissionsChecker: PermissionSource): ServiceStateReportFactory =
        ServiceStateReportFactory(permissionsChecker)

    @Provides
    fun providesTelephonyManagerReportFactory(
        context: Context,
        permissionsChecker: PermissionSource,
        signalStrengthMonitor: SignalStrengthMonitor,
        serviceStateReportFactory: ServiceStateReportFactory
    ): TelephonyInfoCollector = TelephonyInfoCollector(context, permissionsChecker, signalStrengthMonitor, serviceStateReportFactory)

    @Provides
    fun providesSubscriptionManagerReportFactory(context: Context): DefaultSubscriptionIdsProvider =
        DefaultSubscriptionIdsProvider(context)

    @Provides
    fun providesAndroidIdDataSource(context: Context): AndroidIdDataSource = AndroidIdDataSourceImpl(context)

    @Provides
    fun providesKeyguardManager(context: Context): KeyguardManager =
        context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    @Provides
    fun providesStorageReport_Factory(context: Context): StorageInfo.StorageInfoProvider = StorageInfo.StorageInfoProvider(context)

    @Provides
    fun providesRootedDeviceChecker(context: Context): RootDetector = RootDetector(context)

    @Provides
    fun providesLegacyDeviceIdDataSource(context: Context): LegacyDeviceIdSource = LegacyDeviceIdSource(context)

    @Provides
    fun providesBuildInfoManager(): DeviceBuildInfo = DeviceBuildInfo()

    @Provides
    fun providesLocaleReportFactory(context: Context): LocaleSettings.LocaleSettingsProvider =
        LocaleSettings.create(context)

    @Provides
    fun providesDeviceReport_Factory(
        context: Context,
        permissionsChecker: PermissionSource,
        androidIdDataSource: AndroidIdDataSource,
        keyguardManager: KeyguardManager,
        storageReport: StorageInfo.StorageInfoProvider,
        rootedDeviceChecker: RootDetector,
        legacyDeviceIdDataSource: LegacyDeviceIdSource,
        buildInfoManager: DeviceBuildInfo,
        localeReportFactory: LocaleSettings.LocaleSettingsProvider
    ): DeviceInfo.DeviceInfoFactory = DeviceInfo.create(
        context,
        permissionsChecker,
        androidIdDataSource,
        keyguardManager,
        storageReport,
        rootedDeviceChecker,
        legacyDeviceIdDataSource,
        buildInfoManager,
        DeviceIdManager(),
        localeReportFactory,
        AutomationUsageDataSourceNoOp()
    )

    @Provides
    fun providesDeviceLockedStatusBroadcastReceiver(keyguardManager: KeyguardManager, context: Context): DeviceLockedStatusReceiver =
        DeviceLockedStatusReceiver(keyguardManager, context)

    @Provides
    fun providesDeviceLockedStatusTimestamp(lockedStatusReceiver: DeviceLockedStatusReceiver): DeviceLockedStatusTimestamp =
        lockedStatusReceiver

    @Provides
    fun providesKeyguardManagerReportFactory(
        manager: KeyguardManager,
        statusTimestamp: DeviceLockedStatusTimestamp
    ): KeyguardStateReporter = KeyguardStateReporter(manager, statusTimestamp)

    @Provides
    fun providesMemoryInfoReport_Factory(context: Context): MemoryInfoReport.MemoryInfoProvider =
        MemoryInfoReport.MemoryInfoProvider(context)

    @Provides
    fun providesActivityManagerReport_Factory(memoryInfoReport: MemoryInfoReport.MemoryInfoProvider): MemoryReport.MemoryReportFactory =
        MemoryReport.MemoryReportFactory(memoryInfoReport)

    @Provides
    fun providesReportLogger(): ReportLogBuffer = ReportLogger()

    @Provides
    fun providesDeviceIdManager(): DeviceIdManager = DeviceIdManager()

    @Provides
    fun providesSubscriptionInspector(context: Context): SubscriptionInspector =
        DefaultSubscriptionInspector(context, DefaultSubscriptionIdentifier { SubscriptionManager.getDefaultDataSubscriptionId() })

    @Provides
    fun providesIspInfoProvider(
        connectivityChangeCoordinator: ConnectivityChangeCoordinator,
        subscriptionInspector: SubscriptionInspector
    ): IspInfo.IspInfoProvider = IspInfo.IspInfoProvider(connectivityChangeCoordinator, subscriptionInspector)

    @Provides
    fun providesSingleIspInfo(ispInfoProvider: IspInfo.IspInfoProvider, @SerialBackgroundWorkerExecutor serialBackgroundWorker: Executor): IspInfo.SingleIspInfoProvider =
        IspInfo.SingleIspInfoProvider(ispInfoProvider, serialBackgroundWorker)

    @Provides
    fun providesConsumerReportBuilderDelegate(): ConsumerReportBuilderDelegate = DataProviderRegistry()

    @Provides
    fun providesLegacyUploadReportListener(): LegacyUploadReportListener = LegacyUploadReportListener()

    /**
     * The second network data source, the combined cell monitor and the connectivity monitor are
     * not handed to the factory: it reaches them through the sources it is given.
     */
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun providesReportBuilderFactory(
        context: Context,
        @MainThreadExecutor mainThreadExecutor: Executor,
        @SerialBackgroundWorkerExecutor serialBackgroundWorkerExecutor: ExecutorService,
        settingsDb: SettingsDb,
        reportVpnInfo: VpnStatusProvider,
        inProgressReportFactory: InProgressReportFactory,
        legacyNetworkDataSource: LegacyNetworkDataSource,
        backgroundLocationRefresher: LocationInfoProvider,
        speedTestSimListener: SimOperatorSource,
        signalStrengthMonitor: SignalStrengthMonitor,
        environmentReport: EnvironmentReport,
        appReport: AppReport.Factory,
        powerReport: PowerReport,
        locationReport: LocationReportBuilder,
        asyncDataReportFactory: SensorChildProvider,
        manufacturerReport: ManufacturerReport,
        permissionsManager: PermissionsMonitor,
        permissionsChecker: LocationPermissionProvider,
        telephonyManagerReport: TelephonyInfoCollector,
        subscriptionManagerReport: DefaultSubscriptionIdsProvider,
        deviceReport: DeviceInfo.DeviceInfoFactory,
        keyguardManagerReport: KeyguardStateReporter,
        activityManagerReport: MemoryReport.MemoryReportFactory,
        reportLogger: ReportLogBuffer,
        serviceStateMonitor: ServiceStateMonitor,
        deviceIdManager: DeviceIdManager,
        legacyNetworkDataSource2: LegacyNetworkDataSource,
        telephonyDisplayInfoMonitor: TelephonyDisplayInfoMonitor,
        singleIspInfo: IspInfo.SingleIspInfoProvider,
        serviceStateReport: ServiceStateReportFactory,
        consumerReportBuilderDelegate: ConsumerReportBuilderDelegate,
        combinedActiveCellNetworkChangeMonitor: CombinedActiveCellNetworkChangeMonitor,
        connectivityMonitor: ObservableInitializer,
        legacyUploadReportListener: LegacyUploadReportListener,
        reportBuilderConfigProvider: ReportBuilderConfigProvider
    ): ReportFactory = ReportFactory(
        context,
        mainThreadExecutor,
        serialBackgroundWorkerExecutor,
        settingsDb,
        reportVpnInfo,
        inProgressReportFactory,
        legacyNetworkDataSource,
        backgroundLocationRefresher,
        speedTestSimListener,
        signalStrengthMonitor,
        environmentReport,
        appReport,
        legacyUploadReportListener,
        powerReport,
        locationReport,
        asyncDataReportFactory,
        manufacturerReport,
        permissionsManager,
        permissionsChecker,
        telephonyManagerReport,
        subscriptionManagerReport,
        deviceReport,
        keyguardManagerReport,
        activityManagerReport,
        reportLogger,
        serviceStateMonitor,
        deviceIdManager,
        telephonyDisplayInfoMonitor,
        singleIspInfo,
        serviceStateReport,
        consumerReportBuilderDelegate,
        reportBuilderConfigProvider
    )

    @Provides
    fun providesLocationMonitor(context: Context, permissionsChecker: PermissionsChecker): LocationProvider =
        LocationProvider(context, permissionsChecker as LocationPermissionProvider)

    /**
     * The service state report factory is not needed: the tracker reads the service state itself.
     */
    @Provides
    fun providesConnectionTracker(
        context: Context,
        appVisibilityMonitor: AppVisibilityMonitor,
        @SerialBackgroundWorkerExecutor serialBackgroundWorker: ExecutorService,
        @Suppress("UNUSED_PARAMETER") serviceStateReportFactory: ServiceStateReportFactory
    ): ConnectionTracker = ConnectionTrackerV24(context, appVisibilityMonitor, serialBackgroundWorker)

    @Provides
    fun providesAndroidPersistenceManager(settingsDbShim: SettingsDbShim, context: Context): AndroidPersistenceManager =
        AndroidPersistenceManagerImpl(settingsDbShim, context)

    @Provides
    fun providesBGReportManagerPersistence(settingsDb: SettingsDb): ReportPersistence = ReportPersistence(settingsDb)

    @Provides
    fun providesBackgroundBGReportJobInfo(): BGReportJobScheduler.BGReportJobInfo =
        BGReportJobScheduler.BGReportJobInfo.SDK_BGREPORT

    @Provides
    @Named("networkBgReportJobInfo")
    fun providesNetworkBGReportJobInfo(): BGReportJobScheduler.BGReportJobInfo =
        BGReportJobScheduler.BGReportJobInfo.SDK_CONNECT

    @Provides
    fun providesBGReportJobScheduler(
        context: Context,
        backgroundBgReportJobInfo: BGReportJobScheduler.BGReportJobInfo,
        @Named("networkBgReportJobInfo") networkBgReportJobInfo: BGReportJobScheduler.BGReportJobInfo
    ): BGReportJobScheduler = BGReportJobScheduler(context, backgroundBgReportJobInfo, networkBgReportJobInfo)

    @Provides
    fun providesBGReportDataStore(settingsDb: SettingsDb): BGReportDataStore = BGReportDataStore(settingsDb)

    @Provides
    fun providesGetLastKnownLocationFusedImpl(fusedLocationProvider: LocationSource): LastKnownLocationProvider =
        LocationProviderImpl(fusedLocationProvider)

    @Provides
    fun providesUpdateCurrentLocationFactory(
        fusedLocationProvider: LocationSource,
        safeTimerManager: SafeTimerQueue
    ): UpdateCurrentLocation = UpdateCurrentLocation(fusedLocationProvider, safeTimerManager)

    @Provides
    fun providesUpdateLocationConfigTransformer(): UpdateLocationConfigTransformer = UpdateLocationConfigTransformer()

    @Provides
    fun providesLocationEndpoint(
        getLastKnownLocation: LastKnownLocationProvider,
        updateCurrentLocation: UpdateCurrentLocation,
        updateLocationConfigTransformer: UpdateLocationConfigTransformer
    ): app.core.LocationSource = LocationEndpoint(getLastKnownLocation, updateCurrentLocation, updateLocationConfigTransformer)

    @Provides
    fun providesCreatePolicyActionsFactory(
        dataStore: BGReportDataStore,
        locationLocationRequestFactory: app.core.LocationSource
    ): ReportPolicyFactory = ReportPolicyFactory(dataStore, locationLocationRequestFactory)

    @Provides
    fun providesBGReportCreatePolicy(clock: Clock, createPolicyActions: ReportPolicyFactory): BGReportCreatePolicy =
        DefaultReportCreatePolicy(clock, createPolicyActions)

    @Provides
    fun providesBGReportManager(
        @MainThreadExecutor mainThreadExecutor: Executor,
        bgReportManagerPersistence: ReportPersistence,
        reportBuilderFactory: ReportFactory,
        bgReportJobScheduler: BGReportJobScheduler,
        bgReportCreatePolicy: BGReportCreatePolicy
    ): BGReportManager = BGReportManager(
        mainThreadExecutor,
        bgReportManagerPersistence,
        reportBuilderFactory,
        bgReportJobScheduler,
        bgReportCreatePolicy
    )

    @Provides
    fun providesSignificantMotionMonitor(context: Context): StatusSource = ObserverFactory.create(context)

    @Provides
    fun providesReportQueue(defaultPartialFailedConfig: ReportConfig, daoAccessor: DaoAccessor): ReportQueue =
        ReportQueue(defaultPartialFailedConfig, daoAccessor)

    @Provides
    fun providesNativeReportQueueManager(reportQueue: ReportQueue, daoAccessor: DaoAccessor): NativeReportQueueManagerImpl =
        NativeReportQueueManagerImpl(reportQueue, daoAccessor)

    @Provides
    fun providesOkHttpClient(): OkHttpClient = OkHttpClient()

    @Provides
    fun providesOkHttpRequestFactory(okHttpClient: OkHttpClient): OkHttpRequestFactory = OkHttpRequestFactory(okHttpClient)

    @Provides
    fun providesNativeThreadFactoryPooled(): NativeThreadFactoryPooled = NativeThreadFactoryPooled()

    @Provides
    fun providesConfigParameterCollector(
        context: Context,
        appVersionManager: AppVersionManager,
        legacyDeviceIdDataSource: LegacyDeviceIdSource,
        legacyNetworkDataSource: LegacyNetworkDataSource,
        speedtestVpnStatus: Initializable,
        connectivityChangeCoordinator: ConnectivityChangeCoordinator,
        deviceIdManager: DeviceIdManager,
        ispInfoProvider: IspInfo.IspInfoProvider
    ): ConfigParameterCollector = ConfigParameterCollector(
        context,
        appVersionManager,
        legacyDeviceIdDataSource,
        legacyNetworkDataSource,
        speedtestVpnStatus,
        connectivityChangeCoordinator,
        deviceIdManager,
        ispInfoProvider
    )

    @Provides
    fun providesNativeCaptureDeviceTask(androidNativeCaptureDeviceTask: AndroidCaptureDeviceTask): NativeCaptureDeviceTask =
        androidNativeCaptureDeviceTask

    @Provides
    fun providesNativeBackgroundService(bgReportJobScheduler: BGReportJobScheduler, context: Context): NativeBackgroundService =
        AndroidServiceManager(bgReportJobScheduler, context)

    @Provides
    fun providesPeriodicNotifier(): PeriodicNotifierService = PeriodicNotifierService()

    @Provides
    fun providesBGReportServiceStatePublisherImpl(): ReportCallbackRegistry = CallbackList()

    @Provides
    fun providesBgReportServiceCallback(bgReportServiceStatePublisherImpl: ReportCallbackRegistry): BgReportServiceCallback =
        bgReportServiceStatePublisherImpl as BgReportServiceCallback
}
