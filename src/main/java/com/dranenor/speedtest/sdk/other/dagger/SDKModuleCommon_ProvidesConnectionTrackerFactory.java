/*
 * Builds a ConnectionTracker on demand. It takes a Context, an AppVisibilityMonitor, an
 * ExecutorService and a ServiceStateReportFactory from their providers and passes them to
 * SDKModuleCommon.providesConnectionTracker. The constructor and create() only store the module
 * and the providers, so nothing is resolved until get() runs. get() keeps no instance, so each
 * call asks every provider again and returns whatever the module builds. The static
 * providesConnectionTracker wraps the module call in Dagger's null check, so a null from the
 * module surfaces as a NullPointerException rather than a null binding.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AppVisibilityMonitor;
import app.core.ServiceStateReportFactory;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.ConnectionTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * The scope and qualifier annotations are metadata read by Dagger and do not make get() cache
 * anything. Whether one app-scoped tracker is shared depends on how the component wraps this
 * factory.
 */
@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata("com.dranenor.framework.threading.annotations.SerialBackgroundWorkerExecutor")
@DaggerGenerated
public final class SDKModuleCommon_ProvidesConnectionTrackerFactory implements Factory<ConnectionTracker> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<AppVisibilityMonitor> appVisibilityMonitorProvider;

  private final Provider<ExecutorService> serialBackgroundWorkerProvider;

  private final Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider;

  public SDKModuleCommon_ProvidesConnectionTrackerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<AppVisibilityMonitor> appVisibilityMonitorProvider,
      Provider<ExecutorService> serialBackgroundWorkerProvider,
      Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appVisibilityMonitorProvider = appVisibilityMonitorProvider;
    this.serialBackgroundWorkerProvider = serialBackgroundWorkerProvider;
    this.serviceStateReportFactoryProvider = serviceStateReportFactoryProvider;
  }

  @Override
  public ConnectionTracker get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: context,
    // visibility monitor, executor, report factory. If one throws, the later ones are never asked.
    return providesConnectionTracker(module, contextProvider.get(), appVisibilityMonitorProvider.get(), serialBackgroundWorkerProvider.get(), serviceStateReportFactoryProvider.get());
  }

  public static SDKModuleCommon_ProvidesConnectionTrackerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<AppVisibilityMonitor> appVisibilityMonitorProvider,
      Provider<ExecutorService> serialBackgroundWorkerProvider,
      Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider) {
    return new SDKModuleCommon_ProvidesConnectionTrackerFactory(module, contextProvider, appVisibilityMonitorProvider, serialBackgroundWorkerProvider, serviceStateReportFactoryProvider);
  }

  /**
   * Static so that a caller already holding the four dependencies gets the same null-checked
   * result without building a factory.
   */
  public static ConnectionTracker providesConnectionTracker(SDKModuleCommon instance,
      Context context, AppVisibilityMonitor appVisibilityMonitor, ExecutorService serialBackgroundWorker,
      ServiceStateReportFactory serviceStateReportFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesConnectionTracker(context, appVisibilityMonitor, serialBackgroundWorker, serviceStateReportFactory));
  }
}
