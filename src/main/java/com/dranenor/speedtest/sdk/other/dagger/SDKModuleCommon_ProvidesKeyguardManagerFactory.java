/*
 * Builds the KeyguardManager binding. Each get asks the Context provider for a Context and passes
 * it to the module's providesKeyguardManager, and the result is checked for null. The factory
 * caches nothing.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import android.app.KeyguardManager;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModuleCommon_ProvidesKeyguardManagerFactory implements Factory<KeyguardManager> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesKeyguardManagerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyguardManager get() {
    // A new Context lookup and module call happen on every get. Reuse of one manager depends on
    // how the component scopes this factory.
    return providesKeyguardManager(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesKeyguardManagerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesKeyguardManagerFactory(module, contextProvider);
  }

  public static KeyguardManager providesKeyguardManager(SDKModuleCommon instance, Context context) {
    // If the module returns null for the given Context, injection fails here with an exception and
    // null is never passed on.
    return Preconditions.checkNotNullFromProvides(instance.providesKeyguardManager(context));
  }
}
