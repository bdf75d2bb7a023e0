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
public final class SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory implements Factory<BGReportJobScheduler.BGReportJobInfo> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public BGReportJobScheduler.BGReportJobInfo get() {
    return providesBackgroundBGReportJobInfo(module);
  }

  public static SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory(module);
  }

  public static BGReportJobScheduler.BGReportJobInfo providesBackgroundBGReportJobInfo(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBackgroundBGReportJobInfo());
  }
}
