package com.dranenor.speedtest.sdk.other.dagger;

import app.core.PermissionSource;
import app.core.PermissionsMonitor;
import app.core.TelephonyDisplayInfoMonitor;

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
public final class SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory implements Factory<TelephonyDisplayInfoMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionsMonitor> permissionsManagerProvider;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionsMonitor> permissionsManagerProvider, Provider<PermissionSource> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public TelephonyDisplayInfoMonitor get() {
    return providesTelephonyDisplayInfoMonitor(module, contextProvider.get(), permissionsManagerProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionsMonitor> permissionsManagerProvider, Provider<PermissionSource> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesTelephonyDisplayInfoMonitorFactory(module, contextProvider, permissionsManagerProvider, permissionsCheckerProvider);
  }

  public static TelephonyDisplayInfoMonitor providesTelephonyDisplayInfoMonitor(SDKModuleCommon instance, Context context, PermissionsMonitor permissionsManager, PermissionSource permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesTelephonyDisplayInfoMonitor(context, permissionsManager, permissionsChecker));
  }
}
