/*
 * Makes a LegacyDeviceIdSource for Dagger by calling the module's providesLegacyDeviceIdDataSource
 * with a Context from the Context provider. Use create or the constructor for provider-based
 * wiring, or the static method for a direct call with a Context already at hand.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.LegacyDeviceIdSource;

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
public final class SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory implements Factory<LegacyDeviceIdSource> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyDeviceIdSource get() {
    // The Context is fetched again on every call. The factory holds no source instance between
    // calls.
    return providesLegacyDeviceIdDataSource(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory create(
      SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory(module, contextProvider);
  }

  public static LegacyDeviceIdSource providesLegacyDeviceIdDataSource(SDKModuleCommon instance,
      Context context) {
    // The module's result must not be null: a null return throws here instead of reaching the code
    // that injects the source.
    return Preconditions.checkNotNullFromProvides(instance.providesLegacyDeviceIdDataSource(context));
  }
}
