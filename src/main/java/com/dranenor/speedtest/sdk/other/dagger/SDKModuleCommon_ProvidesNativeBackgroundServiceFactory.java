package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.NativeBackgroundService;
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
public final class SDKModuleCommon_ProvidesNativeBackgroundServiceFactory implements Factory<NativeBackgroundService> {
  private final SDKModuleCommon module;

  private final Provider<BGReportJobScheduler> bgReportJobSchedulerProvider;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesNativeBackgroundServiceFactory(SDKModuleCommon module, Provider<BGReportJobScheduler> bgReportJobSchedulerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.bgReportJobSchedulerProvider = bgReportJobSchedulerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NativeBackgroundService get() {
    return providesNativeBackgroundService(module, bgReportJobSchedulerProvider.get(), contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesNativeBackgroundServiceFactory create(SDKModuleCommon module, Provider<BGReportJobScheduler> bgReportJobSchedulerProvider, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesNativeBackgroundServiceFactory(module, bgReportJobSchedulerProvider, contextProvider);
  }

  public static NativeBackgroundService providesNativeBackgroundService(SDKModuleCommon instance, BGReportJobScheduler bgReportJobScheduler, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesNativeBackgroundService(bgReportJobScheduler, context));
  }
}
