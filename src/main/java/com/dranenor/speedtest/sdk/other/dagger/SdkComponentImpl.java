/*
 * Builds the SDK's object graph and hands out its parts. The constructor calls initialize once,
 * and initialize wires one Provider per binding from the two module instances, in dependency
 * order. Every stored provider except inProgressReportFactoryProvider is wrapped in Dagger's
 * DoubleCheck, so it creates its object on the first get() and returns that same object afterward,
 * which makes each such binding a single instance per component. Wiring is lazy: initialize only
 * links factories, and real construction happens when a caller first calls get() on a provider.
 * The interface methods return either those cached providers or, for a few, the object a provider
 * yields, and inject(BgReportService) pushes two of them into a service.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.BgReportServiceCallback;
import app.core.ReportServiceMembersInjector;

import android.content.Context;

import com.dranenor.speedtest.sdk.SpeedtestSDK;
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager;
import com.dranenor.speedtestengine.reporting.bgreports.BgReportService;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Implements SDKComponent by keeping every binding as a raw Provider field, so the accessor
 * methods can return a field as is and the few methods that need a concrete object must cast the
 * result of get().
 */
final class SdkComponentImpl implements SDKComponent{
  /**
   * Kept as its concrete factory type and, unlike every other stored provider, not wrapped in
   * DoubleCheck, so nothing in this class caches what it yields. Each get() on it is passed
   * straight to the factory, which holds the serial worker, active report factory and pipeline
   * providers.
   */
  private SDKModule_ProvidesInProgressReportFactoryFactory inProgressReportFactoryProvider;

  /**
   * Built on daoAccessorProvider and read only by inProgressReportFactoryProvider.
   */
  private Provider activeReportFactoryProvider;

  private Provider activeSubscriptionMonitorProvider;

  private Provider activityManagerReportProvider;

  private Provider androidIdDataSourceProvider;

  private Provider androidNativeCaptureDeviceTaskProvider;

  private Provider androidPersistenceManagerProvider;

  private Provider appReportProvider;

  private Provider appVersionManagerProvider;

  private Provider appVisibilityMonitorProvider;

  private Provider asyncDataReportFactoryProvider;

  private Provider backgroundBgReportJobInfoProvider;

  private Provider backgroundLocationRefresherProvider;

  private Provider batteryReportProvider;

  private Provider bgReportCreatePolicyProvider;

  private Provider bgReportDataStoreProvider;

  private Provider bgReportJobSchedulerProvider;

  private Provider bgReportManagerPersistenceProvider;

  private Provider bgReportManagerProvider;

  private Provider bgReportServiceCallbackProvider;

  private Provider buildInfoManagerProvider;

  /**
   * One cached clock, shared by the safe timer manager, the device-specific connectivity listener
   * and the background report create policy.
   */
  private Provider clockProvider;

  private Provider combinedActiveCellNetworkChangeMonitorProvider;

  private Provider configParameterCollectorProvider;

  private Provider connectionTrackerProvider;

  private Provider connectivityChangeCoordinatorProvider;

  private Provider consumerReportBuilderDelegateProvider;

  /**
   * Root of the graph. Most factories in initialize take it, which is why initialize assigns it
   * first.
   */
  private Provider contextProvider;

  private Provider createPolicyActionsProvider;

  private Provider currentLocationManagerProvider;

  /**
   * Shared by the active report factory, the report queue and the native report queue manager. All
   * three sit on the one SQLite database provider that is created inline when this field is
   * assigned.
   */
  private Provider daoAccessorProvider;

  private Provider deviceIdManagerProvider;

  private Provider deviceInfoProvider;

  private Provider deviceLockedStatusTimestampProvider;

  private Provider deviceReportProvider;

  private Provider deviceSpecificConnectivityListenerPolicyProvider;

  private Provider environmentReportProvider;

  private Provider failedPartialConfigImplProvider;

  private Provider failedPartialConfigProvider;

  private Provider fusedClientProvider;

  private Provider fusedLocationProvider;

  private Provider fusedLocationReportProvider;

  private Provider getLastKnownLocationFusedImplProvider;

  private Provider gitCommitDataSourceProvider;

  private Provider idleMonitorProvider;

  private Provider ispInfoProvider;

  private Provider keyguardManagerProvider;

  private Provider keyguardManagerReportProvider;

  private Provider legacyDeviceIdDataSourceProvider;

