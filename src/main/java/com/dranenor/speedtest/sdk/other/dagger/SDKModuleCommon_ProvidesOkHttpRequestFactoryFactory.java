package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.OkHttpRequestFactory;
import okhttp3.OkHttpClient;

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
public final class SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory implements Factory<OkHttpRequestFactory> {
  private final SDKModuleCommon module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory(SDKModuleCommon module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpRequestFactory get() {
    return providesOkHttpRequestFactory(module, okHttpClientProvider.get());
  }

  public static SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory create(SDKModuleCommon module, Provider<OkHttpClient> okHttpClientProvider) {
    return new SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory(module, okHttpClientProvider);
  }

  public static OkHttpRequestFactory providesOkHttpRequestFactory(SDKModuleCommon instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpRequestFactory(okHttpClient));
  }
}
