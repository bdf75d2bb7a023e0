package com.dranenor.speedtest.sdk.other.dagger;

import app.core.Initializable;
import app.core.ReadinessSource;
import app.core.VpnStatusProvider;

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
public final class SDKModuleCommon_ProvidesReportVpnInfoFactory implements Factory<VpnStatusProvider> {
  private final SDKModuleCommon module;

  private final Provider<ReadinessSource> vpnStatusProvider;

  private final Provider<Initializable> speedtestVpnStatusProvider;

  public SDKModuleCommon_ProvidesReportVpnInfoFactory(SDKModuleCommon module, Provider<ReadinessSource> vpnStatusProvider, Provider<Initializable> speedtestVpnStatusProvider) {
    this.module = module;
    this.vpnStatusProvider = vpnStatusProvider;
    this.speedtestVpnStatusProvider = speedtestVpnStatusProvider;
  }

  @Override
  public VpnStatusProvider get() {
    return providesReportVpnInfo(module, vpnStatusProvider.get(), speedtestVpnStatusProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportVpnInfoFactory create(SDKModuleCommon module, Provider<ReadinessSource> vpnStatusProvider, Provider<Initializable> speedtestVpnStatusProvider) {
    return new SDKModuleCommon_ProvidesReportVpnInfoFactory(module, vpnStatusProvider, speedtestVpnStatusProvider);
  }

  public static VpnStatusProvider providesReportVpnInfo(SDKModuleCommon instance, ReadinessSource vpnStatus, Initializable speedtestVpnStatus) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportVpnInfo(vpnStatus, speedtestVpnStatus));
  }
}