  private Provider legacyNetworkDataSourceProvider;

  private Provider legacyUploadReportListenerProvider;

  private Provider localeReportProvider;

  private Provider locationEndpointProvider;

  private Provider locationIntentBasedSdkInitializerProvider;

  private Provider locationMonitorProvider;

  private Provider locationReportProvider;

  /**
   * Read only by deviceLockedStatusTimestampProvider.
   */
  private Provider lockedStatusReceiver;

  private Provider mainThreadExecutorProvider;

  private Provider mainThreadHandlerProvider;

  private Provider manufacturerReportProvider;

  private Provider memoryInfoReportProvider;

  private Provider nativeBackgroundServiceProvider;

  private Provider nativeCaptureDeviceTaskProvider;

  private Provider nativeReportQueueManagerProvider;

  private Provider nativeThreadFactoryPooledProvider;

  private Provider networkBgReportJobInfoProvider;

  private Provider okHttpRequestFactoryProvider;

  private Provider okHttpClientProvider;

  private Provider overrideDispatcher5gProvider;

  private Provider partialFailedConfigStorageProvider;

  private Provider periodicNotifierProvider;

  private Provider permissionsCheckerProvider;

  private Provider permissionsManagerImplProvider;

  private Provider permissionsManagerProvider;

  private Provider powerReportProvider;

  private Provider reportBuilderConfigProvider;

  private Provider reportBuilderFactoryProvider;

  private Provider reportDenyListProvider;

  private Provider reportLoggerProvider;

  private Provider reportManagerProvider;

  private Provider reportPipelineProvider;

  private Provider reportQueueProvider;

  private Provider reportVpnInfoProvider;

  private Provider rootedDeviceCheckerProvider;

  private Provider safeTimerManagerProvider;

  private Provider samsungConnectivityListenerProvider;

  private Provider sdkVersionProvider;

  private Provider sensorBuilderFactoryProvider;

  private Provider sensorListenerManagerProvider;

  private Provider sensorManagerProvider;

  /**
   * One cached executor, passed to the serial background worker, report manager, report pipeline,
   * report builder factory and connection tracker, so all of them receive the same executor
   * object.
   */
  private Provider serialBackgroundWorkerExecutorProvider;

  private Provider serialBackgroundWorkerProvider;

  private Provider serviceStateMonitorProvider;

  private Provider serviceStateReportProvider;

  private Provider settingsDbProvider;

  private Provider settingsDbShimProvider;

  private Provider signalStrengthMonitorProvider;

  private Provider significantMotionMonitorProvider;

  private Provider simListenerProvider;

  private Provider singleIspInfoProvider;

  private Provider speedTestSimListenerProvider;

  private Provider speedtestVpnStatusProvider;

  private Provider storageReportProvider;

  private Provider subscriptionInspectorProvider;

  private Provider subscriptionManagerReportProvider;

  private Provider telephonyDisplayInfoMonitorProvider;

  private Provider telephonyManagerReportProvider;

  private Provider telephonyNetworkTypeOverrideProvider;

  private Provider updateCurrentLocationProvider;

  private Provider updateLocationConfigTransformerProvider;

  private Provider videoTestControllerProvider;

  private Provider videoTestHarnessProvider;

  private Provider videoTestViewSourceHolderProvider;

  private Provider vpnStatusProvider;

  private Provider workManagerProvider;

  /**
   * The two module instances are read only during initialize and no field keeps them, so every
   * object this component later hands out comes from the factories linked there.
   */
  SdkComponentImpl(SDKModuleCommon sDKModuleCommonParam, SDKModule sDKModuleParam) {
    initialize(sDKModuleCommonParam, sDKModuleParam);

  }

