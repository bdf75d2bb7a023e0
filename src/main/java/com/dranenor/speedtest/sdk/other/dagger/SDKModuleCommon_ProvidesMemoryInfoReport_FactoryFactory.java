/*
 * Provides a MemoryInfoProvider for Dagger by passing a Context from its provider to the module's
 * providesMemoryInfoReport_Factory. The result is null-checked before it is returned. The factory
 * can be created with create or the constructor, and callers holding a Context can use the static
 * method directly.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.MemoryInfoReport.MemoryInfoProvider;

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
public final class SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory implements Factory<MemoryInfoProvider> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MemoryInfoProvider get() {
    // Fetches the Context on every call. The factory stores no MemoryInfoProvider, so every get
    // asks the module again.
    return providesMemoryInfoReport_Factory(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory create(
      SDKModuleCommon module, Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesMemoryInfoReport_FactoryFactory(module, contextProvider);
  }

  public static MemoryInfoProvider providesMemoryInfoReport_Factory(SDKModuleCommon instance,
      Context context) {
    // A null from the module method throws here, which guarantees injected MemoryInfoProvider
    // values are non-null.
    return Preconditions.checkNotNullFromProvides(instance.providesMemoryInfoReport_Factory(context));
  }
}
