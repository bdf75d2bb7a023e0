package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AppVisibilityMonitor;

import android.app.Application;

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
public final class SDKModuleCommon_ProvidesAppVisibilityMonitorFactory implements Factory<AppVisibilityMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Application> applicationProvider;

  public SDKModuleCommon_ProvidesAppVisibilityMonitorFactory(SDKModuleCommon module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppVisibilityMonitor get() {
    return providesAppVisibilityMonitor(module, applicationProvider.get());
  }

  public static SDKModuleCommon_ProvidesAppVisibilityMonitorFactory create(SDKModuleCommon module, Provider<Application> applicationProvider) {
    return new SDKModuleCommon_ProvidesAppVisibilityMonitorFactory(module, applicationProvider);
  }

  public static AppVisibilityMonitor providesAppVisibilityMonitor(SDKModuleCommon instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppVisibilityMonitor(application));
  }
}
