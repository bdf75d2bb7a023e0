package com.dranenor.speedtest.sdk.other.dagger;

import app.core.CurrentLocationManager;
import app.core.LocationInfoProvider;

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
public final class SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory implements Factory<LocationInfoProvider> {
  private final SDKModuleCommon module;

  private final Provider<CurrentLocationManager> currentLocationManagerProvider;

  public SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory(SDKModuleCommon module, Provider<CurrentLocationManager> currentLocationManagerProvider) {
    this.module = module;
    this.currentLocationManagerProvider = currentLocationManagerProvider;
  }

  @Override
  public LocationInfoProvider get() {
    return providesBackgroundLocationRefresher(module, currentLocationManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory create(SDKModuleCommon module, Provider<CurrentLocationManager> currentLocationManagerProvider) {
    return new SDKModuleCommon_ProvidesBackgroundLocationRefresherFactory(module, currentLocationManagerProvider);
  }

  public static LocationInfoProvider providesBackgroundLocationRefresher(SDKModuleCommon instance, CurrentLocationManager currentLocationManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesBackgroundLocationRefresher(currentLocationManager));
  }
}
