package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AndroidIdDataSource;
import app.core.DeviceBuildInfo;
import app.core.LegacyDeviceIdSource;
import app.core.PermissionSource;
import app.core.RootDetector;

import android.app.KeyguardManager;
import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.DeviceInfo;
import com.dranenor.speedtestengine.reporting.models.LocaleSettings;
import com.dranenor.speedtestengine.reporting.models.StorageInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesDeviceReport_FactoryFactory implements Factory<DeviceInfo.DeviceInfoFactory> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  private final Provider<AndroidIdDataSource> androidIdDataSourceProvider;

  private final Provider<KeyguardManager> keyguardManagerProvider;

  private final Provider<StorageInfo.StorageInfoProvider> storageReportProvider;

  private final Provider<RootDetector> rootedDeviceCheckerProvider;

  private final Provider<LegacyDeviceIdSource> legacyDeviceIdDataSourceProvider;

  private final Provider<DeviceBuildInfo> buildInfoManagerProvider;

  private final Provider<LocaleSettings.LocaleSettingsProvider> localeReportFactoryProvider;

  public SDKModuleCommon_ProvidesDeviceReport_FactoryFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionSource> permissionsCheckerProvider, Provider<AndroidIdDataSource> androidIdDataSourceProvider, Provider<KeyguardManager> keyguardManagerProvider, Provider<StorageInfo.StorageInfoProvider> storageReportProvider, Provider<RootDetector> rootedDeviceCheckerProvider, Provider<LegacyDeviceIdSource> legacyDeviceIdDataSourceProvider, Provider<DeviceBuildInfo> buildInfoManagerProvider, Provider<LocaleSettings.LocaleSettingsProvider> localeReportFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.androidIdDataSourceProvider = androidIdDataSourceProvider;
    this.keyguardManagerProvider = keyguardManagerProvider;
    this.storageReportProvider = storageReportProvider;
    this.rootedDeviceCheckerProvider = rootedDeviceCheckerProvider;
    this.legacyDeviceIdDataSourceProvider = legacyDeviceIdDataSourceProvider;
    this.buildInfoManagerProvider = buildInfoManagerProvider;
    this.localeReportFactoryProvider = localeReportFactoryProvider;
  }

  @Override
  public DeviceInfo.DeviceInfoFactory get() {
    return providesDeviceReport_Factory(module, contextProvider.get(), permissionsCheckerProvider.get(), androidIdDataSourceProvider.get(), keyguardManagerProvider.get(), storageReportProvider.get(), rootedDeviceCheckerProvider.get(), legacyDeviceIdDataSourceProvider.get(), buildInfoManagerProvider.get(), localeReportFactoryProvider.get());
  }

  public static SDKModuleCommon_ProvidesDeviceReport_FactoryFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionSource> permissionsCheckerProvider, Provider<AndroidIdDataSource> androidIdDataSourceProvider, Provider<KeyguardManager> keyguardManagerProvider, Provider<StorageInfo.StorageInfoProvider> storageReportProvider, Provider<RootDetector> rootedDeviceCheckerProvider, Provider<LegacyDeviceIdSource> legacyDeviceIdDataSourceProvider, Provider<DeviceBuildInfo> buildInfoManagerProvider, Provider<LocaleSettings.LocaleSettingsProvider> localeReportFactoryProvider) {
    return new SDKModuleCommon_ProvidesDeviceReport_FactoryFactory(module, contextProvider, permissionsCheckerProvider, androidIdDataSourceProvider, keyguardManagerProvider, storageReportProvider, rootedDeviceCheckerProvider, legacyDeviceIdDataSourceProvider, buildInfoManagerProvider, localeReportFactoryProvider);
  }

  public static DeviceInfo.DeviceInfoFactory providesDeviceReport_Factory(SDKModuleCommon instance, Context context, PermissionSource permissionsChecker, AndroidIdDataSource androidIdDataSource, KeyguardManager keyguardManager, StorageInfo.StorageInfoProvider storageReport, RootDetector rootedDeviceChecker, LegacyDeviceIdSource legacyDeviceIdDataSource, DeviceBuildInfo buildInfoManager, LocaleSettings.LocaleSettingsProvider localeReportFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceReport_Factory(context, permissionsChecker, androidIdDataSource, keyguardManager, storageReport, rootedDeviceChecker, legacyDeviceIdDataSource, buildInfoManager, localeReportFactory));
  }
}
