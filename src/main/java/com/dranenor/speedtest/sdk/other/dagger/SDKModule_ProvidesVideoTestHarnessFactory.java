package com.dranenor.speedtest.sdk.other.dagger;

import app.core.VideoTestHarness;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModule_ProvidesVideoTestHarnessFactory implements Factory<VideoTestHarness> {
  private final SDKModule module;

  public SDKModule_ProvidesVideoTestHarnessFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public VideoTestHarness get() {
    return providesVideoTestHarness(module);
  }

  public static SDKModule_ProvidesVideoTestHarnessFactory create(SDKModule module) {
    return new SDKModule_ProvidesVideoTestHarnessFactory(module);
  }

  public static VideoTestHarness providesVideoTestHarness(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesVideoTestHarness());
  }
}
