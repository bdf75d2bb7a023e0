package com.dranenor.speedtest.sdk.other.dagger;

import app.core.AppVersionManager;
import app.core.ConnectivityChangeCoordinator;
import app.core.DeviceIdManager;
import app.core.Initializable;
import app.core.LegacyDeviceIdSource;
import app.core.LegacyNetworkDataSource;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.ConfigParameterCollector;
import com.dranenor.speedtestengine.reporting.IspInfo;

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
public final class SDKModuleCommon_ProvidesConfigParameterCollectorFactory implements Factory<ConfigParameterCollector> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<LegacyDeviceIdSource> legacyDeviceIdDataSourceProvider;

  private final Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider;

  private final Provider<Initializable> speedtestVpnStatusProvider;

  private final Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  private final Provider<IspInfo.IspInfoProvider> ispInfoProviderProvider;

  public SDKModuleCommon_ProvidesConfigParameterCollectorFactory(SDKModuleCommon module, Provider<Context> contextProvider, Provider<AppVersionManager> appVersionManagerProvider, Provider<LegacyDeviceIdSource> legacyDeviceIdDataSourceProvider, Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider, Provider<Initializable> speedtestVpnStatusProvider, Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<IspInfo.IspInfoProvider> ispInfoProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.legacyDeviceIdDataSourceProvider = legacyDeviceIdDataSourceProvider;
    this.legacyNetworkDataSourceProvider = legacyNetworkDataSourceProvider;
    this.speedtestVpnStatusProvider = speedtestVpnStatusProvider;
    this.connectivityChangeCoordinatorProvider = connectivityChangeCoordinatorProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.ispInfoProviderProvider = ispInfoProviderProvider;
  }

  @Override
  public ConfigParameterCollector get() {
    return providesConfigParameterCollector(module, contextProvider.get(), appVersionManagerProvider.get(), legacyDeviceIdDataSourceProvider.get(), legacyNetworkDataSourceProvider.get(), speedtestVpnStatusProvider.get(), connectivityChangeCoordinatorProvider.get(), deviceIdManagerProvider.get(), ispInfoProviderProvider.get());
  }

  public static SDKModuleCommon_ProvidesConfigParameterCollectorFactory create(SDKModuleCommon module, Provider<Context> contextProvider, Provider<AppVersionManager> appVersionManagerProvider, Provider<LegacyDeviceIdSource> legacyDeviceIdDataSourceProvider, Provider<LegacyNetworkDataSource> legacyNetworkDataSourceProvider, Provider<Initializable> speedtestVpnStatusProvider, Provider<ConnectivityChangeCoordinator> connectivityChangeCoordinatorProvider, Provider<DeviceIdManager> deviceIdManagerProvider, Provider<IspInfo.IspInfoProvider> ispInfoProviderProvider) {
    return new SDKModuleCommon_ProvidesConfigParameterCollectorFactory(module, contextProvider, appVersionManagerProvider, legacyDeviceIdDataSourceProvider, legacyNetworkDataSourceProvider, speedtestVpnStatusProvider, connectivityChangeCoordinatorProvider, deviceIdManagerProvider, ispInfoProviderProvider);
  }

  public static ConfigParameterCollector providesConfigParameterCollector(SDKModuleCommon instance, Context context, AppVersionManager appVersionManager, LegacyDeviceIdSource legacyDeviceIdDataSource, LegacyNetworkDataSource legacyNetworkDataSource, Initializable speedtestVpnStatus, ConnectivityChangeCoordinator connectivityChangeCoordinator, DeviceIdManager deviceIdManager, IspInfo.IspInfoProvider ispInfoProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigParameterCollector(context, appVersionManager, legacyDeviceIdDataSource, legacyNetworkDataSource, speedtestVpnStatus, connectivityChangeCoordinator, deviceIdManager, ispInfoProvider));
  }
}
