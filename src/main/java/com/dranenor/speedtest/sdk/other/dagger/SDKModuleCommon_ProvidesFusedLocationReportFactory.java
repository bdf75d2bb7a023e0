package com.dranenor.speedtest.sdk.other.dagger;

import app.core.LocationReporter;
import app.core.PermissionSource;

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
public final class SDKModuleCommon_ProvidesFusedLocationReportFactory implements Factory<LocationReporter> {
  private final SDKModuleCommon module;

  private final Provider<LocationSource> fusedLocationProviderProvider;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesFusedLocationReportFactory(SDKModuleCommon module, Provider<LocationSource> fusedLocationProviderProvider, Provider<PermissionSource> permissionsCheckerProvider) {
    this.module = module;
    this.fusedLocationProviderProvider = fusedLocationProviderProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public LocationReporter get() {
    return providesFusedLocationReport(module, fusedLocationProviderProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesFusedLocationReportFactory create(SDKModuleCommon module, Provider<LocationSource> fusedLocationProviderProvider, Provider<PermissionSource> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesFusedLocationReportFactory(module, fusedLocationProviderProvider, permissionsCheckerProvider);
  }

  public static LocationReporter providesFusedLocationReport(SDKModuleCommon instance, LocationSource fusedLocationProvider, PermissionSource permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesFusedLocationReport(fusedLocationProvider, permissionsChecker));
  }
}
