package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportJobScheduler;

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
public final class SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory implements Factory<BGReportJobScheduler.BGReportJobInfo> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public BGReportJobScheduler.BGReportJobInfo get() {
    return providesNetworkBGReportJobInfo(module);
  }

  public static SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory(module);
  }

  public static BGReportJobScheduler.BGReportJobInfo providesNetworkBGReportJobInfo(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkBGReportJobInfo());
  }
}
