package com.dranenor.speedtest.sdk.other.dagger;

import app.core.RootDetector;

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
public final class SDKModuleCommon_ProvidesRootedDeviceCheckerFactory implements Factory<RootDetector> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesRootedDeviceCheckerFactory(SDKModuleCommon module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RootDetector get() {
    return providesRootedDeviceChecker(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesRootedDeviceCheckerFactory create(SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesRootedDeviceCheckerFactory(module, contextProvider);
  }

  public static RootDetector providesRootedDeviceChecker(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesRootedDeviceChecker(context));
  }
}
