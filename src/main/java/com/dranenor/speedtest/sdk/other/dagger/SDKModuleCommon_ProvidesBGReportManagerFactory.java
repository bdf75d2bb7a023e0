package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ReportPersistence;

import com.dranenor.speedtestengine.reporting.ReportFactory;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportCreatePolicy;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportJobScheduler;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata("com.dranenor.framework.threading.annotations.MainThreadExecutor")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesBGReportManagerFactory implements Factory<BGReportManager> {
  private final SDKModuleCommon module;

  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<ReportPersistence> bgReportManagerPersistenceProvider;

  private final Provider<ReportFactory> reportBuilderFactoryProvider;

  private final Provider<BGReportJobScheduler> bgReportJobSchedulerProvider;

  private final Provider<BGReportCreatePolicy> bgReportCreatePolicyProvider;

  public SDKModuleCommon_ProvidesBGReportManagerFactory(SDKModuleCommon module, Provider<Executor> mainThreadExecutorProvider, Provider<ReportPersistence> bgReportManagerPersistenceProvider, Provider<ReportFactory> reportBuilderFactoryProvider, Provider<BGReportJobScheduler> bgReportJobSchedulerProvider, Provider<BGReportCreatePolicy> bgReportCreatePolicyProvider) {
    this.module = module;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.bgReportManagerPersistenceProvider = bgReportManagerPersistenceProvider;
    this.reportBuilderFactoryProvider = reportBuilderFactoryProvider;
    this.bgReportJobSchedulerProvider = bgReportJobSchedulerProvider;
    this.bgReportCreatePolicyProvider = bgReportCreatePolicyProvider;
  }

  @Override
  public BGReportManager get() {
    return providesBGReportManager(module, mainThreadExecutorProvider.get(), bgReportManagerPersistenceProvider.get(), reportBuilderFactoryProvider.get(), bgReportJobSchedulerProvider.get(), bgReportCreatePolicyProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportManagerFactory create(SDKModuleCommon module, Provider<Executor> mainThreadExecutorProvider, Provider<ReportPersistence> bgReportManagerPersistenceProvider, Provider<ReportFactory> reportBuilderFactoryProvider, Provider<BGReportJobScheduler> bgReportJobSchedulerProvider, Provider<BGReportCreatePolicy> bgReportCreatePolicyProvider) {
    return new SDKModuleCommon_ProvidesBGReportManagerFactory(module, mainThreadExecutorProvider, bgReportManagerPersistenceProvider, reportBuilderFactoryProvider, bgReportJobSchedulerProvider, bgReportCreatePolicyProvider);
  }

  public static BGReportManager providesBGReportManager(SDKModuleCommon instance, Executor mainThreadExecutor, ReportPersistence bgReportManagerPersistence, ReportFactory reportBuilderFactory, BGReportJobScheduler bgReportJobScheduler, BGReportCreatePolicy bgReportCreatePolicy) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportManager(mainThreadExecutor, bgReportManagerPersistence, reportBuilderFactory, bgReportJobScheduler, bgReportCreatePolicy));
  }
}
