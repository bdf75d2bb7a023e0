package com.dranenor.speedtest.sdk.other.dagger;

import app.core.LastKnownLocationProvider;

import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource;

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
public final class SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory implements Factory<LastKnownLocationProvider> {
  private final SDKModuleCommon module;

  private final Provider<LocationSource> fusedLocationProviderProvider;

  public SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory(SDKModuleCommon module, Provider<LocationSource> fusedLocationProviderProvider) {
    this.module = module;
    this.fusedLocationProviderProvider = fusedLocationProviderProvider;
  }

  @Override
  public LastKnownLocationProvider get() {
    return providesGetLastKnownLocationFusedImpl(module, fusedLocationProviderProvider.get());
  }

  public static SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory create(SDKModuleCommon module, Provider<LocationSource> fusedLocationProviderProvider) {
    return new SDKModuleCommon_ProvidesGetLastKnownLocationFusedImplFactory(module, fusedLocationProviderProvider);
  }

  public static LastKnownLocationProvider providesGetLastKnownLocationFusedImpl(SDKModuleCommon instance, LocationSource fusedLocationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesGetLastKnownLocationFusedImpl(fusedLocationProvider));
  }
}
