package com.dranenor.speedtest.sdk.other.dagger;

import app.core.StatusSource;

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
public final class SDKModuleCommon_ProvidesSignificantMotionMonitorFactory implements Factory<StatusSource> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesSignificantMotionMonitorFactory(SDKModuleCommon module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StatusSource get() {
    return providesSignificantMotionMonitor(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesSignificantMotionMonitorFactory create(SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesSignificantMotionMonitorFactory(module, contextProvider);
  }

  public static StatusSource providesSignificantMotionMonitor(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSignificantMotionMonitor(context));
  }
}
