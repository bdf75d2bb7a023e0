package com.dranenor.speedtest.sdk.other.dagger;

import app.core.BatteryReport;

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
public final class SDKModuleCommon_ProvidesBatteryReportFactory implements Factory<BatteryReport> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesBatteryReportFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public BatteryReport get() {
    return providesBatteryReport(module);
  }

  public static SDKModuleCommon_ProvidesBatteryReportFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesBatteryReportFactory(module);
  }

  public static BatteryReport providesBatteryReport(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBatteryReport());
  }
}
