package com.dranenor.speedtest.sdk.other.dagger;

import app.core.PermissionSource;
import app.core.ServiceStateReportFactory;
import app.core.SignalStrengthMonitor;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector;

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
public final class SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory implements Factory<TelephonyInfoCollector> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  private final Provider<SignalStrengthMonitor> signalStrengthMonitorProvider;

  private final Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider;

  public SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionSource> permissionsCheckerProvider, Provider<SignalStrengthMonitor> signalStrengthMonitorProvider, Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.signalStrengthMonitorProvider = signalStrengthMonitorProvider;
    this.serviceStateReportFactoryProvider = serviceStateReportFactoryProvider;
  }

  @Override
  public TelephonyInfoCollector get() {
    return providesTelephonyManagerReportFactory(module, contextProvider.get(), permissionsCheckerProvider.get(), signalStrengthMonitorProvider.get(), serviceStateReportFactoryProvider.get());
  }

  public static SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<PermissionSource> permissionsCheckerProvider, Provider<SignalStrengthMonitor> signalStrengthMonitorProvider, Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider) {
    return new SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory(module, contextProvider, permissionsCheckerProvider, signalStrengthMonitorProvider, serviceStateReportFactoryProvider);
  }

  public static TelephonyInfoCollector providesTelephonyManagerReportFactory(SDKModuleCommon instance, Context context, PermissionSource permissionsChecker, SignalStrengthMonitor signalStrengthMonitor, ServiceStateReportFactory serviceStateReportFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesTelephonyManagerReportFactory(context, permissionsChecker, signalStrengthMonitor, serviceStateReportFactory));
  }
}
