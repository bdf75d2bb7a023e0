package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AndroidIdDataSource;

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
public final class SDKModuleCommon_ProvidesAndroidIdDataSourceFactory implements Factory<AndroidIdDataSource> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesAndroidIdDataSourceFactory(SDKModuleCommon module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidIdDataSource get() {
    return providesAndroidIdDataSource(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesAndroidIdDataSourceFactory create(SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesAndroidIdDataSourceFactory(module, contextProvider);
  }

  public static AndroidIdDataSource providesAndroidIdDataSource(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAndroidIdDataSource(context));
  }
}
