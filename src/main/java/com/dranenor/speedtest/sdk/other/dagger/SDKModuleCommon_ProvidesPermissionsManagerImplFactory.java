package com.dranenor.speedtest.sdk.other.dagger;

import app.core.PermissionsMonitor;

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
public final class SDKModuleCommon_ProvidesPermissionsManagerImplFactory implements Factory<PermissionsMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesPermissionsManagerImplFactory(SDKModuleCommon module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionsMonitor get() {
    return providesPermissionsManagerImpl(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesPermissionsManagerImplFactory create(SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesPermissionsManagerImplFactory(module, contextProvider);
  }

  public static PermissionsMonitor providesPermissionsManagerImpl(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesPermissionsManagerImpl(context));
  }
}
