package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtestengine.reporting.IspInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesSingleIspInfoFactory implements Factory<IspInfo.SingleIspInfoProvider> {
  private final SDKModuleCommon module;

  private final Provider<IspInfo.IspInfoProvider> ispInfoProviderProvider;

  private final Provider<Executor> serialBackgroundWorkerProvider;

  public SDKModuleCommon_ProvidesSingleIspInfoFactory(SDKModuleCommon module, Provider<IspInfo.IspInfoProvider> ispInfoProviderProvider, Provider<Executor> serialBackgroundWorkerProvider) {
    this.module = module;
    this.ispInfoProviderProvider = ispInfoProviderProvider;
    this.serialBackgroundWorkerProvider = serialBackgroundWorkerProvider;
  }

  @Override
  public IspInfo.SingleIspInfoProvider get() {
    return providesSingleIspInfo(module, ispInfoProviderProvider.get(), serialBackgroundWorkerProvider.get());
  }

  public static SDKModuleCommon_ProvidesSingleIspInfoFactory create(SDKModuleCommon module, Provider<IspInfo.IspInfoProvider> ispInfoProviderProvider, Provider<Executor> serialBackgroundWorkerProvider) {
    return new SDKModuleCommon_ProvidesSingleIspInfoFactory(module, ispInfoProviderProvider, serialBackgroundWorkerProvider);
  }

  public static IspInfo.SingleIspInfoProvider providesSingleIspInfo(SDKModuleCommon instance, IspInfo.IspInfoProvider ispInfoProvider, Executor serialBackgroundWorker) {
    return Preconditions.checkNotNullFromProvides(instance.providesSingleIspInfo(ispInfoProvider, serialBackgroundWorker));
  }
}
