package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ReportBuilderConfigProvider;

import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl;
import com.dranenor.speedtestengine.reporting.PartialFailedSettings;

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
public final class SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory implements Factory<ReportBuilderConfigProvider> {
  private final SDKModuleCommon module;

  private final Provider<FailedPartialConfigProviderImpl> failedPartialConfigProviderProvider;

  private final Provider<PartialFailedSettings> partialFailedConfigStorageProvider;

  public SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory(SDKModuleCommon module, Provider<FailedPartialConfigProviderImpl> failedPartialConfigProviderProvider, Provider<PartialFailedSettings> partialFailedConfigStorageProvider) {
    this.module = module;
    this.failedPartialConfigProviderProvider = failedPartialConfigProviderProvider;
    this.partialFailedConfigStorageProvider = partialFailedConfigStorageProvider;
  }

  @Override
  public ReportBuilderConfigProvider get() {
    return providesReportBuilderConfigProvider(module, failedPartialConfigProviderProvider.get(), partialFailedConfigStorageProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory create(SDKModuleCommon module, Provider<FailedPartialConfigProviderImpl> failedPartialConfigProviderProvider, Provider<PartialFailedSettings> partialFailedConfigStorageProvider) {
    return new SDKModuleCommon_ProvidesReportBuilderConfigProviderFactory(module, failedPartialConfigProviderProvider, partialFailedConfigStorageProvider);
  }

  public static ReportBuilderConfigProvider providesReportBuilderConfigProvider(SDKModuleCommon instance, FailedPartialConfigProviderImpl failedPartialConfigProvider, PartialFailedSettings partialFailedConfigStorage) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportBuilderConfigProvider(failedPartialConfigProvider, partialFailedConfigStorage));
  }
}
