package com.dranenor.speedtest.sdk.other.dagger;

import app.core.SettingsDb;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;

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
public final class SDKModuleCommon_ProvidesBGReportDataStoreFactory implements Factory<BGReportDataStore> {
  private final SDKModuleCommon module;

  private final Provider<SettingsDb> settingsDbProvider;

  public SDKModuleCommon_ProvidesBGReportDataStoreFactory(SDKModuleCommon module, Provider<SettingsDb> settingsDbProvider) {
    this.module = module;
    this.settingsDbProvider = settingsDbProvider;
  }

  @Override
  public BGReportDataStore get() {
    return providesBGReportDataStore(module, settingsDbProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportDataStoreFactory create(SDKModuleCommon module, Provider<SettingsDb> settingsDbProvider) {
    return new SDKModuleCommon_ProvidesBGReportDataStoreFactory(module, settingsDbProvider);
  }

  public static BGReportDataStore providesBGReportDataStore(SDKModuleCommon instance, SettingsDb settingsDb) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportDataStore(settingsDb));
  }
}
