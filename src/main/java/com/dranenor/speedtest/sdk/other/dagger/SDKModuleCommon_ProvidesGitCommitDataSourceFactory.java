package com.dranenor.speedtest.sdk.other.dagger;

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
public final class SDKModuleCommon_ProvidesGitCommitDataSourceFactory implements Factory<String> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesGitCommitDataSourceFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesGitCommitDataSource(module);
  }

  public static SDKModuleCommon_ProvidesGitCommitDataSourceFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesGitCommitDataSourceFactory(module);
  }

  public static String providesGitCommitDataSource(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesGitCommitDataSource());
  }
}
