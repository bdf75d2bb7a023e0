package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AppVisibilityMonitor;
import app.core.DeviceSpecificConnectivityListenerPolicy;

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
public final class SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory implements Factory<DeviceSpecificConnectivityListenerPolicy> {
  private final SDKModuleCommon module;

  private final Provider<AppVisibilityMonitor> appVisibilityMonitorProvider;

  public SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory(SDKModuleCommon module, Provider<AppVisibilityMonitor> appVisibilityMonitorProvider) {
    this.module = module;
    this.appVisibilityMonitorProvider = appVisibilityMonitorProvider;
  }

  @Override
  public DeviceSpecificConnectivityListenerPolicy get() {
    return providesDeviceSpecificConnectivityListenerPolicy(module, appVisibilityMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory create(SDKModuleCommon module, Provider<AppVisibilityMonitor> appVisibilityMonitorProvider) {
    return new SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory(module, appVisibilityMonitorProvider);
  }

  public static DeviceSpecificConnectivityListenerPolicy providesDeviceSpecificConnectivityListenerPolicy(SDKModuleCommon instance, AppVisibilityMonitor appVisibilityMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceSpecificConnectivityListenerPolicy(appVisibilityMonitor));
  }
}
