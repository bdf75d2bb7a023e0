/*
 * Builds the LocationSource binding from three inputs: a LastKnownLocationProvider, an
 * UpdateCurrentLocation and an UpdateLocationConfigTransformer. All three are combined by the
 * module's providesLocationEndpoint. The factory stores a provider for each input and resolves
 * them only inside get, so constructing it triggers none of them. The static
 * providesLocationEndpoint accepts ready instances for callers that bypass providers.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.LastKnownLocationProvider;
import app.core.LocationSource;
import app.core.UpdateLocationConfigTransformer;

import com.dranenor.speedtestengine.reporting.bgreports.policy.UpdateCurrentLocation;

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
public final class SDKModuleCommon_ProvidesLocationEndpointFactory implements Factory<LocationSource> {
  private final SDKModuleCommon module;

  // The field name keeps the "get" prefix of the module parameter it feeds. It holds a provider of
  // LastKnownLocationProvider, not a method.
  private final Provider<LastKnownLocationProvider> getLastKnownLocationProvider;

  private final Provider<UpdateCurrentLocation> updateCurrentLocationProvider;

  private final Provider<UpdateLocationConfigTransformer> updateLocationConfigTransformerProvider;

  public SDKModuleCommon_ProvidesLocationEndpointFactory(SDKModuleCommon module,
      Provider<LastKnownLocationProvider> getLastKnownLocationProvider,
      Provider<UpdateCurrentLocation> updateCurrentLocationProvider,
      Provider<UpdateLocationConfigTransformer> updateLocationConfigTransformerProvider) {
    this.module = module;
    this.getLastKnownLocationProvider = getLastKnownLocationProvider;
    this.updateCurrentLocationProvider = updateCurrentLocationProvider;
    this.updateLocationConfigTransformerProvider = updateLocationConfigTransformerProvider;
  }

  @Override
  public LocationSource get() {
    // Resolves the three providers in argument order: last-known location, then
    // update-current-location, then the config transformer. This happens on every call, and an
    // exception from an earlier provider stops the later ones from running.
    return providesLocationEndpoint(module, getLastKnownLocationProvider.get(), updateCurrentLocationProvider.get(), updateLocationConfigTransformerProvider.get());
  }

  public static SDKModuleCommon_ProvidesLocationEndpointFactory create(SDKModuleCommon module,
      Provider<LastKnownLocationProvider> getLastKnownLocationProvider,
      Provider<UpdateCurrentLocation> updateCurrentLocationProvider,
      Provider<UpdateLocationConfigTransformer> updateLocationConfigTransformerProvider) {
    return new SDKModuleCommon_ProvidesLocationEndpointFactory(module, getLastKnownLocationProvider, updateCurrentLocationProvider, updateLocationConfigTransformerProvider);
  }

  public static LocationSource providesLocationEndpoint(SDKModuleCommon instance,
      LastKnownLocationProvider getLastKnownLocation, UpdateCurrentLocation updateCurrentLocation,
      UpdateLocationConfigTransformer updateLocationConfigTransformer) {
    // A null LocationSource from the module causes an exception here rather than a null injection.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationEndpoint(getLastKnownLocation, updateCurrentLocation, updateLocationConfigTransformer));
  }
}
