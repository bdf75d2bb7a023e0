package com.dranenor.speedtest.sdk.other.dagger;

import okhttp3.OkHttpClient;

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
public final class SDKModuleCommon_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesOkHttpClientFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providesOkHttpClient(module);
  }

  public static SDKModuleCommon_ProvidesOkHttpClientFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesOkHttpClientFactory(module);
  }

  public static OkHttpClient providesOkHttpClient(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient());
  }
}
