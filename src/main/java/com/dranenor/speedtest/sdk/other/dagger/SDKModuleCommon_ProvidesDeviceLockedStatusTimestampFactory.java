package com.dranenor.speedtest.sdk.other.dagger;

import app.core.DeviceLockedStatusReceiver;
import app.core.DeviceLockedStatusTimestamp;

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
public final class SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory implements Factory<DeviceLockedStatusTimestamp> {
  private final SDKModuleCommon module;

  private final Provider<DeviceLockedStatusReceiver> lockedStatusReceiverProvider;

  public SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory(SDKModuleCommon module, Provider<DeviceLockedStatusReceiver> lockedStatusReceiverProvider) {
    this.module = module;
    this.lockedStatusReceiverProvider = lockedStatusReceiverProvider;
  }

  @Override
  public DeviceLockedStatusTimestamp get() {
    return providesDeviceLockedStatusTimestamp(module, lockedStatusReceiverProvider.get());
  }

  public static SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory create(SDKModuleCommon module, Provider<DeviceLockedStatusReceiver> lockedStatusReceiverProvider) {
    return new SDKModuleCommon_ProvidesDeviceLockedStatusTimestampFactory(module, lockedStatusReceiverProvider);
  }

  public static DeviceLockedStatusTimestamp providesDeviceLockedStatusTimestamp(SDKModuleCommon instance, DeviceLockedStatusReceiver lockedStatusReceiver) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceLockedStatusTimestamp(lockedStatusReceiver));
  }
}
