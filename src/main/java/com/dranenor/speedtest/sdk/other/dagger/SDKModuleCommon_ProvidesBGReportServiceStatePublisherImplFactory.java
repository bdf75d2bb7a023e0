package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ReportCallbackRegistry;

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
public final class SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory implements Factory<ReportCallbackRegistry> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public ReportCallbackRegistry get() {
    return providesBGReportServiceStatePublisherImpl(module);
  }

  public static SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory(module);
  }

  public static ReportCallbackRegistry providesBGReportServiceStatePublisherImpl(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportServiceStatePublisherImpl());
  }
}
