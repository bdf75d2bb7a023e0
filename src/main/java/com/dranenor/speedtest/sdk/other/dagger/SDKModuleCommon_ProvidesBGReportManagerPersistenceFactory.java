package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ReportPersistence;
import app.core.SettingsDb;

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
public final class SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory implements Factory<ReportPersistence> {
  private final SDKModuleCommon module;

  private final Provider<SettingsDb> settingsDbProvider;

  public SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory(SDKModuleCommon module, Provider<SettingsDb> settingsDbProvider) {
    this.module = module;
    this.settingsDbProvider = settingsDbProvider;
  }

  @Override
  public ReportPersistence get() {
    return providesBGReportManagerPersistence(module, settingsDbProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory create(SDKModuleCommon module, Provider<SettingsDb> settingsDbProvider) {
    return new SDKModuleCommon_ProvidesBGReportManagerPersistenceFactory(module, settingsDbProvider);
  }

  public static ReportPersistence providesBGReportManagerPersistence(SDKModuleCommon instance, SettingsDb settingsDb) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportManagerPersistence(settingsDb));
  }
}
