package com.dranenor.speedtest.sdk.other.dagger;

import app.core.LocalBroadcaster;
import app.core.NetworkInfoMapper;
import app.core.ServiceStateMonitor;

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
public final class SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory implements Factory<NetworkInfoMapper> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalBroadcaster> overrideDispatcher5GProvider;

  private final Provider<ServiceStateMonitor> serviceStateMonitorProvider;

  public SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<LocalBroadcaster> overrideDispatcher5GProvider, Provider<ServiceStateMonitor> serviceStateMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.overrideDispatcher5GProvider = overrideDispatcher5GProvider;
    this.serviceStateMonitorProvider = serviceStateMonitorProvider;
  }

  @Override
  public NetworkInfoMapper get() {
    return providesTelephonyNetworkTypeOverride(module, contextProvider.get(), overrideDispatcher5GProvider.get(), serviceStateMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<LocalBroadcaster> overrideDispatcher5GProvider, Provider<ServiceStateMonitor> serviceStateMonitorProvider) {
    return new SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory(module, contextProvider, overrideDispatcher5GProvider, serviceStateMonitorProvider);
  }

  public static NetworkInfoMapper providesTelephonyNetworkTypeOverride(SDKModuleCommon instance, Context context, LocalBroadcaster overrideDispatcher5G, ServiceStateMonitor serviceStateMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesTelephonyNetworkTypeOverride(context, overrideDispatcher5G, serviceStateMonitor));
  }
}