  /**
   * The unchecked warning is silenced because the fields are raw Provider types. The casts in
   * context(), injectTaskService and videoTestComponentHolder depend on each provider yielding the
   * expected type.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final SDKModuleCommon sDKModuleCommonParam,
      final SDKModule sDKModuleParam) {
    // Statements must stay in dependency order. Each create call copies the current values of the
    // provider fields it receives, so moving a line above the one that assigns a field it uses
    // would hand null to that factory. For example, settingsDbProvider needs
    // settingsDbShimProvider, which needs contextProvider, so the three assignments must run in
    // that order.
    this.contextProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesContextFactory.create(sDKModuleCommonParam));
    this.mainThreadExecutorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesMainThreadExecutorFactory.create(sDKModuleCommonParam));
    this.serialBackgroundWorkerExecutorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSerialBackgroundWorkerExecutorServiceFactory.create(sDKModuleCommonParam));
    this.settingsDbShimProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSettingsDbShimFactory.create(sDKModuleCommonParam, contextProvider));
    this.settingsDbProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSettingsDbFactory.create(sDKModuleCommonParam, settingsDbShimProvider));
    this.overrideDispatcher5gProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesOverrideDispatcher5GFactory.create(sDKModuleCommonParam, contextProvider));
    this.permissionsManagerImplProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPermissionsManagerImplFactory.create(sDKModuleCommonParam, contextProvider));
    // The permissions manager and the permissions checker on the next line both wrap the single
    // cached permissionsManagerImplProvider instance.
    this.permissionsManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPermissionsManagerFactory.create(sDKModuleCommonParam, permissionsManagerImplProvider));
    this.permissionsCheckerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPermissionsCheckerFactory.create(sDKModuleCommonParam, permissionsManagerImplProvider));
    this.activeSubscriptionMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory.create(sDKModuleCommonParam, contextProvider, permissionsManagerProvider, permissionsCheckerProvider));
    this.combinedActiveCellNetworkChangeMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory.create(sDKModuleCommonParam, activeSubscriptionMonitorProvider, permissionsCheckerProvider, permissionsManagerProvider));
    this.serviceStateMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesServiceStateMonitorFactory.create(sDKModuleCommonParam, contextProvider, combinedActiveCellNetworkChangeMonitorProvider));
    this.telephonyNetworkTypeOverrideProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory.create(sDKModuleCommonParam, contextProvider, overrideDispatcher5gProvider, serviceStateMonitorProvider));
    this.telephonyDisplayInfoMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory.create(sDKModuleCommonParam, contextProvider, permissionsManagerProvider, permissionsCheckerProvider));
    // This monitor takes five earlier providers, so it must come after the 5G override dispatcher,
    // service state, network type override, display info and combined cell monitors. Its field is
    // declared further down, which is fine because instance fields can be assigned in any method.
    this.connectivityConnectivityMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory.create(sDKModuleCommonParam, contextProvider, overrideDispatcher5gProvider, serviceStateMonitorProvider, telephonyNetworkTypeOverrideProvider, telephonyDisplayInfoMonitorProvider, combinedActiveCellNetworkChangeMonitorProvider));
    this.connectivityChangeCoordinatorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory.create(sDKModuleCommonParam, connectivityConnectivityMonitorProvider));
    this.vpnStatusProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesVpnStatusProviderFactory.create(sDKModuleCommonParam, connectivityChangeCoordinatorProvider));
    // Takes no other provider. reportVpnInfoProvider on the next line joins it with
    // vpnStatusProvider, so both VPN sources must already be assigned.
    this.speedtestVpnStatusProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory.create(sDKModuleCommonParam));
    this.reportVpnInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportVpnInfoFactory.create(sDKModuleCommonParam, vpnStatusProvider, speedtestVpnStatusProvider));
    this.serialBackgroundWorkerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory.create(sDKModuleCommonParam, serialBackgroundWorkerExecutorProvider));
    // The SQLite database provider is created and cached inline instead of being stored. The DAO
    // accessor factory is its only holder, and DoubleCheck limits it to one database object for
    // this component.
    this.daoAccessorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesDaoAccessorFactory.create(sDKModuleCommonParam, DoubleCheck.provider(SDKModule_ProvidesSQLiteDatabaseFactory.create(sDKModuleParam, contextProvider))));
    this.activeReportFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesActiveReportFactoryFactory.create(sDKModuleCommonParam, daoAccessorProvider));
    this.reportManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportManagerFactory.create(sDKModuleCommonParam, serialBackgroundWorkerExecutorProvider));
    this.reportPipelineProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportPipelineFactory.create(sDKModuleCommonParam, contextProvider, serialBackgroundWorkerExecutorProvider, reportManagerProvider));
    // Not wrapped, so the report builder factory later receives a provider whose results this
    // class does not cache. The serial worker, active report factory and pipeline it uses are all
    // assigned just above.
    this.inProgressReportFactoryProvider = SDKModule_ProvidesInProgressReportFactoryFactory.create(sDKModuleParam, serialBackgroundWorkerProvider, activeReportFactoryProvider, reportPipelineProvider);
    this.legacyNetworkDataSourceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory.create(sDKModuleCommonParam, contextProvider, connectivityChangeCoordinatorProvider));
    this.currentLocationManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesCurrentLocationManagerFactory.create(sDKModuleCommonParam, contextProvider, mainThreadExecutorProvider, permissionsCheckerProvider));
    this.backgroundLocationRefresherProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory.create(sDKModuleCommonParam, currentLocationManagerProvider));
    this.simListenerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSimListenerFactory.create(sDKModuleCommonParam, serviceStateMonitorProvider));
    this.speedTestSimListenerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSpeedTestSimListenerFactory.create(sDKModuleCommonParam, simListenerProvider));
    this.signalStrengthMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSignalStrengthMonitorFactory.create(sDKModuleCommonParam, contextProvider));
    this.environmentReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesEnvironmentReportFactory.create(sDKModuleCommonParam, contextProvider, permissionsCheckerProvider));
    this.appVersionManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAppVersionManagerFactory.create(sDKModuleCommonParam, contextProvider));
    this.gitCommitDataSourceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesGitCommitDataSourceFactory.create(sDKModuleCommonParam));
    this.appReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAppReport_FactoryFactory.create(sDKModuleCommonParam, appVersionManagerProvider, gitCommitDataSourceProvider));
    this.batteryReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBatteryReportFactory.create(sDKModuleCommonParam));
    // Assigned before appVisibilityMonitorProvider, its only reader.
    this.applicationProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesApplicationFactory.create(sDKModuleCommonParam));
    this.appVisibilityMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAppVisibilityMonitorFactory.create(sDKModuleCommonParam, applicationProvider));
    // Power reporting combines the battery report with app visibility, so both must be wired
    // first.
    this.powerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPowerReportFactory.create(sDKModuleCommonParam, contextProvider, batteryReportProvider, appVisibilityMonitorProvider));
    this.fusedClientProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesFusedClientProviderFactory.create(sDKModuleCommonParam, contextProvider));
    this.fusedLocationProvider = DoubleCheck.provider(SDKModuleCommon_ProvideFusedLocationProviderFactory.create(sDKModuleCommonParam, permissionsCheckerProvider, fusedClientProvider));
    this.fusedLocationReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesFusedLocationReportFactory.create(sDKModuleCommonParam, fusedLocationProvider, permissionsCheckerProvider));
    this.locationReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLocationReportFactory.create(sDKModuleCommonParam, contextProvider, fusedLocationReportProvider, permissionsCheckerProvider));
    // The implementation instance feeds two paths: failedPartialConfigProvider on the next line,
    // and androidNativeCaptureDeviceTaskProvider further down, which takes the implementation
    // directly.
    this.failedPartialConfigImplProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesFailedPartialConfigImplProviderFactory.create(sDKModuleCommonParam));
    this.failedPartialConfigProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory.create(sDKModuleCommonParam, failedPartialConfigImplProvider));
    this.partialFailedConfigStorageProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory.create(sDKModuleCommonParam, settingsDbProvider));
    // Joins the failed-config provider with the storage backed by settingsDbProvider. Both the
    // async data report factory and the report builder factory read this config.
    this.reportBuilderConfigProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory.create(sDKModuleCommonParam, failedPartialConfigProvider, partialFailedConfigStorageProvider));
    this.sensorManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSensorManagerFactory.create(sDKModuleCommonParam, contextProvider));
    this.clockProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesClockFactory.create(sDKModuleCommonParam));
    this.idleMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesIdleMonitorFactory.create(sDKModuleCommonParam, contextProvider));
    // The safe timer manager combines the context, the clock and the idle monitor. Both the sensor
    // listener manager and the update-current-location factory then share this one cached manager.
    this.safeTimerManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSafeTimerManagerFactory.create(sDKModuleCommonParam, contextProvider, clockProvider, idleMonitorProvider));
    this.sensorListenerManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSensorListenerManagerFactory.create(sDKModuleCommonParam, safeTimerManagerProvider, sensorManagerProvider));
    this.sensorBuilderFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSensorBuilderFactoryFactory.create(sDKModuleCommonParam, sensorManagerProvider, sensorListenerManagerProvider));
    this.asyncDataReportFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory.create(sDKModuleCommonParam, reportBuilderConfigProvider, sensorBuilderFactoryProvider, sensorManagerProvider, sensorListenerManagerProvider));
    this.deviceSpecificConnectivityListenerPolicyProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory.create(sDKModuleCommonParam, appVisibilityMonitorProvider));
    this.samsungConnectivityListenerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory.create(sDKModuleCommonParam, contextProvider, clockProvider, deviceSpecificConnectivityListenerPolicyProvider));
    this.manufacturerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesManufacturerReportFactory.create(sDKModuleCommonParam, samsungConnectivityListenerProvider));
    this.serviceStateReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesServiceStateReportFactoryFactory.create(sDKModuleCommonParam, permissionsCheckerProvider));
    this.telephonyManagerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory.create(sDKModuleCommonParam, contextProvider, permissionsCheckerProvider, signalStrengthMonitorProvider, serviceStateReportProvider));
    this.subscriptionManagerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSubscriptionManagerReportFactoryFactory.create(sDKModuleCommonParam, contextProvider));
    this.androidIdDataSourceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAndroidIdDataSourceFactory.create(sDKModuleCommonParam, contextProvider));
    this.keyguardManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesKeyguardManagerFactory.create(sDKModuleCommonParam, contextProvider));
    this.storageReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesStorageReport_FactoryFactory.create(sDKModuleCommonParam, contextProvider));
    this.rootedDeviceCheckerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesRootedDeviceCheckerFactory.create(sDKModuleCommonParam, contextProvider));
    this.legacyDeviceIdDataSourceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory.create(sDKModuleCommonParam, contextProvider));
    this.buildInfoManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBuildInfoManagerFactory.create(sDKModuleCommonParam));
    this.localeReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLocaleReportFactoryFactory.create(sDKModuleCommonParam, contextProvider));
    // The device report takes nine providers after the module, from context to locale. Everything
    // it reads is assigned on the lines just above, and it must stay below them.
    this.deviceReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceReport_FactoryFactory.create(sDKModuleCommonParam, contextProvider, permissionsCheckerProvider, androidIdDataSourceProvider, keyguardManagerProvider, storageReportProvider, rootedDeviceCheckerProvider, legacyDeviceIdDataSourceProvider, buildInfoManagerProvider, localeReportProvider));
    // keyguardManagerProvider feeds both this receiver and keyguardManagerReportProvider, so both
    // see the same cached keyguard manager object.
    this.lockedStatusReceiver = DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory.create(sDKModuleCommonParam, keyguardManagerProvider, contextProvider));
    this.deviceLockedStatusTimestampProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory.create(sDKModuleCommonParam, lockedStatusReceiver));
    this.keyguardManagerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory.create(sDKModuleCommonParam, keyguardManagerProvider, deviceLockedStatusTimestampProvider));
    this.memoryInfoReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory.create(sDKModuleCommonParam, contextProvider));
    this.activityManagerReportProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory.create(sDKModuleCommonParam, memoryInfoReportProvider));
    this.reportLoggerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportLoggerFactory.create(sDKModuleCommonParam));
    this.deviceIdManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesDeviceIdManagerFactory.create(sDKModuleCommonParam));
    this.subscriptionInspectorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSubscriptionInspectorFactory.create(sDKModuleCommonParam, contextProvider));
    this.ispInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesIspInfoProviderFactory.create(sDKModuleCommonParam, connectivityChangeCoordinatorProvider, subscriptionInspectorProvider));
    this.singleIspInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSingleIspInfoFactory.create(sDKModuleCommonParam, ispInfoProvider, serialBackgroundWorkerProvider));
    this.consumerReportBuilderDelegateProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory.create(sDKModuleCommonParam));
    this.legacyUploadReportListenerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory.create(sDKModuleCommonParam));
    // The widest join in the graph. The report builder factory takes more than thirty providers,
    // so it must sit after all of them. deviceInfoProvider and bgReportManagerProvider both build
    // on it, so a first get() on either can pull in most of the report graph.
    this.reportBuilderFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportBuilderFactoryFactory.create(sDKModuleCommonParam, contextProvider, mainThreadExecutorProvider, serialBackgroundWorkerExecutorProvider, settingsDbProvider, reportVpnInfoProvider, inProgressReportFactoryProvider, legacyNetworkDataSourceProvider, backgroundLocationRefresherProvider, speedTestSimListenerProvider, signalStrengthMonitorProvider, environmentReportProvider, appReportProvider, powerReportProvider, locationReportProvider, asyncDataReportFactoryProvider, manufacturerReportProvider, permissionsManagerProvider, permissionsCheckerProvider, telephonyManagerReportProvider, subscriptionManagerReportProvider, deviceReportProvider, keyguardManagerReportProvider, activityManagerReportProvider, reportLoggerProvider, serviceStateMonitorProvider, deviceIdManagerProvider, legacyNetworkDataSourceProvider, telephonyDisplayInfoMonitorProvider, singleIspInfoProvider, serviceStateReportProvider, consumerReportBuilderDelegateProvider, combinedActiveCellNetworkChangeMonitorProvider, connectivityConnectivityMonitorProvider, legacyUploadReportListenerProvider, reportBuilderConfigProvider));
    this.locationMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLocationMonitorFactory.create(sDKModuleCommonParam, contextProvider, permissionsCheckerProvider));
    this.connectionTrackerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConnectionTrackerFactory.create(sDKModuleCommonParam, contextProvider, appVisibilityMonitorProvider, serialBackgroundWorkerExecutorProvider, serviceStateReportProvider));
    this.androidPersistenceManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory.create(sDKModuleCommonParam, settingsDbShimProvider, contextProvider));
    this.sdkVersionProvider = DoubleCheck.provider(SDKModule_ProvidesSdkVersionFactory.create(sDKModuleParam));
    this.locationIntentBasedSdkInitializerProvider = DoubleCheck.provider(SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory.create(sDKModuleParam, contextProvider, fusedClientProvider, permissionsCheckerProvider));
    this.reportDenyListProvider = DoubleCheck.provider(SDKModule_ProvidesReportDenyListFactory.create(sDKModuleParam));
    // Comes from SDKModule rather than SDKModuleCommon, and combines the report builder factory
    // and report manager with the location, connectivity, persistence and version providers
    // assigned above.
    this.deviceInfoProvider = DoubleCheck.provider(SDKModule_ProvidesDeviceInfoFactory.create(sDKModuleParam, contextProvider, reportBuilderFactoryProvider, reportManagerProvider, locationMonitorProvider, appVersionManagerProvider, permissionsCheckerProvider, connectionTrackerProvider, connectionTrackerProvider, connectivityConnectivityMonitorProvider, fusedLocationProvider, currentLocationManagerProvider, androidPersistenceManagerProvider, sdkVersionProvider, locationIntentBasedSdkInitializerProvider, reportDenyListProvider));
    this.bgReportManagerPersistenceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory.create(sDKModuleCommonParam, settingsDbProvider));
    this.backgroundBgReportJobInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory.create(sDKModuleCommonParam));
    this.networkBgReportJobInfoProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory.create(sDKModuleCommonParam));
    // The job scheduler is shared by the background report manager and
    // nativeBackgroundServiceProvider, so both schedule through one cached object.
    this.bgReportJobSchedulerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportJobSchedulerFactory.create(sDKModuleCommonParam, contextProvider, backgroundBgReportJobInfoProvider, networkBgReportJobInfoProvider));
    this.bgReportDataStoreProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportDataStoreFactory.create(sDKModuleCommonParam, settingsDbProvider));
    this.getLastKnownLocationFusedImplProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory.create(sDKModuleCommonParam, fusedLocationProvider));
    this.updateCurrentLocationProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory.create(sDKModuleCommonParam, fusedLocationProvider, safeTimerManagerProvider));
    this.updateLocationConfigTransformerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory.create(sDKModuleCommonParam));
    // The location endpoint combines the last-known-location lookup, the current-location updater
    // and the config transformer. It then feeds the create-policy actions, which feed the create
    // policy, which feeds the background report manager, so these four lines must keep this order.
    this.locationEndpointProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesLocationEndpointFactory.create(sDKModuleCommonParam, getLastKnownLocationFusedImplProvider, updateCurrentLocationProvider, updateLocationConfigTransformerProvider));
    this.createPolicyActionsProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory.create(sDKModuleCommonParam, bgReportDataStoreProvider, locationEndpointProvider));
    this.bgReportCreatePolicyProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportCreatePolicyFactory.create(sDKModuleCommonParam, clockProvider, createPolicyActionsProvider));
    // The first get() on this provider builds the main-thread executor, the persistence object,
    // the report builder factory with its many dependencies, the job scheduler and the create
    // policy with its clock, actions, data store and location endpoint. Later calls return the
    // cached manager.
    this.bgReportManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportManagerFactory.create(sDKModuleCommonParam, mainThreadExecutorProvider, bgReportManagerPersistenceProvider, reportBuilderFactoryProvider, bgReportJobSchedulerProvider, bgReportCreatePolicyProvider));
    this.significantMotionMonitorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesSignificantMotionMonitorFactory.create(sDKModuleCommonParam, contextProvider));
    // The default partial-failed-config provider is created and cached inline, so the report queue
    // is the only object here that can reach it.
    this.reportQueueProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesReportQueueFactory.create(sDKModuleCommonParam, DoubleCheck.provider(SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory.create(sDKModuleCommonParam, partialFailedConfigStorageProvider)), daoAccessorProvider));
    this.nativeReportQueueManagerProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNativeReportQueueManagerFactory.create(sDKModuleCommonParam, reportQueueProvider, daoAccessorProvider));
    // Comes from SDKModule and combines the background report manager, the settings shim, the
    // motion monitor, the report manager, the native queue manager, the failed-config
    // implementation, the context, the app and SDK versions and the deny list.
    // nativeCaptureDeviceTaskProvider below takes this provider as its only dependency.
    this.androidNativeCaptureDeviceTaskProvider = DoubleCheck.provider(SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory.create(sDKModuleParam, bgReportManagerProvider, settingsDbShimProvider, significantMotionMonitorProvider, reportManagerProvider, nativeReportQueueManagerProvider, failedPartialConfigImplProvider, contextProvider, appVersionManagerProvider, sdkVersionProvider, reportDenyListProvider));
    this.okHttpClientProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesOkHttpClientFactory.create(sDKModuleCommonParam));
    // The request factory wraps the single cached OkHttp client, so every request factory call
    // works against that one client object.
    this.okHttpRequestFactoryProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory.create(sDKModuleCommonParam, okHttpClientProvider));
    this.nativeThreadFactoryPooledProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNativeThreadFactoryPooledFactory.create(sDKModuleCommonParam));
    this.configParameterCollectorProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesConfigParameterCollectorFactory.create(sDKModuleCommonParam, contextProvider, appVersionManagerProvider, legacyDeviceIdDataSourceProvider, legacyNetworkDataSourceProvider, speedtestVpnStatusProvider, connectivityChangeCoordinatorProvider, deviceIdManagerProvider, ispInfoProvider));
    this.nativeCaptureDeviceTaskProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory.create(sDKModuleCommonParam, androidNativeCaptureDeviceTaskProvider));
    this.nativeBackgroundServiceProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesNativeBackgroundServiceFactory.create(sDKModuleCommonParam, bgReportJobSchedulerProvider, contextProvider));
    this.periodicNotifierProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesPeriodicNotifierFactory.create(sDKModuleCommonParam));
    this.workManagerProvider = DoubleCheck.provider(SDKModule_ProvidesWorkManagerFactory.create(sDKModuleParam, contextProvider));
    // One cached holder, given both to videoTestControllerProvider and to callers of
    // videoTestComponentHolder(), so they all share the same object.
    this.videoTestViewSourceHolderProvider = DoubleCheck.provider(SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory.create(sDKModuleParam));
    this.mainThreadHandlerProvider = DoubleCheck.provider(SDKModule_ProvidesMainThreadHandlerFactory.create(sDKModuleParam));
    this.videoTestHarnessProvider = DoubleCheck.provider(SDKModule_ProvidesVideoTestHarnessFactory.create(sDKModuleParam));
    this.videoTestControllerProvider = DoubleCheck.provider(SDKModule_ProvidesVideoTestControllerFactory.create(sDKModuleParam, mainThreadHandlerProvider, videoTestHarnessProvider, videoTestViewSourceHolderProvider));
    // Read only by bgReportServiceCallbackProvider on the next line, which must follow it.
    this.bgReportServiceStatePublisherImplProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory.create(sDKModuleCommonParam));
    this.bgReportServiceCallbackProvider = DoubleCheck.provider(SDKModuleCommon_ProvidesBgReportServiceCallbackFactory.create(sDKModuleCommonParam, bgReportServiceStatePublisherImplProvider));
  }

  /**
   * Returns the provider rather than an instance, so the motion monitor is built only on the
   * caller's first get(). It is the same cached monitor that the android native capture device
   * task receives.
   */
  @Override
  public Provider significationMotionMonitor() {
    return significantMotionMonitorProvider;
  }

