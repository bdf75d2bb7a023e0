/*
 * Exposes the module's providesMainThreadExecutor as an Executor binding that takes no
 * dependencies. Each get delegates straight to the module and checks the result for null.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;

/**
 * The QualifierMetadata entry marks this Executor binding as the MainThreadExecutor-qualified one.
 * Injection points must carry that qualifier to receive it, and they are kept apart from any
 * unqualified Executor.
 */
@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata("com.dranenor.framework.threading.annotations.MainThreadExecutor")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesMainThreadExecutorFactory implements Factory<Executor> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesMainThreadExecutorFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    // The module is called on every get. Whether one executor is shared depends on how the
    // component scopes this factory.
    return providesMainThreadExecutor(module);
  }

  public static SDKModuleCommon_ProvidesMainThreadExecutorFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesMainThreadExecutorFactory(module);
  }

  public static Executor providesMainThreadExecutor(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainThreadExecutor());
  }
}
