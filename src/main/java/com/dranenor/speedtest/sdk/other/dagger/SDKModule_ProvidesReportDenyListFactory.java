package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtestengine.reporting.ReportDenyList;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModule_ProvidesReportDenyListFactory implements Factory<ReportDenyList> {
  private final SDKModule module;

  public SDKModule_ProvidesReportDenyListFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public ReportDenyList get() {
    return providesReportDenyList(module);
  }

  public static SDKModule_ProvidesReportDenyListFactory create(SDKModule module) {
    return new SDKModule_ProvidesReportDenyListFactory(module);
  }

  public static ReportDenyList providesReportDenyList(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportDenyList());
  }
}
