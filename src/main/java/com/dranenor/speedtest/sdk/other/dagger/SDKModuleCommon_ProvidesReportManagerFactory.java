package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.NotifyingReportManager;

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
public final class SDKModuleCommon_ProvidesReportManagerFactory implements Factory<NotifyingReportManager> {
  private final SDKModuleCommon module;

  private final Provider<ExecutorService> serialBackgroundWorkerExecutorProvider;

  public SDKModuleCommon_ProvidesReportManagerFactory(SDKModuleCommon module, Provider<ExecutorService> serialBackgroundWorkerExecutorProvider) {
    this.module = module;
    this.serialBackgroundWorkerExecutorProvider = serialBackgroundWorkerExecutorProvider;
  }

  @Override
  public NotifyingReportManager get() {
    return providesReportManager(module, serialBackgroundWorkerExecutorProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportManagerFactory create(SDKModuleCommon module, Provider<ExecutorService> serialBackgroundWorkerExecutorProvider) {
    return new SDKModuleCommon_ProvidesReportManagerFactory(module, serialBackgroundWorkerExecutorProvider);
  }

  public static NotifyingReportManager providesReportManager(SDKModuleCommon instance, ExecutorService serialBackgroundWorkerExecutor) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportManager(serialBackgroundWorkerExecutor));
  }
}
