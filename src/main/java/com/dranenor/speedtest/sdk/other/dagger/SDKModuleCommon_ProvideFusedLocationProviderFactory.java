package com.dranenor.speedtest.sdk.other.dagger;

import app.core.FusedLocationSource;
import app.core.PermissionsMonitor;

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
public final class SDKModuleCommon_ProvideFusedLocationProviderFactory implements Factory<LocationSource> {
  private final SDKModuleCommon module;

  private final Provider<PermissionsMonitor> permissionsCheckerProvider;

  private final Provider<FusedLocationSource> fusedClientProviderProvider;

  public SDKModuleCommon_ProvideFusedLocationProviderFactory(SDKModuleCommon module, Provider<PermissionsMonitor> permissionsCheckerProvider, Provider<FusedLocationSource> fusedClientProviderProvider) {
    this.module = module;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.fusedClientProviderProvider = fusedClientProviderProvider;
  }

  @Override
  public LocationSource get() {
    return provideFusedLocationProvider(module, permissionsCheckerProvider.get(), fusedClientProviderProvider.get());
  }

  public static SDKModuleCommon_ProvideFusedLocationProviderFactory create(SDKModuleCommon module, Provider<PermissionsMonitor> permissionsCheckerProvider, Provider<FusedLocationSource> fusedClientProviderProvider) {
    return new SDKModuleCommon_ProvideFusedLocationProviderFactory(module, permissionsCheckerProvider, fusedClientProviderProvider);
  }

  public static LocationSource provideFusedLocationProvider(SDKModuleCommon instance, PermissionsMonitor permissionsChecker, FusedLocationSource fusedClientProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFusedLocationProvider(permissionsChecker, fusedClientProvider));
  }
}
