/*
 * Assembles the ObservableInitializer binding from six dependencies: a Context, a
 * LocalBroadcaster, a ServiceStateMonitor, a NetworkInfoMapper, a TelephonyDisplayInfoMonitor and
 * a CombinedActiveCellNetworkChangeMonitor. Construction only stores the providers, so creating
 * this factory triggers no lookups. get() resolves all six and passes them to
 * SDKModuleCommon.providesConnectivityConnectivityMonitor. ObservableInitializer is also the type
 * the ConnectivityChangeCoordinator factory requests as its connectivity monitor. Because get()
 * keeps nothing, repeated calls query all six providers again and return whatever object the
 * module builds.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.CombinedActiveCellNetworkChangeMonitor;
import app.core.LocalBroadcaster;
import app.core.NetworkInfoMapper;
import app.core.ObservableInitializer;
import app.core.ServiceStateMonitor;
import app.core.TelephonyDisplayInfoMonitor;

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
public final class SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory implements Factory<ObservableInitializer> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  /**
   * The roles differ from the type names: the LocalBroadcaster is passed to the module as
   * overrideDispatcher5G, and the NetworkInfoMapper as telephonyNetworkTypeOverride.
   */
  private final Provider<LocalBroadcaster> overrideDispatcher5GProvider;

  private final Provider<ServiceStateMonitor> serviceStateMonitorProvider;

  private final Provider<NetworkInfoMapper> telephonyNetworkTypeOverrideProvider;

  private final Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider;

  private final Provider<CombinedActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider;

  public SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<LocalBroadcaster> overrideDispatcher5GProvider,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider,
      Provider<NetworkInfoMapper> telephonyNetworkTypeOverrideProvider,
      Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider,
      Provider<CombinedActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.overrideDispatcher5GProvider = overrideDispatcher5GProvider;
    this.serviceStateMonitorProvider = serviceStateMonitorProvider;
    this.telephonyNetworkTypeOverrideProvider = telephonyNetworkTypeOverrideProvider;
    this.telephonyDisplayInfoMonitorProvider = telephonyDisplayInfoMonitorProvider;
    this.combinedActiveCellNetworkChangeMonitorProvider = combinedActiveCellNetworkChangeMonitorProvider;
  }

  @Override
  public ObservableInitializer get() {
    // Providers are queried left to right in argument order. If one throws, the providers after it
    // are never asked and no monitor is built.
    return providesConnectivityConnectivityMonitor(module, contextProvider.get(), overrideDispatcher5GProvider.get(), serviceStateMonitorProvider.get(), telephonyNetworkTypeOverrideProvider.get(), telephonyDisplayInfoMonitorProvider.get(), combinedActiveCellNetworkChangeMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory create(
      SDKModuleCommon module, Provider<Context> contextProvider,
      Provider<LocalBroadcaster> overrideDispatcher5GProvider,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider,
      Provider<NetworkInfoMapper> telephonyNetworkTypeOverrideProvider,
      Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider,
      Provider<CombinedActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider) {
    return new SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory(module, contextProvider, overrideDispatcher5GProvider, serviceStateMonitorProvider, telephonyNetworkTypeOverrideProvider, telephonyDisplayInfoMonitorProvider, combinedActiveCellNetworkChangeMonitorProvider);
  }

  /**
   * The six arguments must keep this order to line up with the module method. The null check
   * rejects a null monitor with a NullPointerException.
   */
  public static ObservableInitializer providesConnectivityConnectivityMonitor(
      SDKModuleCommon instance, Context context, LocalBroadcaster overrideDispatcher5G,
      ServiceStateMonitor serviceStateMonitor, NetworkInfoMapper telephonyNetworkTypeOverride,
      TelephonyDisplayInfoMonitor telephonyDisplayInfoMonitor,
      CombinedActiveCellNetworkChangeMonitor combinedActiveCellNetworkChangeMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesConnectivityConnectivityMonitor(context, overrideDispatcher5G, serviceStateMonitor, telephonyNetworkTypeOverride, telephonyDisplayInfoMonitor, combinedActiveCellNetworkChangeMonitor));
  }
}
