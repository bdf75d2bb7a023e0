/*
 * Supplies a DeviceIdManager from SDKModuleCommon.providesDeviceIdManager, which needs no injected
 * dependencies. get() and the static providesDeviceIdManager give the same result; the static
 * method serves callers that hold only the module.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.DeviceIdManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class SDKModuleCommon_ProvidesDeviceIdManagerFactory implements Factory<DeviceIdManager> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesDeviceIdManagerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public DeviceIdManager get() {
    return providesDeviceIdManager(module);
  }

  public static SDKModuleCommon_ProvidesDeviceIdManagerFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesDeviceIdManagerFactory(module);
  }

  /**
   * Calls the module each time and throws a NullPointerException if it returns null. The factory
   * keeps no manager of its own.
   */
  public static DeviceIdManager providesDeviceIdManager(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceIdManager());
  }
}
