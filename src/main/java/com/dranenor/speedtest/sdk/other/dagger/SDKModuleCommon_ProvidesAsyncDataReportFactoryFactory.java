package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ReportBuilderConfigProvider;
import app.core.SensorListenerManager;

import android.hardware.SensorManager;

import com.dranenor.speedtestengine.reporting.asyncbuilder.ReportBuilderFactory;
import com.dranenor.speedtestengine.reporting.asyncbuilder.SensorChildProvider;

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
public final class SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory implements Factory<SensorChildProvider> {
  private final SDKModuleCommon module;

  private final Provider<ReportBuilderConfigProvider> reportBuilderConfigProviderProvider;

  private final Provider<ReportBuilderFactory> sensorBuilderFactoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorListenerManager> sensorListenerManagerProvider;

  public SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory(SDKModuleCommon module, Provider<ReportBuilderConfigProvider> reportBuilderConfigProviderProvider, Provider<ReportBuilderFactory> sensorBuilderFactoryProvider, Provider<SensorManager> sensorManagerProvider, Provider<SensorListenerManager> sensorListenerManagerProvider) {
    this.module = module;
    this.reportBuilderConfigProviderProvider = reportBuilderConfigProviderProvider;
    this.sensorBuilderFactoryProvider = sensorBuilderFactoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorListenerManagerProvider = sensorListenerManagerProvider;
  }

  @Override
  public SensorChildProvider get() {
    return providesAsyncDataReportFactory(module, reportBuilderConfigProviderProvider.get(), sensorBuilderFactoryProvider.get(), sensorManagerProvider.get(), sensorListenerManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory create(SDKModuleCommon module, Provider<ReportBuilderConfigProvider> reportBuilderConfigProviderProvider, Provider<ReportBuilderFactory> sensorBuilderFactoryProvider, Provider<SensorManager> sensorManagerProvider, Provider<SensorListenerManager> sensorListenerManagerProvider) {
    return new SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory(module, reportBuilderConfigProviderProvider, sensorBuilderFactoryProvider, sensorManagerProvider, sensorListenerManagerProvider);
  }

  public static SensorChildProvider providesAsyncDataReportFactory(SDKModuleCommon instance, ReportBuilderConfigProvider reportBuilderConfigProvider, ReportBuilderFactory sensorBuilderFactory, SensorManager sensorManager, SensorListenerManager sensorListenerManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesAsyncDataReportFactory(reportBuilderConfigProvider, sensorBuilderFactory, sensorManager, sensorListenerManager));
  }
}
