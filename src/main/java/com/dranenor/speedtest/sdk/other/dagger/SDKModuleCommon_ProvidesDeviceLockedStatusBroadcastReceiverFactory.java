package com.dranenor.speedtest.sdk.other.dagger;

import app.core.DeviceLockedStatusReceiver;

import android.app.KeyguardManager;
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
public final class SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory implements Factory<DeviceLockedStatusReceiver> {
  private final SDKModuleCommon module;

  private final Provider<KeyguardManager> keyguardManagerProvider;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory(SDKModuleCommon module, Provider<KeyguardManager> keyguardManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.keyguardManagerProvider = keyguardManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceLockedStatusReceiver get() {
    return providesDeviceLockedStatusBroadcastReceiver(module, keyguardManagerProvider.get(), contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory create(SDKModuleCommon module, Provider<KeyguardManager> keyguardManagerProvider, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory(module, keyguardManagerProvider, contextProvider);
  }

  public static DeviceLockedStatusReceiver providesDeviceLockedStatusBroadcastReceiver(SDKModuleCommon instance, KeyguardManager keyguardManager, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceLockedStatusBroadcastReceiver(keyguardManager, context));
  }
}
