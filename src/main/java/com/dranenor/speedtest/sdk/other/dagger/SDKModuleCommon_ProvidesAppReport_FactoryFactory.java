package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AppReport;
import app.core.AppVersionManager;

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
public final class SDKModuleCommon_ProvidesAppReport_FactoryFactory implements Factory<AppReport.Factory> {
  private final SDKModuleCommon module;

  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<String> gitCommitDataSourceProvider;

  public SDKModuleCommon_ProvidesAppReport_FactoryFactory(SDKModuleCommon module, Provider<AppVersionManager> appVersionManagerProvider, Provider<String> gitCommitDataSourceProvider) {
    this.module = module;
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.gitCommitDataSourceProvider = gitCommitDataSourceProvider;
  }

  @Override
  public AppReport.Factory get() {
    return providesAppReport_Factory(module, appVersionManagerProvider.get(), gitCommitDataSourceProvider.get());
  }

  public static SDKModuleCommon_ProvidesAppReport_FactoryFactory create(SDKModuleCommon module, Provider<AppVersionManager> appVersionManagerProvider, Provider<String> gitCommitDataSourceProvider) {
    return new SDKModuleCommon_ProvidesAppReport_FactoryFactory(module, appVersionManagerProvider, gitCommitDataSourceProvider);
  }

  public static AppReport.Factory providesAppReport_Factory(SDKModuleCommon instance, AppVersionManager appVersionManager, String gitCommitDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppReport_Factory(appVersionManager, gitCommitDataSource));
  }
}
