package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ReportLogBuffer;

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
public final class SDKModuleCommon_ProvidesReportLoggerFactory implements Factory<ReportLogBuffer> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesReportLoggerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public ReportLogBuffer get() {
    return providesReportLogger(module);
  }

  public static SDKModuleCommon_ProvidesReportLoggerFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesReportLoggerFactory(module);
  }

  public static ReportLogBuffer providesReportLogger(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportLogger());
  }
}
