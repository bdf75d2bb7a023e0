package com.dranenor.speedtest.sdk.other.dagger;

import app.core.Clock;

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
public final class SDKModuleCommon_ProvidesClockFactory implements Factory<Clock> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesClockFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return providesClock(module);
  }

  public static SDKModuleCommon_ProvidesClockFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesClockFactory(module);
  }

  public static Clock providesClock(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesClock());
  }
}
