/*
 * Supplies the LocationProvider binding by passing a Context and a PermissionsChecker, each taken
 * from a provider, to the module's providesLocationMonitor. Use the instance path through create
 * and get inside a component, or the static method with values already in hand. Either path ends
 * in the same non-null check.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.PermissionsChecker;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.LocationProvider;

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
public final class SDKModuleCommon_ProvidesLocationMonitorFactory implements Factory<LocationProvider> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesLocationMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider, Provider<PermissionsChecker> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public LocationProvider get() {
    // The Context is resolved before the PermissionsChecker, and both are requested anew on each
    // call. The factory caches neither value nor the resulting LocationProvider.
    return providesLocationMonitor(module, contextProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesLocationMonitorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider, Provider<PermissionsChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesLocationMonitorFactory(module, contextProvider, permissionsCheckerProvider);
  }

  public static LocationProvider providesLocationMonitor(SDKModuleCommon instance, Context context,
      PermissionsChecker permissionsChecker) {
    // If the module returns null, this throws and does not let null reach consumers of
    // LocationProvider.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationMonitor(context, permissionsChecker));
  }
}
