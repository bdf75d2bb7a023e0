package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesFailedPartialConfigImplProviderFactory implements Factory<FailedPartialConfigProviderImpl> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesFailedPartialConfigImplProviderFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public FailedPartialConfigProviderImpl get() {
    return providesFailedPartialConfigImplProvider(module);
  }

  public static SDKModuleCommon_ProvidesFailedPartialConfigImplProviderFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesFailedPartialConfigImplProviderFactory(module);
  }

  public static FailedPartialConfigProviderImpl providesFailedPartialConfigImplProvider(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFailedPartialConfigImplProvider());
  }
}
