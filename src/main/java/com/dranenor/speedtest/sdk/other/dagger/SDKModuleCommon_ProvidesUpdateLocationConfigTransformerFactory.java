package com.dranenor.speedtest.sdk.other.dagger;

import app.core.UpdateLocationConfigTransformer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory implements Factory<UpdateLocationConfigTransformer> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public UpdateLocationConfigTransformer get() {
    return providesUpdateLocationConfigTransformer(module);
  }

  public static SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory(module);
  }

  public static UpdateLocationConfigTransformer providesUpdateLocationConfigTransformer(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesUpdateLocationConfigTransformer());
  }
}
