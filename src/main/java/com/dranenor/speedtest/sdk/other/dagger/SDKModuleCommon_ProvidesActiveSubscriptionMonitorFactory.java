package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ActiveSubscriptionMonitor;
import app.core.PermissionSource;
import app.core.PermissionsMonitor;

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
public final class SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory implements Factory<ActiveSubscriptionMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionsMonitor> permissionsManagerProvider;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionsMonitor> permissionsManagerProvider, Provider<PermissionSource> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public ActiveSubscriptionMonitor get() {
    return providesActiveSubscriptionMonitor(module, contextProvider.get(), permissionsManagerProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionsMonitor> permissionsManagerProvider, Provider<PermissionSource> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesActiveSubscriptionMonitorFactory(module, contextProvider, permissionsManagerProvider, permissionsCheckerProvider);
  }

  public static ActiveSubscriptionMonitor providesActiveSubscriptionMonitor(SDKModuleCommon instance, Context context, PermissionsMonitor permissionsManager, PermissionSource permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesActiveSubscriptionMonitor(context, permissionsManager, permissionsChecker));
  }
}
