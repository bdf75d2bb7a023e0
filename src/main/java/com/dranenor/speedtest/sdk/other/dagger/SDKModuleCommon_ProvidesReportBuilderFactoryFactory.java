package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AppReport;
import app.core.CombinedActiveCellNetworkChangeMonitor;
import app.core.ConsumerReportBuilderDelegate;
import app.core.DeviceIdManager;
import app.core.EnvironmentReport;
import app.core.LegacyNetworkDataSource;
import app.core.LegacyUploadReportListener;
import app.core.LocationInfoProvider;
import app.core.ManufacturerReport;
import app.core.LocationPermissionProvider;
import app.core.ObservableInitializer;
import app.core.PermissionsMonitor;
import app.core.PowerReport;
import app.core.ReportBuilderConfigProvider;
import app.core.ReportLogBuffer;
import app.core.ServiceStateMonitor;
import app.core.ServiceStateReportFactory;
import app.core.SettingsDb;
import app.core.SignalStrengthMonitor;
import app.core.SimOperatorSource;
import app.core.TelephonyDisplayInfoMonitor;
import app.core.VpnStatusProvider;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.InProgressReportFactory;
import com.dranenor.speedtestengine.reporting.IspInfo;
import com.dranenor.speedtestengine.reporting.ReportFactory;
import com.dranenor.speedtestengine.reporting.asyncbuilder.SensorChildProvider;
import com.dranenor.speedtestengine.reporting.models.DeviceInfo;
import com.dranenor.speedtestengine.reporting.models.KeyguardStateReporter;
import com.dranenor.speedtestengine.reporting.models.MemoryReport;
import com.dranenor.speedtestengine.reporting.models.telephony.DefaultSubscriptionIdsProvider;
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector;
import com.dranenor.speedtestengine.reporting.subreports.LocationReportBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata({
    "com.dranenor.framework.threading.annotations.MainThreadExecutor",
    "com.dranenor.framework.threading.annotations.SerialBackgroundWorkerExecutor"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesReportBuilderFactoryFactory implements Factory<ReportFactory> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<ExecutorService> serialBackgroundWorkerExecutorProvider;

  private final Provider<SettingsDb> settingsDbProvider;

  private final Provider<VpnStatusProvider> reportVpnInfoProvider;

  private final Provider<InProgressReportFactory> inProgressReportFactoryProvider;

  private final Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider;

  private final Provider<LocationInfoProvider> backgroundLocationRefresherProvider;

  private final Provider<SimOperatorSource> speedTestSimListenerProvider;

  private final Provider<SignalStrengthMonitor> signalStrengthMonitorProvider;

  private final Provider<EnvironmentReport> environmentReportProvider;

  private final Provider<AppReport.Factory> appReportProvider;

  private final Provider<PowerReport> powerReportProvider;

  private final Provider<LocationReportBuilder> locationReportProvider;

  private final Provider<SensorChildProvider> asyncDataReportFactoryProvider;

  private final Provider<ManufacturerReport> manufacturerReportProvider;

  private final Provider<PermissionsMonitor> permissionsManagerProvider;

  private final Provider<LocationPermissionProvider> permissionsCheckerProvider;

  private final Provider<TelephonyInfoCollector> telephonyManagerReportProvider;

  private final Provider<DefaultSubscriptionIdsProvider> subscriptionManagerReportProvider;

  private final Provider<DeviceInfo.DeviceInfoFactory> deviceReportProvider;

  private final Provider<KeyguardStateReporter> keyguardManagerReportProvider;

  private final Provider<MemoryReport.MemoryReportFactory> activityManagerReportProvider;

  private final Provider<ReportLogBuffer> reportLoggerProvider;

  private final Provider<ServiceStateMonitor> serviceStateMonitorProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  private final Provider<LegacyNetworkDataSource> legacyNetworkDataSource2Provider;

  private final Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider;

  private final Provider<IspInfo.SingleIspInfoProvider> singleIspInfoProvider;

  private final Provider<ServiceStateReportFactory> serviceStateReportProvider;

  private final Provider<ConsumerReportBuilderDelegate> consumerReportBuilderDelegateProvider;

  private final Provider<CombinedActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider;

  private final Provider<ObservableInitializer> connectivityMonitorProvider;

  private final Provider<LegacyUploadReportListener> legacyUploadReportListenerProvider;

  private final Provider<ReportBuilderConfigProvider> reportBuilderConfigProviderProvider;

  public SDKModuleCommon_ProvidesReportBuilderFactoryFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<Executor> mainThreadExecutorProvider, Provider<ExecutorService> serialBackgroundWorkerExecutorProvider, Provider<SettingsDb> settingsDbProvider, Provider<VpnStatusProvider> reportVpnInfoProvider, Provider<InProgressReportFactory> inProgressReportFactoryProvider, Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider, Provider<LocationInfoProvider> backgroundLocationRefresherProvider, Provider<SimOperatorSource> speedTestSimListenerProvider, Provider<SignalStrengthMonitor> signalStrengthMonitorProvider, Provider<EnvironmentReport> environmentReportProvider, Provider<AppReport.Factory> appReportProvider, Provider<PowerReport> powerReportProvider, Provider<LocationReportBuilder> locationReportProvider, Provider<SensorChildProvider> asyncDataReportFactoryProvider, Provider<ManufacturerReport> manufacturerReportProvider, Provider<PermissionsMonitor> permissionsManagerProvider, Provider<LocationPermissionProvider> permissionsCheckerProvider, Provider<TelephonyInfoCollector> telephonyManagerReportProvider, Provider<DefaultSubscriptionIdsProvider> subscriptionManagerReportProvider, Provider<DeviceInfo.DeviceInfoFactory> deviceReportProvider, Provider<KeyguardStateReporter> keyguardManagerReportProvider, Provider<MemoryReport.MemoryReportFactory> activityManagerReportProvider, Provider<ReportLogBuffer> reportLoggerProvider, Provider<ServiceStateMonitor> serviceStateMonitorProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<LegacyNetworkDataSource> legacyNetworkDataSource2Provider, Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider, Provider<IspInfo.SingleIspInfoProvider> singleIspInfoProvider, Provider<ServiceStateReportFactory> serviceStateReportProvider, Provider<ConsumerReportBuilderDelegate> consumerReportBuilderDelegateProvider, Provider<CombinedActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider, Provider<ObservableInitializer> connectivityMonitorProvider, Provider<LegacyUploadReportListener> legacyUploadReportListenerProvider, Provider<ReportBuilderConfigProvider> reportBuilderConfigProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.serialBackgroundWorkerExecutorProvider = serialBackgroundWorkerExecutorProvider;
    this.settingsDbProvider = settingsDbProvider;
    this.reportVpnInfoProvider = reportVpnInfoProvider;
    this.inProgressReportFactoryProvider = inProgressReportFactoryProvider;
    this.legacyNetworkDataSourceProvider = legacyNetworkDataSourceProvider;
    this.backgroundLocationRefresherProvider = backgroundLocationRefresherProvider;
    this.speedTestSimListenerProvider = speedTestSimListenerProvider;
    this.signalStrengthMonitorProvider = signalStrengthMonitorProvider;
    this.environmentReportProvider = environmentReportProvider;
    this.appReportProvider = appReportProvider;
    this.powerReportProvider = powerReportProvider;
    this.locationReportProvider = locationReportProvider;
    this.asyncDataReportFactoryProvider = asyncDataReportFactoryProvider;
    this.manufacturerReportProvider = manufacturerReportProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.telephonyManagerReportProvider = telephonyManagerReportProvider;
    this.subscriptionManagerReportProvider = subscriptionManagerReportProvider;
    this.deviceReportProvider = deviceReportProvider;
    this.keyguardManagerReportProvider = keyguardManagerReportProvider;
    this.activityManagerReportProvider = activityManagerReportProvider;
    this.reportLoggerProvider = reportLoggerProvider;
    this.serviceStateMonitorProvider = serviceStateMonitorProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.legacyNetworkDataSource2Provider = legacyNetworkDataSource2Provider;
    this.telephonyDisplayInfoMonitorProvider = telephonyDisplayInfoMonitorProvider;
    this.singleIspInfoProvider = singleIspInfoProvider;
    this.serviceStateReportProvider = serviceStateReportProvider;
    this.consumerReportBuilderDelegateProvider = consumerReportBuilderDelegateProvider;
    this.combinedActiveCellNetworkChangeMonitorProvider = combinedActiveCellNetworkChangeMonitorProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.legacyUploadReportListenerProvider = legacyUploadReportListenerProvider;
    this.reportBuilderConfigProviderProvider = reportBuilderConfigProviderProvider;
  }

  @Override
  public ReportFactory get() {
    return providesReportBuilderFactory(module, contextProvider.get(), mainThreadExecutorProvider.get(), serialBackgroundWorkerExecutorProvider.get(), settingsDbProvider.get(), reportVpnInfoProvider.get(), inProgressReportFactoryProvider.get(), legacyNetworkDataSourceProvider.get(), backgroundLocationRefresherProvider.get(), speedTestSimListenerProvider.get(), signalStrengthMonitorProvider.get(), environmentReportProvider.get(), appReportProvider.get(), powerReportProvider.get(), locationReportProvider.get(), asyncDataReportFactoryProvider.get(), manufacturerReportProvider.get(), permissionsManagerProvider.get(), permissionsCheckerProvider.get(), telephonyManagerReportProvider.get(), subscriptionManagerReportProvider.get(), deviceReportProvider.get(), keyguardManagerReportProvider.get(), activityManagerReportProvider.get(), reportLoggerProvider.get(), serviceStateMonitorProvider.get(), deviceIdManagerProvider.get(), legacyNetworkDataSource2Provider.get(), telephonyDisplayInfoMonitorProvider.get(), singleIspInfoProvider.get(), serviceStateReportProvider.get(), consumerReportBuilderDelegateProvider.get(), combinedActiveCellNetworkChangeMonitorProvider.get(), connectivityMonitorProvider.get(), legacyUploadReportListenerProvider.get(), reportBuilderConfigProviderProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportBuilderFactoryFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<Executor> mainThreadExecutorProvider, Provider<ExecutorService> serialBackgroundWorkerExecutorProvider, Provider<SettingsDb> settingsDbProvider, Provider<VpnStatusProvider> reportVpnInfoProvider, Provider<InProgressReportFactory> inProgressReportFactoryProvider, Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider, Provider<LocationInfoProvider> backgroundLocationRefresherProvider, Provider<SimOperatorSource> speedTestSimListenerProvider, Provider<SignalStrengthMonitor> signalStrengthMonitorProvider, Provider<EnvironmentReport> environmentReportProvider, Provider<AppReport.Factory> appReportProvider, Provider<PowerReport> powerReportProvider, Provider<LocationReportBuilder> locationReportProvider, Provider<SensorChildProvider> asyncDataReportFactoryProvider, Provider<ManufacturerReport> manufacturerReportProvider, Provider<PermissionsMonitor> permissionsManagerProvider, Provider<LocationPermissionProvider> permissionsCheckerProvider, Provider<TelephonyInfoCollector> telephonyManagerReportProvider, Provider<DefaultSubscriptionIdsProvider> subscriptionManagerReportProvider, Provider<DeviceInfo.DeviceInfoFactory> deviceReportProvider, Provider<KeyguardStateReporter> keyguardManagerReportProvider, Provider<MemoryReport.MemoryReportFactory> activityManagerReportProvider, Provider<ReportLogBuffer> reportLoggerProvider, Provider<ServiceStateMonitor> serviceStateMonitorProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<LegacyNetworkDataSource> legacyNetworkDataSource2Provider, Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider, Provider<IspInfo.SingleIspInfoProvider> singleIspInfoProvider, Provider<ServiceStateReportFactory> serviceStateReportProvider, Provider<ConsumerReportBuilderDelegate> consumerReportBuilderDelegateProvider, Provider<CombinedActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider, Provider<ObservableInitializer> connectivityMonitorProvider, Provider<LegacyUploadReportListener> legacyUploadReportListenerProvider, Provider<ReportBuilderConfigProvider> reportBuilderConfigProviderProvider) {
    return new SDKModuleCommon_ProvidesReportBuilderFactoryFactory(module, contextProvider, mainThreadExecutorProvider, serialBackgroundWorkerExecutorProvider, settingsDbProvider, reportVpnInfoProvider, inProgressReportFactoryProvider, legacyNetworkDataSourceProvider, backgroundLocationRefresherProvider, speedTestSimListenerProvider, signalStrengthMonitorProvider, environmentReportProvider, appReportProvider, powerReportProvider, locationReportProvider, asyncDataReportFactoryProvider, manufacturerReportProvider, permissionsManagerProvider, permissionsCheckerProvider, telephonyManagerReportProvider, subscriptionManagerReportProvider, deviceReportProvider, keyguardManagerReportProvider, activityManagerReportProvider, reportLoggerProvider, serviceStateMonitorProvider, deviceIdManagerProvider, legacyNetworkDataSource2Provider, telephonyDisplayInfoMonitorProvider, singleIspInfoProvider, serviceStateReportProvider, consumerReportBuilderDelegateProvider, combinedActiveCellNetworkChangeMonitorProvider, connectivityMonitorProvider, legacyUploadReportListenerProvider, reportBuilderConfigProviderProvider);
  }

  public static ReportFactory providesReportBuilderFactory(SDKModuleCommon instance, Context context, Executor mainThreadExecutor, ExecutorService serialBackgroundWorkerExecutor, SettingsDb settingsDb, VpnStatusProvider reportVpnInfo, InProgressReportFactory inProgressReportFactory, LegacyNetworkDataSource legacyNetworkDataSource, LocationInfoProvider backgroundLocationRefresher, SimOperatorSource speedTestSimListener, SignalStrengthMonitor signalStrengthMonitor, EnvironmentReport environmentReport, AppReport.Factory appReport, PowerReport powerReport, LocationReportBuilder locationReport, SensorChildProvider asyncDataReportFactory, ManufacturerReport manufacturerReport, PermissionsMonitor permissionsManager, LocationPermissionProvider permissionsChecker, TelephonyInfoCollector telephonyManagerReport, DefaultSubscriptionIdsProvider subscriptionManagerReport, DeviceInfo.DeviceInfoFactory deviceReport, KeyguardStateReporter keyguardManagerReport, MemoryReport.MemoryReportFactory activityManagerReport, ReportLogBuffer reportLogger, ServiceStateMonitor serviceStateMonitor, DeviceIdManager deviceIdManager, LegacyNetworkDataSource legacyNetworkDataSource2, TelephonyDisplayInfoMonitor telephonyDisplayInfoMonitor, IspInfo.SingleIspInfoProvider singleIspInfo, ServiceStateReportFactory serviceStateReport, ConsumerReportBuilderDelegate consumerReportBuilderDelegate, CombinedActiveCellNetworkChangeMonitor combinedActiveCellNetworkChangeMonitor, ObservableInitializer connectivityMonitor, LegacyUploadReportListener legacyUploadReportListener, ReportBuilderConfigProvider reportBuilderConfigProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportBuilderFactory(context, mainThreadExecutor, serialBackgroundWorkerExecutor, settingsDb, reportVpnInfo, inProgressReportFactory, legacyNetworkDataSource, backgroundLocationRefresher, speedTestSimListener, signalStrengthMonitor, environmentReport, appReport, powerReport, locationReport, asyncDataReportFactory, manufacturerReport, permissionsManager, permissionsChecker, telephonyManagerReport, subscriptionManagerReport, deviceReport, keyguardManagerReport, activityManagerReport, reportLogger, serviceStateMonitor, deviceIdManager, legacyNetworkDataSource2, telephonyDisplayInfoMonitor, singleIspInfo, serviceStateReport, consumerReportBuilderDelegate, combinedActiveCellNetworkChangeMonitor, connectivityMonitor, legacyUploadReportListener, reportBuilderConfigProvider));
  }
}
