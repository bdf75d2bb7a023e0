package com.dranenor.speedtest.sdk.other.dagger;

import app.core.SafeTimerQueue;

import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource;
import com.dranenor.speedtestengine.reporting.bgreports.policy.UpdateCurrentLocation;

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
public final class SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory implements Factory<UpdateCurrentLocation> {
  private final SDKModuleCommon module;

  private final Provider<LocationSource> fusedLocationProviderProvider;

  private final Provider<SafeTimerQueue> safeTimerManagerProvider;

  public SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory(SDKModuleCommon module, Provider<LocationSource> fusedLocationProviderProvider, Provider<SafeTimerQueue> safeTimerManagerProvider) {
    this.module = module;
    this.fusedLocationProviderProvider = fusedLocationProviderProvider;
    this.safeTimerManagerProvider = safeTimerManagerProvider;
  }

  @Override
  public UpdateCurrentLocation get() {
    return providesUpdateCurrentLocationFactory(module, fusedLocationProviderProvider.get(), safeTimerManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory create(SDKModuleCommon module, Provider<LocationSource> fusedLocationProviderProvider, Provider<SafeTimerQueue> safeTimerManagerProvider) {
    return new SDKModuleCommon_ProvidesUpdateCurrentLocationFactoryFactory(module, fusedLocationProviderProvider, safeTimerManagerProvider);
  }

  public static UpdateCurrentLocation providesUpdateCurrentLocationFactory(SDKModuleCommon instance, LocationSource fusedLocationProvider, SafeTimerQueue safeTimerManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesUpdateCurrentLocationFactory(fusedLocationProvider, safeTimerManager));
  }
}
