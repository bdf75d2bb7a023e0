/*
 * Supplies a ConnectivityChangeCoordinator by taking an ObservableInitializer from its provider
 * and handing it to SDKModuleCommon.providesConnectivityChangeCoordinator. The factory stores only
 * the module and the provider, so each get() fetches the initializer again and calls the module
 * anew.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ConnectivityChangeCoordinator;
import app.core.ObservableInitializer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory implements Factory<ConnectivityChangeCoordinator> {
  private final SDKModuleCommon module;

  private final Provider<ObservableInitializer> connectivityMonitorProvider;

  public SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory(SDKModuleCommon module,
      Provider<ObservableInitializer> connectivityMonitorProvider) {
    this.module = module;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  @Override
  public ConnectivityChangeCoordinator get() {
    return providesConnectivityChangeCoordinator(module, connectivityMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory create(
      SDKModuleCommon module, Provider<ObservableInitializer> connectivityMonitorProvider) {
    return new SDKModuleCommon_ProvidesConnectivityChangeCoordinatorFactory(module, connectivityMonitorProvider);
  }

  public static ConnectivityChangeCoordinator providesConnectivityChangeCoordinator(
      SDKModuleCommon instance, ObservableInitializer connectivityMonitor) {
    // The null check turns a null coordinator from the module into a NullPointerException, so
    // consumers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesConnectivityChangeCoordinator(connectivityMonitor));
  }
}
