package com.dranenor.speedtest.sdk.other.dagger;

import app.core.Clock;
import app.core.DeviceSpecificConnectivityListenerPolicy;
import app.core.SamsungConnectivityListener;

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
public final class SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory implements Factory<SamsungConnectivityListener> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DeviceSpecificConnectivityListenerPolicy> deviceSpecificConnectivityListenerPolicyProvider;

  public SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<Clock> clockProvider, Provider<DeviceSpecificConnectivityListenerPolicy> deviceSpecificConnectivityListenerPolicyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.deviceSpecificConnectivityListenerPolicyProvider = deviceSpecificConnectivityListenerPolicyProvider;
  }

  @Override
  public SamsungConnectivityListener get() {
    return providesSamsungConnectivityListener(module, contextProvider.get(), clockProvider.get(), deviceSpecificConnectivityListenerPolicyProvider.get());
  }

  public static SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<Clock> clockProvider, Provider<DeviceSpecificConnectivityListenerPolicy> deviceSpecificConnectivityListenerPolicyProvider) {
    return new SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory(module, contextProvider, clockProvider, deviceSpecificConnectivityListenerPolicyProvider);
  }

  public static SamsungConnectivityListener providesSamsungConnectivityListener(SDKModuleCommon instance, Context context, Clock clock, DeviceSpecificConnectivityListenerPolicy deviceSpecificConnectivityListenerPolicy) {
    return Preconditions.checkNotNullFromProvides(instance.providesSamsungConnectivityListener(context, clock, deviceSpecificConnectivityListenerPolicy));
  }
}
