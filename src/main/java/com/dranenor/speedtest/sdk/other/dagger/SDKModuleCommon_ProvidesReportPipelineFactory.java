package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.NotifyingReportManager;
import com.dranenor.speedtestengine.reporting.ReportAugmenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata("com.dranenor.framework.threading.annotations.SerialBackgroundWorkerExecutor")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesReportPipelineFactory implements Factory<ReportAugmenter> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<ExecutorService> serialBackgroundWorkerExecutorProvider;

  private final Provider<NotifyingReportManager> reportManagerProvider;

  public SDKModuleCommon_ProvidesReportPipelineFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<ExecutorService> serialBackgroundWorkerExecutorProvider, Provider<NotifyingReportManager> reportManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serialBackgroundWorkerExecutorProvider = serialBackgroundWorkerExecutorProvider;
    this.reportManagerProvider = reportManagerProvider;
  }

  @Override
  public ReportAugmenter get() {
    return providesReportPipeline(module, contextProvider.get(), serialBackgroundWorkerExecutorProvider.get(), reportManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportPipelineFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<ExecutorService> serialBackgroundWorkerExecutorProvider, Provider<NotifyingReportManager> reportManagerProvider) {
    return new SDKModuleCommon_ProvidesReportPipelineFactory(module, contextProvider, serialBackgroundWorkerExecutorProvider, reportManagerProvider);
  }

  public static ReportAugmenter providesReportPipeline(SDKModuleCommon instance, Context context, ExecutorService serialBackgroundWorkerExecutor, NotifyingReportManager reportManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportPipeline(context, serialBackgroundWorkerExecutor, reportManager));
  }
}
