/*
 * Supplies a ConnectedNetworkFactory by combining a Context and a NetworkInfoMapper from their
 * providers in SDKModuleCommon.providesConnectivityChangeCoordinator_ConnectedNetworkFactory. The
 * factory holds no result. Every get() resolves both providers, context first, and then calls the
 * module.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ConnectedNetworkFactory;
import app.core.NetworkInfoMapper;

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
public final class SDKModuleCommon_ProvidesConnectivityChangeCoordinator_ConnectedNetworkFactoryFactory implements Factory<ConnectedNetworkFactory> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  /**
   * The NetworkInfoMapper from this provider is passed unchanged as the module method's
   * networkTypeOverride argument.
   */
  private final Provider<NetworkInfoMapper> networkTypeOverrideProvider;

  public SDKModuleCommon_ProvidesConnectivityChangeCoordinator_ConnectedNetworkFactoryFactory(
      SDKModuleCommon module, Provider<Context> contextProvider,
      Provider<NetworkInfoMapper> networkTypeOverrideProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkTypeOverrideProvider = networkTypeOverrideProvider;
  }

  @Override
  public ConnectedNetworkFactory get() {
    return providesConnectivityChangeCoordinator_ConnectedNetworkFactory(module, contextProvider.get(), networkTypeOverrideProvider.get());
  }

  public static SDKModuleCommon_ProvidesConnectivityChangeCoordinator_ConnectedNetworkFactoryFactory create(
      SDKModuleCommon module, Provider<Context> contextProvider,
      Provider<NetworkInfoMapper> networkTypeOverrideProvider) {
    return new SDKModuleCommon_ProvidesConnectivityChangeCoordinator_ConnectedNetworkFactoryFactory(module, contextProvider, networkTypeOverrideProvider);
  }

  public static ConnectedNetworkFactory providesConnectivityChangeCoordinator_ConnectedNetworkFactory(
      SDKModuleCommon instance, Context context, NetworkInfoMapper networkTypeOverride) {
    // A null return from the module becomes a NullPointerException here, at injection time,
    // instead of a null factory reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providesConnectivityChangeCoordinator_ConnectedNetworkFactory(context, networkTypeOverride));
  }
}
