package com.dranenor.speedtest.sdk.other.dagger;

import app.core.Initializable;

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
public final class SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory implements Factory<Initializable> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Initializable get() {
    return providesSpeedtestVpnStatusProvider(module);
  }

  public static SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory(module);
  }

  public static Initializable providesSpeedtestVpnStatusProvider(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSpeedtestVpnStatusProvider());
  }
}
