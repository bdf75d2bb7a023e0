package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;
import androidx.work.WorkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModule_ProvidesWorkManagerFactory implements Factory<WorkManager> {
  private final SDKModule module;

  private final Provider<Context> contextProvider;

  public SDKModule_ProvidesWorkManagerFactory(SDKModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return providesWorkManager(module, contextProvider.get());
  }

  public static SDKModule_ProvidesWorkManagerFactory create(SDKModule module, Provider<Context> contextProvider) {
    return new SDKModule_ProvidesWorkManagerFactory(module, contextProvider);
  }

  public static WorkManager providesWorkManager(SDKModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesWorkManager(context));
  }
}
