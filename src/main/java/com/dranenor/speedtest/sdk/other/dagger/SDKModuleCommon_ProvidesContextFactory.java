/*
 * Exposes the module's Context as a binding by calling SDKModuleCommon.providesContext on every
 * get() and rejecting a null result.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class SDKModuleCommon_ProvidesContextFactory implements Factory<Context> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesContextFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static SDKModuleCommon_ProvidesContextFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesContextFactory(module);
  }

  /**
   * Several factories in this package take a Provider<Context>. When they are wired to this
   * binding, the null check makes a missing context fail here rather than inside them.
   */
  public static Context providesContext(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesContext());
  }
}
