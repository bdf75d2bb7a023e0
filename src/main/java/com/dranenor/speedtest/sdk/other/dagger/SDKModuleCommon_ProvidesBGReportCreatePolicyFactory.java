package com.dranenor.speedtest.sdk.other.dagger;

import app.core.Clock;
import app.core.ReportPolicyFactory;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportCreatePolicy;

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
public final class SDKModuleCommon_ProvidesBGReportCreatePolicyFactory implements Factory<BGReportCreatePolicy> {
  private final SDKModuleCommon module;

  private final Provider<Clock> clockProvider;

  private final Provider<ReportPolicyFactory> createPolicyActionsProvider;

  public SDKModuleCommon_ProvidesBGReportCreatePolicyFactory(SDKModuleCommon module, Provider<Clock> clockProvider, Provider<ReportPolicyFactory> createPolicyActionsProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
    this.createPolicyActionsProvider = createPolicyActionsProvider;
  }

  @Override
  public BGReportCreatePolicy get() {
    return providesBGReportCreatePolicy(module, clockProvider.get(), createPolicyActionsProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportCreatePolicyFactory create(SDKModuleCommon module, Provider<Clock> clockProvider, Provider<ReportPolicyFactory> createPolicyActionsProvider) {
    return new SDKModuleCommon_ProvidesBGReportCreatePolicyFactory(module, clockProvider, createPolicyActionsProvider);
  }

  public static BGReportCreatePolicy providesBGReportCreatePolicy(SDKModuleCommon instance, Clock clock, ReportPolicyFactory createPolicyActions) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportCreatePolicy(clock, createPolicyActions));
  }
}
