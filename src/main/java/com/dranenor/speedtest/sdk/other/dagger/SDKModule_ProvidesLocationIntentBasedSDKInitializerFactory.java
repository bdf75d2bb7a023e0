package com.dranenor.speedtest.sdk.other.dagger;

import app.core.FusedLocationSource;
import app.core.LocationPermissionProvider;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.LocationIntentBasedSDKInitializer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory implements Factory<LocationIntentBasedSDKInitializer> {
  private final SDKModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FusedLocationSource> fusedClientProviderProvider;

  private final Provider<LocationPermissionProvider> permissionsCheckerProvider;

  public SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory(SDKModule module, Provider<Context> contextProvider, Provider<FusedLocationSource> fusedClientProviderProvider, Provider<LocationPermissionProvider> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.fusedClientProviderProvider = fusedClientProviderProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public LocationIntentBasedSDKInitializer get() {
    return providesLocationIntentBasedSDKInitializer(module, contextProvider.get(), fusedClientProviderProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory create(SDKModule module, Provider<Context> contextProvider, Provider<FusedLocationSource> fusedClientProviderProvider, Provider<LocationPermissionProvider> permissionsCheckerProvider) {
    return new SDKModule_ProvidesLocationIntentBasedSDKInitializerFactory(module, contextProvider, fusedClientProviderProvider, permissionsCheckerProvider);
  }

  public static LocationIntentBasedSDKInitializer providesLocationIntentBasedSDKInitializer(SDKModule instance, Context context, FusedLocationSource fusedClientProvider, LocationPermissionProvider permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesLocationIntentBasedSDKInitializer(context, fusedClientProvider, permissionsChecker));
  }
}
