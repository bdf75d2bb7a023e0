package com.dranenor.speedtest.sdk.other.dagger;

import app.core.DaoAccessor;
import app.core.ReportConfig;

import com.dranenor.speedtestengine.reporting.ReportQueue;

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
public final class SDKModuleCommon_ProvidesReportQueueFactory implements Factory<ReportQueue> {
  private final SDKModuleCommon module;

  private final Provider<ReportConfig> defaultPartialFailedConfigProvider;

  private final Provider<DaoAccessor> daoAccessorProvider;

  public SDKModuleCommon_ProvidesReportQueueFactory(SDKModuleCommon module, Provider<ReportConfig> defaultPartialFailedConfigProvider, Provider<DaoAccessor> daoAccessorProvider) {
    this.module = module;
    this.defaultPartialFailedConfigProvider = defaultPartialFailedConfigProvider;
    this.daoAccessorProvider = daoAccessorProvider;
  }

  @Override
  public ReportQueue get() {
    return providesReportQueue(module, defaultPartialFailedConfigProvider.get(), daoAccessorProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportQueueFactory create(SDKModuleCommon module, Provider<ReportConfig> defaultPartialFailedConfigProvider, Provider<DaoAccessor> daoAccessorProvider) {
    return new SDKModuleCommon_ProvidesReportQueueFactory(module, defaultPartialFailedConfigProvider, daoAccessorProvider);
  }

  public static ReportQueue providesReportQueue(SDKModuleCommon instance, ReportConfig defaultPartialFailedConfig, DaoAccessor daoAccessor) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportQueue(defaultPartialFailedConfig, daoAccessor));
  }
}
