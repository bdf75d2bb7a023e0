package com.dranenor.speedtest.sdk.other.dagger;

import app.core.PermissionSource;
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
public final class SDKModuleCommon_ProvidesPermissionsCheckerFactory implements Factory<PermissionSource> {
  private final SDKModuleCommon module;

  private final Provider<PermissionsMonitor> permissionsManagerImplProvider;

  public SDKModuleCommon_ProvidesPermissionsCheckerFactory(SDKModuleCommon module, Provider<PermissionsMonitor> permissionsManagerImplProvider) {
    this.module = module;
    this.permissionsManagerImplProvider = permissionsManagerImplProvider;
  }

  @Override
  public PermissionSource get() {
    return providesPermissionsChecker(module, permissionsManagerImplProvider.get());
  }

  public static SDKModuleCommon_ProvidesPermissionsCheckerFactory create(SDKModuleCommon module, Provider<PermissionsMonitor> permissionsManagerImplProvider) {
    return new SDKModuleCommon_ProvidesPermissionsCheckerFactory(module, permissionsManagerImplProvider);
  }

  public static PermissionSource providesPermissionsChecker(SDKModuleCommon instance, PermissionsMonitor permissionsManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesPermissionsChecker(permissionsManagerImpl));
  }
}
