package com.dranenor.speedtest.sdk.other.dagger;

import app.core.EnvironmentReport;
import app.core.PermissionSource;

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
public final class SDKModuleCommon_ProvidesEnvironmentReportFactory implements Factory<EnvironmentReport> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesEnvironmentReportFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionSource> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public EnvironmentReport get() {
    return providesEnvironmentReport(module, contextProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesEnvironmentReportFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionSource> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesEnvironmentReportFactory(module, contextProvider, permissionsCheckerProvider);
  }

  public static EnvironmentReport providesEnvironmentReport(SDKModuleCommon instance, Context context, PermissionSource permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesEnvironmentReport(context, permissionsChecker));
  }
}
