package com.dranenor.speedtest.sdk.other.dagger;

import app.core.SensorListenerManager;

import android.hardware.SensorManager;

import com.dranenor.speedtestengine.reporting.asyncbuilder.ReportBuilderFactory;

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
public final class SDKModuleCommon_ProvidesSensorBuilderFactoryFactory implements Factory<ReportBuilderFactory> {
  private final SDKModuleCommon module;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorListenerManager> sensorListenerManagerProvider;

  public SDKModuleCommon_ProvidesSensorBuilderFactoryFactory(SDKModuleCommon module, Provider<SensorManager> sensorManagerProvider, Provider<SensorListenerManager> sensorListenerManagerProvider) {
    this.module = module;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorListenerManagerProvider = sensorListenerManagerProvider;
  }

  @Override
  public ReportBuilderFactory get() {
    return providesSensorBuilderFactory(module, sensorManagerProvider.get(), sensorListenerManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesSensorBuilderFactoryFactory create(SDKModuleCommon module, Provider<SensorManager> sensorManagerProvider, Provider<SensorListenerManager> sensorListenerManagerProvider) {
    return new SDKModuleCommon_ProvidesSensorBuilderFactoryFactory(module, sensorManagerProvider, sensorListenerManagerProvider);
  }

  public static ReportBuilderFactory providesSensorBuilderFactory(SDKModuleCommon instance, SensorManager sensorManager, SensorListenerManager sensorListenerManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesSensorBuilderFactory(sensorManager, sensorListenerManager));
  }
}
