package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.NativeThreadFactoryPooled;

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
public final class SDKModuleCommon_ProvidesNativeThreadFactoryPooledFactory implements Factory<NativeThreadFactoryPooled> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesNativeThreadFactoryPooledFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public NativeThreadFactoryPooled get() {
    return providesNativeThreadFactoryPooled(module);
  }

  public static SDKModuleCommon_ProvidesNativeThreadFactoryPooledFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesNativeThreadFactoryPooledFactory(module);
  }

  public static NativeThreadFactoryPooled providesNativeThreadFactoryPooled(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesNativeThreadFactoryPooled());
  }
}
