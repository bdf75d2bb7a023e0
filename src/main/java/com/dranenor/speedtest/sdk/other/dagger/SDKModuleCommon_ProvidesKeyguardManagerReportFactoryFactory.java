/*
 * Produces a KeyguardStateReporter for Dagger by handing a KeyguardManager and a
 * DeviceLockedStatusTimestamp to the module's providesKeyguardManagerReportFactory. Although the
 * method name ends in Factory, the bound type is the reporter itself. The static method lets
 * callers that already hold both values build the reporter without going through providers.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.DeviceLockedStatusTimestamp;

import android.app.KeyguardManager;

import com.dranenor.speedtestengine.reporting.models.KeyguardStateReporter;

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
public final class SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory implements Factory<KeyguardStateReporter> {
  private final SDKModuleCommon module;

  // Supplies the KeyguardManager. It is a binding of its own, so calling it may build a further
  // chain of dependencies.
  private final Provider<KeyguardManager> managerProvider;

  private final Provider<DeviceLockedStatusTimestamp> statusTimestampProvider;

  public SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory(SDKModuleCommon module,
      Provider<KeyguardManager> managerProvider,
      Provider<DeviceLockedStatusTimestamp> statusTimestampProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.statusTimestampProvider = statusTimestampProvider;
  }

  @Override
  public KeyguardStateReporter get() {
    // The manager is resolved before the timestamp, and neither is kept between calls. Two calls
    // to get can therefore pair different instances if the providers return fresh ones.
    return providesKeyguardManagerReportFactory(module, managerProvider.get(), statusTimestampProvider.get());
  }

  public static SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory create(
      SDKModuleCommon module, Provider<KeyguardManager> managerProvider,
      Provider<DeviceLockedStatusTimestamp> statusTimestampProvider) {
    return new SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory(module, managerProvider, statusTimestampProvider);
  }

  public static KeyguardStateReporter providesKeyguardManagerReportFactory(
      SDKModuleCommon instance, KeyguardManager manager,
      DeviceLockedStatusTimestamp statusTimestamp) {
    // A null reporter from the module becomes an exception here, so consumers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesKeyguardManagerReportFactory(manager, statusTimestamp));
  }
}
