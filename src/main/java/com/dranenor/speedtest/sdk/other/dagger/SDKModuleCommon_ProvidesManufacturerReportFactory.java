/*
 * Provides a ManufacturerReport for Dagger by passing a connectivity listener from its provider to
 * the module's providesManufacturerReport. The factory holds only the module and that provider.
 * The listener is resolved lazily inside get, so creating the factory does not create the
 * listener. The static method allows a direct call with a listener already available.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ManufacturerReport;
import app.core.SamsungConnectivityListener;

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
public final class SDKModuleCommon_ProvidesManufacturerReportFactory implements Factory<ManufacturerReport> {
  private final SDKModuleCommon module;

  private final Provider<SamsungConnectivityListener> samsungConnectivityListenerProvider;

  public SDKModuleCommon_ProvidesManufacturerReportFactory(SDKModuleCommon module,
      Provider<SamsungConnectivityListener> samsungConnectivityListenerProvider) {
    this.module = module;
    this.samsungConnectivityListenerProvider = samsungConnectivityListenerProvider;
  }

  @Override
  public ManufacturerReport get() {
    // A new listener lookup and module call happen each time get is invoked. The factory never
    // keeps the resulting ManufacturerReport.
    return providesManufacturerReport(module, samsungConnectivityListenerProvider.get());
  }

  public static SDKModuleCommon_ProvidesManufacturerReportFactory create(SDKModuleCommon module,
      Provider<SamsungConnectivityListener> samsungConnectivityListenerProvider) {
    return new SDKModuleCommon_ProvidesManufacturerReportFactory(module, samsungConnectivityListenerProvider);
  }

  public static ManufacturerReport providesManufacturerReport(SDKModuleCommon instance,
      SamsungConnectivityListener samsungConnectivityListener) {
    // If the module returns null for the given listener, this throws instead of returning it to
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesManufacturerReport(samsungConnectivityListener));
  }
}
