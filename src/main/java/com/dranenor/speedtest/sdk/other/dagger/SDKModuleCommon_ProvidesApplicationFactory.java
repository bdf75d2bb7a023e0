package com.dranenor.speedtest.sdk.other.dagger;

import android.app.Application;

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
public final class SDKModuleCommon_ProvidesApplicationFactory implements Factory<Application> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesApplicationFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication(module);
  }

  public static SDKModuleCommon_ProvidesApplicationFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesApplicationFactory(module);
  }

  public static Application providesApplication(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesApplication());
  }
}
