/*
 * Supplies a ReportConfig by handing PartialFailedSettings from its provider to
 * SDKModuleCommon.providesDefaultPartialFailedConfig. Each get() fetches the settings again and
 * rebuilds the config through the module.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ReportConfig;

import com.dranenor.speedtestengine.reporting.PartialFailedSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The recorded javax.inject.Named qualifier means part of this binding is keyed by a name as well
 * as a type. Changing that name breaks matching with the injection sites that use it.
 */
@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory implements Factory<ReportConfig> {
  private final SDKModuleCommon module;

  private final Provider<PartialFailedSettings> partialFailedConfigStorageProvider;

  public SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory(SDKModuleCommon module,
      Provider<PartialFailedSettings> partialFailedConfigStorageProvider) {
    this.module = module;
    this.partialFailedConfigStorageProvider = partialFailedConfigStorageProvider;
  }

  @Override
  public ReportConfig get() {
    return providesDefaultPartialFailedConfig(module, partialFailedConfigStorageProvider.get());
  }

  public static SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory create(
      SDKModuleCommon module, Provider<PartialFailedSettings> partialFailedConfigStorageProvider) {
    return new SDKModuleCommon_ProvidesDefaultPartialFailedConfigFactory(module, partialFailedConfigStorageProvider);
  }

  public static ReportConfig providesDefaultPartialFailedConfig(SDKModuleCommon instance,
      PartialFailedSettings partialFailedConfigStorage) {
    // A null config from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesDefaultPartialFailedConfig(partialFailedConfigStorage));
  }
}
