package com.dranenor.speedtest.sdk.other.dagger;

import app.core.DeviceBuildInfo;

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
public final class SDKModuleCommon_ProvidesBuildInfoManagerFactory implements Factory<DeviceBuildInfo> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesBuildInfoManagerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public DeviceBuildInfo get() {
    return providesBuildInfoManager(module);
  }

  public static SDKModuleCommon_ProvidesBuildInfoManagerFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesBuildInfoManagerFactory(module);
  }

  public static DeviceBuildInfo providesBuildInfoManager(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBuildInfoManager());
  }
}
