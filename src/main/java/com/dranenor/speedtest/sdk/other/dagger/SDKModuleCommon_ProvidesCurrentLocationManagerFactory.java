/*
 * Supplies a CurrentLocationManager built by SDKModuleCommon.providesCurrentLocationManager from a
 * Context, an Executor and a PermissionSource. The class records the MainThreadExecutor qualifier,
 * and its only Executor dependency is the one the static method passes on as uiThreadExecutor.
 * Each get() resolves all three providers in order and returns the module's result after a null
 * check.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.CurrentLocationManager;
import app.core.PermissionSource;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata("com.dranenor.framework.threading.annotations.MainThreadExecutor")
@DaggerGenerated
public final class SDKModuleCommon_ProvidesCurrentLocationManagerFactory implements Factory<CurrentLocationManager> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  /**
   * This is the only provider that carries an executor; its instance becomes the module's
   * uiThreadExecutor argument.
   */
  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<PermissionSource> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesCurrentLocationManagerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<PermissionSource> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public CurrentLocationManager get() {
    // Java's left-to-right argument evaluation sets the order: the context is fetched first, then
    // the executor, then the permission source.
    return providesCurrentLocationManager(module, contextProvider.get(), mainThreadExecutorProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesCurrentLocationManagerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<PermissionSource> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesCurrentLocationManagerFactory(module, contextProvider, mainThreadExecutorProvider, permissionsCheckerProvider);
  }

  public static CurrentLocationManager providesCurrentLocationManager(SDKModuleCommon instance,
      Context context, Executor uiThreadExecutor, PermissionSource permissionsChecker) {
    // A null manager from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesCurrentLocationManager(context, uiThreadExecutor, permissionsChecker));
  }
}
