package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ActiveReportFactory;

import com.dranenor.speedtestengine.reporting.InProgressReportFactory;
import com.dranenor.speedtestengine.reporting.ReportAugmenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModule_ProvidesInProgressReportFactoryFactory implements Factory<InProgressReportFactory> {
  private final SDKModule module;

  private final Provider<Executor> serialBackgroundWorkerProvider;

  private final Provider<ActiveReportFactory> activeReportFactoryProvider;

  private final Provider<ReportAugmenter> reportPipelineProvider;

  public SDKModule_ProvidesInProgressReportFactoryFactory(SDKModule module, Provider<Executor> serialBackgroundWorkerProvider, Provider<ActiveReportFactory> activeReportFactoryProvider, Provider<ReportAugmenter> reportPipelineProvider) {
    this.module = module;
    this.serialBackgroundWorkerProvider = serialBackgroundWorkerProvider;
    this.activeReportFactoryProvider = activeReportFactoryProvider;
    this.reportPipelineProvider = reportPipelineProvider;
  }

  @Override
  public InProgressReportFactory get() {
    return providesInProgressReportFactory(module, serialBackgroundWorkerProvider.get(), activeReportFactoryProvider.get(), reportPipelineProvider.get());
  }

  public static SDKModule_ProvidesInProgressReportFactoryFactory create(SDKModule module, Provider<Executor> serialBackgroundWorkerProvider, Provider<ActiveReportFactory> activeReportFactoryProvider, Provider<ReportAugmenter> reportPipelineProvider) {
    return new SDKModule_ProvidesInProgressReportFactoryFactory(module, serialBackgroundWorkerProvider, activeReportFactoryProvider, reportPipelineProvider);
  }

  public static InProgressReportFactory providesInProgressReportFactory(SDKModule instance, Executor serialBackgroundWorker, ActiveReportFactory activeReportFactory, ReportAugmenter reportPipeline) {
    return Preconditions.checkNotNullFromProvides(instance.providesInProgressReportFactory(serialBackgroundWorker, activeReportFactory, reportPipeline));
  }
}
