/*
 * Provides a LocaleSettingsProvider for Dagger by passing a Context from its provider to the
 * module's providesLocaleReportFactory. Despite that method's name, the bound type is the settings
 * provider, and the result is null-checked before it is returned.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.LocaleSettings.LocaleSettingsProvider;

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
public final class SDKModuleCommon_ProvidesLocaleReportFactoryFactory implements Factory<LocaleSettingsProvider> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesLocaleReportFactoryFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleSettingsProvider get() {
    // Takes a fresh Context from the provider on each call. Nothing from an earlier call is
    // reused.
    return providesLocaleReportFactory(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesLocaleReportFactoryFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesLocaleReportFactoryFactory(module, contextProvider);
  }

  public static LocaleSettingsProvider providesLocaleReportFactory(SDKModuleCommon instance,
      Context context) {
    // Throws if the module yields null, so injection sites can rely on a non-null
    // LocaleSettingsProvider.
    return Preconditions.checkNotNullFromProvides(instance.providesLocaleReportFactory(context));
  }
}
