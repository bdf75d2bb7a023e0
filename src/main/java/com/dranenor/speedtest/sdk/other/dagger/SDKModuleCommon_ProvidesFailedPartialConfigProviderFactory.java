package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl;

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
public final class SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory implements Factory<FailedPartialConfigProviderImpl> {
  private final SDKModuleCommon module;

  private final Provider<FailedPartialConfigProviderImpl> failedPartialConfigImplProvider;

  public SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory(SDKModuleCommon module, Provider<FailedPartialConfigProviderImpl> failedPartialConfigImplProvider) {
    this.module = module;
    this.failedPartialConfigImplProvider = failedPartialConfigImplProvider;
  }

  @Override
  public FailedPartialConfigProviderImpl get() {
    return providesFailedPartialConfigProvider(module, failedPartialConfigImplProvider.get());
  }

  public static SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory create(SDKModuleCommon module, Provider<FailedPartialConfigProviderImpl> failedPartialConfigImplProvider) {
    return new SDKModuleCommon_ProvidesFailedPartialConfigProviderFactory(module, failedPartialConfigImplProvider);
  }

  public static FailedPartialConfigProviderImpl providesFailedPartialConfigProvider(SDKModuleCommon instance, FailedPartialConfigProviderImpl failedPartialConfigImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesFailedPartialConfigProvider(failedPartialConfigImpl));
  }
}
