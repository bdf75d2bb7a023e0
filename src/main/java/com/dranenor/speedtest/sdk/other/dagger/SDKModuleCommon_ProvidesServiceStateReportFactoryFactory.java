package com.dranenor.speedtest.sdk.other.dagger;

import app.core.PermissionSource;
import app.core.ServiceStateReportFactory;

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
public final class SDKModuleCommon_ProvidesServiceStateReportFactoryFactory implements Factory<ServiceStateReportFactory> {
  private final SDKModuleCommon module;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesServiceStateReportFactoryFactory(SDKModuleCommon module, Provider<PermissionSource> permissionsCheckerProvider) {
    this.module = module;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public ServiceStateReportFactory get() {
    return providesServiceStateReportFactory(module, permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesServiceStateReportFactoryFactory create(SDKModuleCommon module, Provider<PermissionSource> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesServiceStateReportFactoryFactory(module, permissionsCheckerProvider);
  }

  public static ServiceStateReportFactory providesServiceStateReportFactory(SDKModuleCommon instance, PermissionSource permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesServiceStateReportFactory(permissionsChecker));
  }
}
