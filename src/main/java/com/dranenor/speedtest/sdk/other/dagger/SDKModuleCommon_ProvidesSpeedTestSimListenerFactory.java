package com.dranenor.speedtest.sdk.other.dagger;

import app.core.SimListener;
import app.core.SimOperatorSource;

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
public final class SDKModuleCommon_ProvidesSpeedTestSimListenerFactory implements Factory<SimOperatorSource> {
  private final SDKModuleCommon module;

  private final Provider<SimListener> simListenerProvider;

  public SDKModuleCommon_ProvidesSpeedTestSimListenerFactory(SDKModuleCommon module, Provider<SimListener> simListenerProvider) {
    this.module = module;
    this.simListenerProvider = simListenerProvider;
  }

  @Override
  public SimOperatorSource get() {
    return providesSpeedTestSimListener(module, simListenerProvider.get());
  }

  public static SDKModuleCommon_ProvidesSpeedTestSimListenerFactory create(SDKModuleCommon module, Provider<SimListener> simListenerProvider) {
    return new SDKModuleCommon_ProvidesSpeedTestSimListenerFactory(module, simListenerProvider);
  }

  public static SimOperatorSource providesSpeedTestSimListener(SDKModuleCommon instance, SimListener simListener) {
    return Preconditions.checkNotNullFromProvides(instance.providesSpeedTestSimListener(simListener));
  }
}
