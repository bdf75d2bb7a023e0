package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AppVersionManager;
import app.core.CurrentLocationManager;
import app.core.ObservableInitializer;
import app.core.PermissionSource;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.AndroidDeviceInfo;
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager;
import com.dranenor.speedtest.sdk.internal.ConnectionTracker;
import com.dranenor.speedtest.sdk.internal.LocationIntentBasedSDKInitializer;
import com.dranenor.speedtest.sdk.internal.NotifyingReportManager;
import com.dranenor.speedtest.sdk.internal.SdkVersionDataSource;
import com.dranenor.speedtestengine.reporting.LocationProvider;
import com.dranenor.speedtestengine.reporting.ReportDenyList;
import com.dranenor.speedtestengine.reporting.ReportFactory;
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModule_ProvidesDeviceInfoFactory implements Factory<AndroidDeviceInfo> {
  private final SDKModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ReportFactory> reportBuilderFactoryProvider;

  private final Provider<NotifyingReportManager> reportManagerProvider;

  private final Provider<LocationProvider> locationMonitorProvider;

  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  private final Provider<ConnectionTracker> connectionTrackerDownloadProvider;

  private final Provider<ConnectionTracker> connectionTrackerUploadProvider;

  private final Provider<ObservableInitializer> connectivityMonitorProvider;

  private final Provider<LocationSource> fusedLocationProviderProvider;

  private final Provider<CurrentLocationManager> currentLocationManagerProvider;

  private final Provider<AndroidPersistenceManager> androidPersistenceManagerProvider;

  private final Provider<SdkVersionDataSource> sdkVersionProvider;

  private final Provider<LocationIntentBasedSDKInitializer> locationIntentBasedSDKInitializerProvider;

  private final Provider<ReportDenyList> reportDenyListProvider;

  public SDKModule_ProvidesDeviceInfoFactory(SDKModule module, Provider<Context> contextProvider, Provider<ReportFactory> reportBuilderFactoryProvider, Provider<NotifyingReportManager> reportManagerProvider, Provider<LocationProvider> locationMonitorProvider, Provider<AppVersionManager> appVersionManagerProvider, Provider<PermissionSource> permissionsCheckerProvider, Provider<ConnectionTracker> connectionTrackerDownloadProvider, Provider<ConnectionTracker> connectionTrackerUploadProvider, Provider<ObservableInitializer> connectivityMonitorProvider, Provider<LocationSource> fusedLocationProviderProvider, Provider<CurrentLocationManager> currentLocationManagerProvider, Provider<AndroidPersistenceManager> androidPersistenceManagerProvider, Provider<SdkVersionDataSource> sdkVersionProvider, Provider<LocationIntentBasedSDKInitializer> locationIntentBasedSDKInitializerProvider, Provider<ReportDenyList> reportDenyListProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.reportBuilderFactoryProvider = reportBuilderFactoryProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.connectionTrackerDownloadProvider = connectionTrackerDownloadProvider;
    this.connectionTrackerUploadProvider = connectionTrackerUploadProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.fusedLocationProviderProvider = fusedLocationProviderProvider;
    this.currentLocationManagerProvider = currentLocationManagerProvider;
    this.androidPersistenceManagerProvider = androidPersistenceManagerProvider;
    this.sdkVersionProvider = sdkVersionProvider;
    this.locationIntentBasedSDKInitializerProvider = locationIntentBasedSDKInitializerProvider;
    this.reportDenyListProvider = reportDenyListProvider;
  }

  @Override
  public AndroidDeviceInfo get() {
    return providesDeviceInfo(module, contextProvider.get(), reportBuilderFactoryProvider.get(), reportManagerProvider.get(), locationMonitorProvider.get(), appVersionManagerProvider.get(), permissionsCheckerProvider.get(), connectionTrackerDownloadProvider.get(), connectionTrackerUploadProvider.get(), connectivityMonitorProvider.get(), fusedLocationProviderProvider.get(), currentLocationManagerProvider.get(), androidPersistenceManagerProvider.get(), sdkVersionProvider.get(), locationIntentBasedSDKInitializerProvider.get(), reportDenyListProvider.get());
  }

  public static SDKModule_ProvidesDeviceInfoFactory create(SDKModule module, Provider<Context> contextProvider, Provider<ReportFactory> reportBuilderFactoryProvider, Provider<NotifyingReportManager> reportManagerProvider, Provider<LocationProvider> locationMonitorProvider, Provider<AppVersionManager> appVersionManagerProvider, Provider<PermissionSource> permissionsCheckerProvider, Provider<ConnectionTracker> connectionTrackerDownloadProvider, Provider<ConnectionTracker> connectionTrackerUploadProvider, Provider<ObservableInitializer> connectivityMonitorProvider, Provider<LocationSource> fusedLocationProviderProvider, Provider<CurrentLocationManager> currentLocationManagerProvider, Provider<AndroidPersistenceManager> androidPersistenceManagerProvider, Provider<SdkVersionDataSource> sdkVersionProvider, Provider<LocationIntentBasedSDKInitializer> locationIntentBasedSDKInitializerProvider, Provider<ReportDenyList> reportDenyListProvider) {
    return new SDKModule_ProvidesDeviceInfoFactory(module, contextProvider, reportBuilderFactoryProvider, reportManagerProvider, locationMonitorProvider, appVersionManagerProvider, permissionsCheckerProvider, connectionTrackerDownloadProvider, connectionTrackerUploadProvider, connectivityMonitorProvider, fusedLocationProviderProvider, currentLocationManagerProvider, androidPersistenceManagerProvider, sdkVersionProvider, locationIntentBasedSDKInitializerProvider, reportDenyListProvider);
  }

  public static AndroidDeviceInfo providesDeviceInfo(SDKModule instance, Context context, ReportFactory reportBuilderFactory, NotifyingReportManager reportManager, LocationProvider locationMonitor, AppVersionManager appVersionManager, PermissionSource permissionsChecker, ConnectionTracker connectionTrackerDownload, ConnectionTracker connectionTrackerUpload, ObservableInitializer connectivityMonitor, LocationSource fusedLocationProvider, CurrentLocationManager currentLocationManager, AndroidPersistenceManager androidPersistenceManager, SdkVersionDataSource sdkVersion, LocationIntentBasedSDKInitializer locationIntentBasedSDKInitializer, ReportDenyList reportDenyList) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceInfo(context, reportBuilderFactory, reportManager, locationMonitor, appVersionManager, permissionsChecker, connectionTrackerDownload, connectionTrackerUpload, connectivityMonitor, fusedLocationProvider, currentLocationManager, androidPersistenceManager, sdkVersion, locationIntentBasedSDKInitializer, reportDenyList));
  }
}
