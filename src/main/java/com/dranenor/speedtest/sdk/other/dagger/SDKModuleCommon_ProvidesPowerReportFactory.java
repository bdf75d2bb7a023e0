package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AppVisibilityMonitor;
import app.core.BatteryReport;
import app.core.PowerReport;

import android.content.Context;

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
public final class SDKModuleCommon_ProvidesPowerReportFactory implements Factory<PowerReport> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<BatteryReport> batteryReportProvider;

  private final Provider<AppVisibilityMonitor> appVisibilityMonitorProvider;

  public SDKModuleCommon_ProvidesPowerReportFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<BatteryReport> batteryReportProvider, Provider<AppVisibilityMonitor> appVisibilityMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.batteryReportProvider = batteryReportProvider;
    this.appVisibilityMonitorProvider = appVisibilityMonitorProvider;
  }

  @Override
  public PowerReport get() {
    return providesPowerReport(module, contextProvider.get(), batteryReportProvider.get(), appVisibilityMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesPowerReportFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<BatteryReport> batteryReportProvider, Provider<AppVisibilityMonitor> appVisibilityMonitorProvider) {
    return new SDKModuleCommon_ProvidesPowerReportFactory(module, contextProvider, batteryReportProvider, appVisibilityMonitorProvider);
  }

  public static PowerReport providesPowerReport(SDKModuleCommon instance, Context context, BatteryReport batteryReport, AppVisibilityMonitor appVisibilityMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesPowerReport(context, batteryReport, appVisibilityMonitor));
  }
}
