package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ActiveSubscriptionMonitor;
import app.core.CombinedActiveCellNetworkChangeMonitor;
import app.core.PermissionSource;
import app.core.PermissionsMonitor;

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
public final class SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory implements Factory<CombinedActiveCellNetworkChangeMonitor> {
  private final SDKModuleCommon module;

  private final Provider<ActiveSubscriptionMonitor> activeSubscriptionMonitorProvider;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  private final Provider<PermissionsMonitor> permissionsManagerProvider;

  public SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory(SDKModuleCommon module, Provider<ActiveSubscriptionMonitor> activeSubscriptionMonitorProvider, Provider<PermissionSource> permissionsCheckerProvider, Provider<PermissionsMonitor> permissionsManagerProvider) {
    this.module = module;
    this.activeSubscriptionMonitorProvider = activeSubscriptionMonitorProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public CombinedActiveCellNetworkChangeMonitor get() {
    return providesCombinedActiveCellNetworkChangeMonitor(module, activeSubscriptionMonitorProvider.get(), permissionsCheckerProvider.get(), permissionsManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory create(SDKModuleCommon module, Provider<ActiveSubscriptionMonitor> activeSubscriptionMonitorProvider, Provider<PermissionSource> permissionsCheckerProvider, Provider<PermissionsMonitor> permissionsManagerProvider) {
    return new SDKModuleCommon_ProvidesCombinedActiveCellNetworkChangeMonitorFactory(module, activeSubscriptionMonitorProvider, permissionsCheckerProvider, permissionsManagerProvider);
  }

  public static CombinedActiveCellNetworkChangeMonitor providesCombinedActiveCellNetworkChangeMonitor(SDKModuleCommon instance, ActiveSubscriptionMonitor activeSubscriptionMonitor, PermissionSource permissionsChecker, PermissionsMonitor permissionsManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesCombinedActiveCellNetworkChangeMonitor(activeSubscriptionMonitor, permissionsChecker, permissionsManager));
  }
}