  /**
   * Unwraps the provider right away and casts the raw result. The first call runs the context
   * factory, and later calls return that same Context.
   */
  @Override
  public Context context() {
    return (Context) contextProvider.get();
  }

  /**
   * Assigned in initialize and read by the connectivity change coordinator, the report builder
   * factory and device info.
   */
  private Provider connectivityConnectivityMonitorProvider;

  /**
   * Read only by appVisibilityMonitorProvider.
   */
  private Provider applicationProvider;

  /**
   * Read only by bgReportServiceCallbackProvider.
   */
  private Provider bgReportServiceStatePublisherImplProvider;

  @Override
  public void inject(SpeedtestSDK sdk) {
  }

  /**
   * Delegates to injectTaskService. The returned reference is dropped because the values are set
   * on the passed service itself.
   */
  @Override
  public void inject(BgReportService taskService) {
    injectTaskService(taskService);
  }

  /**
   * Sets the background report manager and the service callback through
   * ReportServiceMembersInjector. Each get() returns this component's cached instance, so every
   * injected service shares one manager and one callback. The first injection triggers building
   * the whole background report chain, and the manager comes before the callback.
   */
  private BgReportService injectTaskService(BgReportService instance) {
    ReportServiceMembersInjector.injectBgReportManager(instance, (BGReportManager) bgReportManagerProvider.get());
    ReportServiceMembersInjector.injectBgReportServiceCallback(instance, (BgReportServiceCallback) bgReportServiceCallbackProvider.get());
    return instance;
  }

