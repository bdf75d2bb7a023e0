package com.dranenor.speedtest.sdk.other.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata("com.dranenor.framework.threading.annotations.SerialBackgroundWorkerExecutor")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory implements Factory<Executor> {
  private final SDKModuleCommon module;

  private final Provider<ExecutorService> serialBackgroundWorkerExecutorProvider;

  public SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory(SDKModuleCommon module, Provider<ExecutorService> serialBackgroundWorkerExecutorProvider) {
    this.module = module;
    this.serialBackgroundWorkerExecutorProvider = serialBackgroundWorkerExecutorProvider;
  }

  @Override
  public Executor get() {
    return providesSerialBackgroundWorker(module, serialBackgroundWorkerExecutorProvider.get());
  }

  public static SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory create(SDKModuleCommon module, Provider<ExecutorService> serialBackgroundWorkerExecutorProvider) {
    return new SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory(module, serialBackgroundWorkerExecutorProvider);
  }

  public static Executor providesSerialBackgroundWorker(SDKModuleCommon instance, ExecutorService serialBackgroundWorkerExecutor) {
    return Preconditions.checkNotNullFromProvides(instance.providesSerialBackgroundWorker(serialBackgroundWorkerExecutor));
  }
}
