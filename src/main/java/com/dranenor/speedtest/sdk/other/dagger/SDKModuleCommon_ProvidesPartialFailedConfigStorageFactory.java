package com.dranenor.speedtest.sdk.other.dagger;

import app.core.SettingsDb;

import com.dranenor.speedtestengine.reporting.PartialFailedSettings;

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
public final class SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory implements Factory<PartialFailedSettings> {
  private final SDKModuleCommon module;

  private final Provider<SettingsDb> settingsDbProvider;

  public SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory(SDKModuleCommon module, Provider<SettingsDb> settingsDbProvider) {
    this.module = module;
    this.settingsDbProvider = settingsDbProvider;
  }

  @Override
  public PartialFailedSettings get() {
    return providesPartialFailedConfigStorage(module, settingsDbProvider.get());
  }

  public static SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory create(SDKModuleCommon module, Provider<SettingsDb> settingsDbProvider) {
    return new SDKModuleCommon_ProvidesPartialFailedConfigStorageFactory(module, settingsDbProvider);
  }

  public static PartialFailedSettings providesPartialFailedConfigStorage(SDKModuleCommon instance, SettingsDb settingsDb) {
    return Preconditions.checkNotNullFromProvides(instance.providesPartialFailedConfigStorage(settingsDb));
  }
}
