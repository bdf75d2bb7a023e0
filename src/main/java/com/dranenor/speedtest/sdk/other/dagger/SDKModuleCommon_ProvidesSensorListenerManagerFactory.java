package com.dranenor.speedtest.sdk.other.dagger;

import app.core.SafeTimerQueue;
import app.core.SensorListenerManager;

import android.hardware.SensorManager;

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
public final class SDKModuleCommon_ProvidesSensorListenerManagerFactory implements Factory<SensorListenerManager> {
  private final SDKModuleCommon module;

  private final Provider<SafeTimerQueue> safeTimerManagerProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public SDKModuleCommon_ProvidesSensorListenerManagerFactory(SDKModuleCommon module, Provider<SafeTimerQueue> safeTimerManagerProvider, Provider<SensorManager> sensorManagerProvider) {
    this.module = module;
    this.safeTimerManagerProvider = safeTimerManagerProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public SensorListenerManager get() {
    return providesSensorListenerManager(module, safeTimerManagerProvider.get(), sensorManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesSensorListenerManagerFactory create(SDKModuleCommon module, Provider<SafeTimerQueue> safeTimerManagerProvider, Provider<SensorManager> sensorManagerProvider) {
    return new SDKModuleCommon_ProvidesSensorListenerManagerFactory(module, safeTimerManagerProvider, sensorManagerProvider);
  }

  public static SensorListenerManager providesSensorListenerManager(SDKModuleCommon instance, SafeTimerQueue safeTimerManager, SensorManager sensorManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesSensorListenerManager(safeTimerManager, sensorManager));
  }
}
