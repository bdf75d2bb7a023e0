package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AppVersionManager;
import app.core.SettingsDbShim;
import app.core.StatusSource;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask;
import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl;
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl;
import com.dranenor.speedtest.sdk.internal.NotifyingReportManager;
import com.dranenor.speedtest.sdk.internal.SdkVersionDataSource;
import com.dranenor.speedtestengine.reporting.ReportDenyList;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager;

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
public final class SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory implements Factory<AndroidCaptureDeviceTask> {
  private final SDKModule module;

  private final Provider<BGReportManager> bgrManagerProvider;

  private final Provider<SettingsDbShim> settingsDbProvider;

  private final Provider<StatusSource> significantMotionMonitorProvider;

  private final Provider<NotifyingReportManager> reportManagerProvider;

  private final Provider<NativeReportQueueManagerImpl> nativeReportQueueManagerProvider;

  private final Provider<FailedPartialConfigProviderImpl> failedPartialConfigProviderImplProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<SdkVersionDataSource> sdkVersionProvider;

  private final Provider<ReportDenyList> reportDenyListProvider;

  public SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory(SDKModule module, Provider<BGReportManager> bgrManagerProvider, Provider<SettingsDbShim> settingsDbProvider, Provider<StatusSource> significantMotionMonitorProvider, Provider<NotifyingReportManager> reportManagerProvider, Provider<NativeReportQueueManagerImpl> nativeReportQueueManagerProvider, Provider<FailedPartialConfigProviderImpl> failedPartialConfigProviderImplProvider, Provider<Context> contextProvider, Provider<AppVersionManager> appVersionManagerProvider, Provider<SdkVersionDataSource> sdkVersionProvider, Provider<ReportDenyList> reportDenyListProvider) {
    this.module = module;
    this.bgrManagerProvider = bgrManagerProvider;
    this.settingsDbProvider = settingsDbProvider;
    this.significantMotionMonitorProvider = significantMotionMonitorProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.nativeReportQueueManagerProvider = nativeReportQueueManagerProvider;
    this.failedPartialConfigProviderImplProvider = failedPartialConfigProviderImplProvider;
    this.contextProvider = contextProvider;
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.sdkVersionProvider = sdkVersionProvider;
    this.reportDenyListProvider = reportDenyListProvider;
  }

  @Override
  public AndroidCaptureDeviceTask get() {
    return providesAndroidNativeCaptureDeviceTask(module, bgrManagerProvider.get(), settingsDbProvider.get(), significantMotionMonitorProvider.get(), reportManagerProvider.get(), nativeReportQueueManagerProvider.get(), failedPartialConfigProviderImplProvider.get(), contextProvider.get(), appVersionManagerProvider.get(), sdkVersionProvider.get(), reportDenyListProvider.get());
  }

  public static SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory create(SDKModule module, Provider<BGReportManager> bgrManagerProvider, Provider<SettingsDbShim> settingsDbProvider, Provider<StatusSource> significantMotionMonitorProvider, Provider<NotifyingReportManager> reportManagerProvider, Provider<NativeReportQueueManagerImpl> nativeReportQueueManagerProvider, Provider<FailedPartialConfigProviderImpl> failedPartialConfigProviderImplProvider, Provider<Context> contextProvider, Provider<AppVersionManager> appVersionManagerProvider, Provider<SdkVersionDataSource> sdkVersionProvider, Provider<ReportDenyList> reportDenyListProvider) {
    return new SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory(module, bgrManagerProvider, settingsDbProvider, significantMotionMonitorProvider, reportManagerProvider, nativeReportQueueManagerProvider, failedPartialConfigProviderImplProvider, contextProvider, appVersionManagerProvider, sdkVersionProvider, reportDenyListProvider);
  }

  public static AndroidCaptureDeviceTask providesAndroidNativeCaptureDeviceTask(SDKModule instance, BGReportManager bgrManager, SettingsDbShim settingsDb, StatusSource significantMotionMonitor, NotifyingReportManager reportManager, NativeReportQueueManagerImpl nativeReportQueueManager, FailedPartialConfigProviderImpl failedPartialConfigProviderImpl, Context context, AppVersionManager appVersionManager, SdkVersionDataSource sdkVersion, ReportDenyList reportDenyList) {
    return Preconditions.checkNotNullFromProvides(instance.providesAndroidNativeCaptureDeviceTask(bgrManager, settingsDb, significantMotionMonitor, reportManager, nativeReportQueueManager, failedPartialConfigProviderImpl, context, appVersionManager, sdkVersion, reportDenyList));
  }
}
