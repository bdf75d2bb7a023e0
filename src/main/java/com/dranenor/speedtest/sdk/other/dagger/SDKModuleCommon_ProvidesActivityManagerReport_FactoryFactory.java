package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtestengine.reporting.models.MemoryInfoReport;
import com.dranenor.speedtestengine.reporting.models.MemoryReport;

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
public final class SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory implements Factory<MemoryReport.MemoryReportFactory> {
  private final SDKModuleCommon module;

  private final Provider<MemoryInfoReport.MemoryInfoProvider> memoryInfoReportProvider;

  public SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory(SDKModuleCommon module, Provider<MemoryInfoReport.MemoryInfoProvider> memoryInfoReportProvider) {
    this.module = module;
    this.memoryInfoReportProvider = memoryInfoReportProvider;
  }

  @Override
  public MemoryReport.MemoryReportFactory get() {
    return providesActivityManagerReport_Factory(module, memoryInfoReportProvider.get());
  }

  public static SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory create(SDKModuleCommon module, Provider<MemoryInfoReport.MemoryInfoProvider> memoryInfoReportProvider) {
    return new SDKModuleCommon_ProvidesActivityManagerReport_FactoryFactory(module, memoryInfoReportProvider);
  }

  public static MemoryReport.MemoryReportFactory providesActivityManagerReport_Factory(SDKModuleCommon instance, MemoryInfoReport.MemoryInfoProvider memoryInfoReport) {
    return Preconditions.checkNotNullFromProvides(instance.providesActivityManagerReport_Factory(memoryInfoReport));
  }
}
