/*
 * Exposes the module's providesLegacyUploadReportListener as a Dagger binding. It needs no
 * dependencies, so the factory holds only the module and delegates to it.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.LegacyUploadReportListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory implements Factory<LegacyUploadReportListener> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public LegacyUploadReportListener get() {
    // The module is asked again on every call. The factory never stores a listener, so reuse
    // depends on component scoping.
    return providesLegacyUploadReportListener(module);
  }

  public static SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory create(
      SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory(module);
  }

  public static LegacyUploadReportListener providesLegacyUploadReportListener(
      SDKModuleCommon instance) {
    // The no-argument module method must not return null, because a null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.providesLegacyUploadReportListener());
  }
}
