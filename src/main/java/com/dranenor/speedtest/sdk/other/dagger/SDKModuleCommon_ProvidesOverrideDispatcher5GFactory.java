package com.dranenor.speedtest.sdk.other.dagger;

import app.core.LocalBroadcaster;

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
public final class SDKModuleCommon_ProvidesOverrideDispatcher5GFactory implements Factory<LocalBroadcaster> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesOverrideDispatcher5GFactory(SDKModuleCommon module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcaster get() {
    return providesOverrideDispatcher5G(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesOverrideDispatcher5GFactory create(SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesOverrideDispatcher5GFactory(module, contextProvider);
  }

  public static LocalBroadcaster providesOverrideDispatcher5G(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesOverrideDispatcher5G(context));
  }
}
