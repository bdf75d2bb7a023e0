package com.dranenor.speedtest.sdk.other.dagger;

import app.core.TaskScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModule_ProvidesMainThreadHandlerFactory implements Factory<TaskScheduler> {
  private final SDKModule module;

  public SDKModule_ProvidesMainThreadHandlerFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public TaskScheduler get() {
    return providesMainThreadHandler(module);
  }

  public static SDKModule_ProvidesMainThreadHandlerFactory create(SDKModule module) {
    return new SDKModule_ProvidesMainThreadHandlerFactory(module);
  }

  public static TaskScheduler providesMainThreadHandler(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainThreadHandler());
  }
}
