/*
 * Supplies the ReceiverRegistrar returned by the module method providesContextCompatWrapper, which
 * takes no arguments. get() delegates to the static method, which calls the module and rejects
 * null with a NullPointerException.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ReceiverRegistrar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class SDKModuleCommon_ProvidesContextCompatWrapperFactory implements Factory<ReceiverRegistrar> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesContextCompatWrapperFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public ReceiverRegistrar get() {
    // Nothing is stored between calls, so each get() reaches the module again.
    return providesContextCompatWrapper(module);
  }

  public static SDKModuleCommon_ProvidesContextCompatWrapperFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesContextCompatWrapperFactory(module);
  }

  public static ReceiverRegistrar providesContextCompatWrapper(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesContextCompatWrapper());
  }
}
