/*
 * Produces a LocationReportBuilder for Dagger. An application Context, a LocationReporter and a
 * PermissionsChecker are fed to the module's providesLocationReport. All three come through
 * providers that are only called inside get, so building the factory has no side effects on them.
 * The static providesLocationReport gives the same result from concrete instances.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.LocationReporter;
import app.core.PermissionsChecker;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.subreports.LocationReportBuilder;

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
public final class SDKModuleCommon_ProvidesLocationReportFactory implements Factory<LocationReportBuilder> {
  private final SDKModuleCommon module;

  // Supplies the Context passed as the module's appContext argument.
  private final Provider<Context> appContextProvider;

  // Supplies the LocationReporter that the module receives as fusedLocationReport.
  private final Provider<LocationReporter> fusedLocationReportProvider;

  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesLocationReportFactory(SDKModuleCommon module,
      Provider<Context> appContextProvider, Provider<LocationReporter> fusedLocationReportProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.fusedLocationReportProvider = fusedLocationReportProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public LocationReportBuilder get() {
    // Each call resolves Context, reporter and checker in that order before invoking the module. A
    // throwing provider prevents the later ones and the module call.
    return providesLocationReport(module, appContextProvider.get(), fusedLocationReportProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesLocationReportFactory create(SDKModuleCommon module,
      Provider<Context> appContextProvider, Provider<LocationReporter> fusedLocationReportProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesLocationReportFactory(module, appContextProvider, fusedLocationReportProvider, permissionsCheckerProvider);
  }

  public static LocationReportBuilder providesLocationReport(SDKModuleCommon instance,
      Context appContext, LocationReporter fusedLocationReport, PermissionsChecker permissionsChecker) {
    // A null builder from the module results in an exception here.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationReport(appContext, fusedLocationReport, permissionsChecker));
  }
}
