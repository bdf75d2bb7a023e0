package com.dranenor.speedtest.sdk.other.dagger;

import app.core.SettingsDbShim;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager;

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
public final class SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory implements Factory<AndroidPersistenceManager> {
  private final SDKModuleCommon module;

  private final Provider<SettingsDbShim> settingsDbShimProvider;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory(SDKModuleCommon module, Provider<SettingsDbShim> settingsDbShimProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.settingsDbShimProvider = settingsDbShimProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidPersistenceManager get() {
    return providesAndroidPersistenceManager(module, settingsDbShimProvider.get(), contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory create(SDKModuleCommon module, Provider<SettingsDbShim> settingsDbShimProvider, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesAndroidPersistenceManagerFactory(module, settingsDbShimProvider, contextProvider);
  }

  public static AndroidPersistenceManager providesAndroidPersistenceManager(SDKModuleCommon instance, SettingsDbShim settingsDbShim, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAndroidPersistenceManager(settingsDbShim, context));
  }
}
