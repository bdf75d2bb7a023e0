package com.dranenor.speedtest.sdk.other.dagger;

import app.core.BgReportServiceCallback;
import app.core.ReportCallbackRegistry;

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
public final class SDKModuleCommon_ProvidesBgReportServiceCallbackFactory implements Factory<BgReportServiceCallback> {
  private final SDKModuleCommon module;

  private final Provider<ReportCallbackRegistry> bgReportServiceStatePublisherImplProvider;

  public SDKModuleCommon_ProvidesBgReportServiceCallbackFactory(SDKModuleCommon module, Provider<ReportCallbackRegistry> bgReportServiceStatePublisherImplProvider) {
    this.module = module;
    this.bgReportServiceStatePublisherImplProvider = bgReportServiceStatePublisherImplProvider;
  }

  @Override
  public BgReportServiceCallback get() {
    return providesBgReportServiceCallback(module, bgReportServiceStatePublisherImplProvider.get());
  }

  public static SDKModuleCommon_ProvidesBgReportServiceCallbackFactory create(SDKModuleCommon module, Provider<ReportCallbackRegistry> bgReportServiceStatePublisherImplProvider) {
    return new SDKModuleCommon_ProvidesBgReportServiceCallbackFactory(module, bgReportServiceStatePublisherImplProvider);
  }

  public static BgReportServiceCallback providesBgReportServiceCallback(SDKModuleCommon instance, ReportCallbackRegistry bgReportServiceStatePublisherImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesBgReportServiceCallback(bgReportServiceStatePublisherImpl));
  }
}
