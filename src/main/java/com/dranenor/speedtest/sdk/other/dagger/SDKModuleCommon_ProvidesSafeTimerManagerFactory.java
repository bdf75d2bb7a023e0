package com.dranenor.speedtest.sdk.other.dagger;

import app.core.Clock;
import app.core.IdleMonitor;
import app.core.SafeTimerQueue;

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
public final class SDKModuleCommon_ProvidesSafeTimerManagerFactory implements Factory<SafeTimerQueue> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<IdleMonitor> idleMonitorProvider;

  public SDKModuleCommon_ProvidesSafeTimerManagerFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<Clock> clockProvider, Provider<IdleMonitor> idleMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.idleMonitorProvider = idleMonitorProvider;
  }

  @Override
  public SafeTimerQueue get() {
    return providesSafeTimerManager(module, contextProvider.get(), clockProvider.get(), idleMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesSafeTimerManagerFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<Clock> clockProvider, Provider<IdleMonitor> idleMonitorProvider) {
    return new SDKModuleCommon_ProvidesSafeTimerManagerFactory(module, contextProvider, clockProvider, idleMonitorProvider);
  }

  public static SafeTimerQueue providesSafeTimerManager(SDKModuleCommon instance, Context context, Clock clock, IdleMonitor idleMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesSafeTimerManager(context, clock, idleMonitor));
  }
}
