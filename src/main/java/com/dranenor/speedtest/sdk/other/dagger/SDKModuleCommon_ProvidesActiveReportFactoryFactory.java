package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ActiveReportFactory;
import app.core.DaoAccessor;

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
public final class SDKModuleCommon_ProvidesActiveReportFactoryFactory implements Factory<ActiveReportFactory> {
  private final SDKModuleCommon module;

  private final Provider<DaoAccessor> daoAccessorProvider;

  public SDKModuleCommon_ProvidesActiveReportFactoryFactory(SDKModuleCommon module, Provider<DaoAccessor> daoAccessorProvider) {
    this.module = module;
    this.daoAccessorProvider = daoAccessorProvider;
  }

  @Override
  public ActiveReportFactory get() {
    return providesActiveReportFactory(module, daoAccessorProvider.get());
  }

  public static SDKModuleCommon_ProvidesActiveReportFactoryFactory create(SDKModuleCommon module, Provider<DaoAccessor> daoAccessorProvider) {
    return new SDKModuleCommon_ProvidesActiveReportFactoryFactory(module, daoAccessorProvider);
  }

  public static ActiveReportFactory providesActiveReportFactory(SDKModuleCommon instance, DaoAccessor daoAccessor) {
    return Preconditions.checkNotNullFromProvides(instance.providesActiveReportFactory(daoAccessor));
  }
}
