/*
 * Supplies a ReportPolicyFactory by taking a BGReportDataStore and a LocationSource from their
 * providers and passing both to SDKModuleCommon.providesCreatePolicyActionsFactory. On each get()
 * the data store is fetched before the location source, and nothing is kept between calls.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.LocationSource;
import app.core.ReportPolicyFactory;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory implements Factory<ReportPolicyFactory> {
  private final SDKModuleCommon module;

  private final Provider<BGReportDataStore> dataStoreProvider;

  /**
   * The LocationSource from this provider reaches the module method as its second argument.
   */
  private final Provider<LocationSource> locationRequestFactoryProvider;

  public SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory(SDKModuleCommon module,
      Provider<BGReportDataStore> dataStoreProvider,
      Provider<LocationSource> locationRequestFactoryProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
    this.locationRequestFactoryProvider = locationRequestFactoryProvider;
  }

  @Override
  public ReportPolicyFactory get() {
    return providesCreatePolicyActionsFactory(module, dataStoreProvider.get(), locationRequestFactoryProvider.get());
  }

  public static SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory create(
      SDKModuleCommon module, Provider<BGReportDataStore> dataStoreProvider,
      Provider<LocationSource> locationRequestFactoryProvider) {
    return new SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory(module, dataStoreProvider, locationRequestFactoryProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies. A null policy factory from
   * the module raises a NullPointerException.
   */
  public static ReportPolicyFactory providesCreatePolicyActionsFactory(SDKModuleCommon instance,
      BGReportDataStore dataStore, LocationSource locationLocationRequestFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesCreatePolicyActionsFactory(dataStore, locationLocationRequestFactory));
  }
}