  @Override
  public Provider periodicNotifier() {
    return periodicNotifierProvider;
  }

  /**
   * Exposes the cached task that nativeCaptureDeviceTaskProvider is also built from.
   */
  @Override
  public Provider androidCaptureDeviceTask() {
    return androidNativeCaptureDeviceTaskProvider;
  }

  /**
   * Same provider that injectTaskService reads, so callers get the manager that injected services
   * hold.
   */
  @Override
  public Provider bgReportManager() {
    return bgReportManagerProvider;
  }

  @Override
  public Provider configParameterCollector() {
    return configParameterCollectorProvider;
  }

  /**
   * The first get() builds device info together with the report builder factory and everything
   * that factory needs.
   */
  @Override
  public Provider deviceInfo() {
    return deviceInfoProvider;
  }

  /**
   * Built from the shared job scheduler and the context.
   */
  @Override
  public Provider nativeBackgroundService() {
    return nativeBackgroundServiceProvider;
  }

  @Override
  public Provider nativeCaptureDeviceTask() {
    return nativeCaptureDeviceTaskProvider;
  }

  /**
   * Backed by androidPersistenceManagerProvider, which is built from the settings shim and the
   * context.
   */
  @Override
  public Provider nativePersistenceManager() {
    return androidPersistenceManagerProvider;
  }

  /**
   * Built from the report queue and the DAO accessor, so it shares that accessor, and its single
   * database, with the report queue and the active report factory.
   */
  @Override
  public Provider nativeReportQueueManager() {
    return nativeReportQueueManagerProvider;
  }

  @Override
  public Provider nativeThreadFactoryPooled() {
    return nativeThreadFactoryPooledProvider;
  }

  @Override
  public Provider okHttpRequestFactory() {
    return okHttpRequestFactoryProvider;
  }

  /**
   * Comes from SDKModule and is built from the context.
   */
  @Override
  public Provider workManager() {
    return workManagerProvider;
  }

  /**
   * The controller gets the main-thread handler, the test harness and the shared view source
   * holder, so the holder it uses is the same object videoTestComponentHolder returns.
   */
  @Override
  public Provider videoTestController() {
    return videoTestControllerProvider;
  }

  /**
   * Unwraps and casts the cached holder. The first call creates it, unless the controller's
   * creation already has.
   */
  @Override
  public VideoTestComponentHolder videoTestComponentHolder() {
    return (VideoTestComponentHolder) videoTestViewSourceHolderProvider.get();
  }
}
