package com.dranenor.speedtest.sdk.other.dagger;

import app.core.DaoAccessor;

import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl;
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
public final class SDKModuleCommon_ProvidesNativeReportQueueManagerFactory implements Factory<NativeReportQueueManagerImpl> {
  private final SDKModuleCommon module;

  private final Provider<ReportQueue> reportQueueProvider;

  private final Provider<DaoAccessor> daoAccessorProvider;

  public SDKModuleCommon_ProvidesNativeReportQueueManagerFactory(SDKModuleCommon module, Provider<ReportQueue> reportQueueProvider, Provider<DaoAccessor> daoAccessorProvider) {
    this.module = module;
    this.reportQueueProvider = reportQueueProvider;
    this.daoAccessorProvider = daoAccessorProvider;
  }

  @Override
  public NativeReportQueueManagerImpl get() {
    return providesNativeReportQueueManager(module, reportQueueProvider.get(), daoAccessorProvider.get());
  }

  public static SDKModuleCommon_ProvidesNativeReportQueueManagerFactory create(SDKModuleCommon module, Provider<ReportQueue> reportQueueProvider, Provider<DaoAccessor> daoAccessorProvider) {
    return new SDKModuleCommon_ProvidesNativeReportQueueManagerFactory(module, reportQueueProvider, daoAccessorProvider);
  }

  public static NativeReportQueueManagerImpl providesNativeReportQueueManager(SDKModuleCommon instance, ReportQueue reportQueue, DaoAccessor daoAccessor) {
    return Preconditions.checkNotNullFromProvides(instance.providesNativeReportQueueManager(reportQueue, daoAccessor));
  }
}
