package com.dranenor.speedtest.sdk.other.dagger;

import app.core.FusedLocationSource;

import android.content.Context;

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
public final class SDKModuleCommon_ProvidesFusedClientProviderFactory implements Factory<FusedLocationSource> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesFusedClientProviderFactory(SDKModuleCommon module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationSource get() {
    return providesFusedClientProvider(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesFusedClientProviderFactory create(SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesFusedClientProviderFactory(module, contextProvider);
  }

  public static FusedLocationSource providesFusedClientProvider(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesFusedClientProvider(context));
  }
}
