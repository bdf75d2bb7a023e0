package com.dranenor.speedtest.sdk.other.dagger;

import app.core.SettingsDb;
import app.core.SettingsDbShim;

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
public final class SDKModuleCommon_ProvidesSettingsDbFactory implements Factory<SettingsDb> {
  private final SDKModuleCommon module;

  private final Provider<SettingsDbShim> settingsDbShimProvider;

  public SDKModuleCommon_ProvidesSettingsDbFactory(SDKModuleCommon module, Provider<SettingsDbShim> settingsDbShimProvider) {
    this.module = module;
    this.settingsDbShimProvider = settingsDbShimProvider;
  }

  @Override
  public SettingsDb get() {
    return providesSettingsDb(module, settingsDbShimProvider.get());
  }

  public static SDKModuleCommon_ProvidesSettingsDbFactory create(SDKModuleCommon module, Provider<SettingsDbShim> settingsDbShimProvider) {
    return new SDKModuleCommon_ProvidesSettingsDbFactory(module, settingsDbShimProvider);
  }

  public static SettingsDb providesSettingsDb(SDKModuleCommon instance, SettingsDbShim settingsDbShim) {
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsDb(settingsDbShim));
  }
}
