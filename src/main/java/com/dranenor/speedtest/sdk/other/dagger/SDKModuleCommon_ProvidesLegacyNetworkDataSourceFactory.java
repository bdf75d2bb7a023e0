/*
 * Supplies a LegacyNetworkDataSource to Dagger by combining a Context and a
 * ConnectivityChangeCoordinator in the module's providesLegacyNetworkDataSource. Both dependencies
 * come through providers held in fields, and get resolves them only when it is called, not when
 * the factory is built. The static providesLegacyNetworkDataSource does the same work for callers
 * that already hold both values.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ConnectivityChangeCoordinator;
import app.core.LegacyNetworkDataSource;

import android.content.Context;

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
public final class SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory implements Factory<LegacyNetworkDataSource> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  // Holds the coordinator's provider rather than the coordinator, so the factory can be built
  // before the coordinator exists.
  private final Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider;

  public SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityChangeCoordinatorProvider = connectivityChangeCoordinatorProvider;
  }

  @Override
  public LegacyNetworkDataSource get() {
    // Resolution runs Context first, then coordinator, and a new pair is requested on every call.
    return providesLegacyNetworkDataSource(module, contextProvider.get(), connectivityChangeCoordinatorProvider.get());
  }

  public static SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory create(
      SDKModuleCommon module, Provider<Context> contextProvider,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider) {
    return new SDKModuleCommon_ProvidesLegacyNetworkDataSourceFactory(module, contextProvider, connectivityChangeCoordinatorProvider);
  }

  public static LegacyNetworkDataSource providesLegacyNetworkDataSource(SDKModuleCommon instance,
      Context context, ConnectivityChangeCoordinator connectivityChangeCoordinator) {
    // A null from the module throws here, so a LegacyNetworkDataSource injected through this path
    // is never null.
    return Preconditions.checkNotNullFromProvides(instance.providesLegacyNetworkDataSource(context, connectivityChangeCoordinator));
  }
}
