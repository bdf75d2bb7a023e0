package com.dranenor.speedtest.sdk.other.dagger;

import app.core.SettingsDbShim;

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
public final class SDKModuleCommon_ProvidesSettingsDbShimFactory implements Factory<SettingsDbShim> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesSettingsDbShimFactory(SDKModuleCommon module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsDbShim get() {
    return providesSettingsDbShim(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesSettingsDbShimFactory create(SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesSettingsDbShimFactory(module, contextProvider);
  }

  public static SettingsDbShim providesSettingsDbShim(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsDbShim(context));
  }
}
