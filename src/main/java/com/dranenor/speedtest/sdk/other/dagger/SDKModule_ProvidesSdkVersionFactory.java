package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.SdkVersionDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModule_ProvidesSdkVersionFactory implements Factory<SdkVersionDataSource> {
  private final SDKModule module;

  public SDKModule_ProvidesSdkVersionFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public SdkVersionDataSource get() {
    return providesSdkVersion(module);
  }

  public static SDKModule_ProvidesSdkVersionFactory create(SDKModule module) {
    return new SDKModule_ProvidesSdkVersionFactory(module);
  }

  public static SdkVersionDataSource providesSdkVersion(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSdkVersion());
  }
}
