package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.SubscriptionInspector;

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
public final class SDKModuleCommon_ProvidesSubscriptionInspectorFactory implements Factory<SubscriptionInspector> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesSubscriptionInspectorFactory(SDKModuleCommon module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionInspector get() {
    return providesSubscriptionInspector(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesSubscriptionInspectorFactory create(SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesSubscriptionInspectorFactory(module, contextProvider);
  }

  public static SubscriptionInspector providesSubscriptionInspector(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSubscriptionInspector(context));
  }
}
