package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportJobScheduler;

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
public final class SDKModuleCommon_ProvidesBGReportJobSchedulerFactory implements Factory<BGReportJobScheduler> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<BGReportJobScheduler.BGReportJobInfo> backgroundBgReportJobInfoProvider;

  private final Provider<BGReportJobScheduler.BGReportJobInfo> networkBgReportJobInfoProvider;

  public SDKModuleCommon_ProvidesBGReportJobSchedulerFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<BGReportJobScheduler.BGReportJobInfo> backgroundBgReportJobInfoProvider, Provider<BGReportJobScheduler.BGReportJobInfo> networkBgReportJobInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.backgroundBgReportJobInfoProvider = backgroundBgReportJobInfoProvider;
    this.networkBgReportJobInfoProvider = networkBgReportJobInfoProvider;
  }

  @Override
  public BGReportJobScheduler get() {
    return providesBGReportJobScheduler(module, contextProvider.get(), backgroundBgReportJobInfoProvider.get(), networkBgReportJobInfoProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportJobSchedulerFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<BGReportJobScheduler.BGReportJobInfo> backgroundBgReportJobInfoProvider, Provider<BGReportJobScheduler.BGReportJobInfo> networkBgReportJobInfoProvider) {
    return new SDKModuleCommon_ProvidesBGReportJobSchedulerFactory(module, contextProvider, backgroundBgReportJobInfoProvider, networkBgReportJobInfoProvider);
  }

  public static BGReportJobScheduler providesBGReportJobScheduler(SDKModuleCommon instance, Context context, BGReportJobScheduler.BGReportJobInfo backgroundBgReportJobInfo, BGReportJobScheduler.BGReportJobInfo networkBgReportJobInfo) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportJobScheduler(context, backgroundBgReportJobInfo, networkBgReportJobInfo));
  }
}
