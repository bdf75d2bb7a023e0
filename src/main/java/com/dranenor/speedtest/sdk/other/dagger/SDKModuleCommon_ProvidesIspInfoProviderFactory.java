/*
 * Supplies an IspInfoProvider to Dagger by passing a ConnectivityChangeCoordinator and a
 * SubscriptionInspector, both taken from providers, to the module's providesIspInfoProvider.
 * Callers either build the factory with create or the constructor and then call get, or skip the
 * providers and hand ready instances to the static providesIspInfoProvider. The factory itself
 * never keeps a built instance. The AppScope in ScopeMetadata is only recorded here, so any
 * single-instance behaviour comes from how the component wraps this factory.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ConnectivityChangeCoordinator;

import com.dranenor.speedtest.sdk.internal.SubscriptionInspector;
import com.dranenor.speedtestengine.reporting.IspInfo.IspInfoProvider;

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
public final class SDKModuleCommon_ProvidesIspInfoProviderFactory implements Factory<IspInfoProvider> {
  private final SDKModuleCommon module;

  private final Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider;

  private final Provider<SubscriptionInspector> subscriptionInspectorProvider;

  public SDKModuleCommon_ProvidesIspInfoProviderFactory(SDKModuleCommon module,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider,
      Provider<SubscriptionInspector> subscriptionInspectorProvider) {
    this.module = module;
    this.connectivityChangeCoordinatorProvider = connectivityChangeCoordinatorProvider;
    this.subscriptionInspectorProvider = subscriptionInspectorProvider;
  }

  @Override
  public IspInfoProvider get() {
    // Each call asks both providers again, coordinator first and then inspector, before the module
    // method runs. If either provider throws, the module is never reached.
    return providesIspInfoProvider(module, connectivityChangeCoordinatorProvider.get(), subscriptionInspectorProvider.get());
  }

  public static SDKModuleCommon_ProvidesIspInfoProviderFactory create(
      SDKModuleCommon module,
      Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider,
      Provider<SubscriptionInspector> subscriptionInspectorProvider) {
    return new SDKModuleCommon_ProvidesIspInfoProviderFactory(module, connectivityChangeCoordinatorProvider, subscriptionInspectorProvider);
  }

  public static IspInfoProvider providesIspInfoProvider(SDKModuleCommon instance,
      ConnectivityChangeCoordinator connectivityChangeCoordinator,
      SubscriptionInspector subscriptionInspector) {
    // If the module method returns null, this throws instead of handing null to whatever injects
    // the IspInfoProvider.
    return Preconditions.checkNotNullFromProvides(instance.providesIspInfoProvider(connectivityChangeCoordinator, subscriptionInspector));
  }
}
