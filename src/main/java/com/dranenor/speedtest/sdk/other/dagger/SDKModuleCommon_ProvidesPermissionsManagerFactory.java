package com.dranenor.speedtest.sdk.other.dagger;

import app.core.PermissionsMonitor;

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
public final class SDKModuleCommon_ProvidesPermissionsManagerFactory implements Factory<PermissionsMonitor> {
  private final SDKModuleCommon module;

  private final Provider<PermissionsMonitor> permissionsManagerImplProvider;

  public SDKModuleCommon_ProvidesPermissionsManagerFactory(SDKModuleCommon module, Provider<PermissionsMonitor> permissionsManagerImplProvider) {
    this.module = module;
    this.permissionsManagerImplProvider = permissionsManagerImplProvider;
  }

  @Override
  public PermissionsMonitor get() {
    return providesPermissionsManager(module, permissionsManagerImplProvider.get());
  }

  public static SDKModuleCommon_ProvidesPermissionsManagerFactory create(SDKModuleCommon module, Provider<PermissionsMonitor> permissionsManagerImplProvider) {
    return new SDKModuleCommon_ProvidesPermissionsManagerFactory(module, permissionsManagerImplProvider);
  }

  public static PermissionsMonitor providesPermissionsManager(SDKModuleCommon instance, PermissionsMonitor permissionsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesPermissionsManager(permissionsManagerImpl));
  }
}
