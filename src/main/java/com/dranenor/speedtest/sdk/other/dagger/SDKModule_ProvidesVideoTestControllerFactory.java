package com.dranenor.speedtest.sdk.other.dagger;

import app.core.TaskScheduler;
import app.core.VideoTestHarness;

import com.dranenor.speedtest.sdk.internal.VideoTestController;
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SDKModule_ProvidesVideoTestControllerFactory implements Factory<VideoTestController> {
  private final SDKModule module;

  private final Provider<TaskScheduler> mainThreadHandlerProvider;

  private final Provider<VideoTestHarness> videoTestHarnessProvider;

  private final Provider<VideoTestComponentHolder> videoTestComponentHolderProvider;

  public SDKModule_ProvidesVideoTestControllerFactory(SDKModule module, Provider<TaskScheduler> mainThreadHandlerProvider, Provider<VideoTestHarness> videoTestHarnessProvider, Provider<VideoTestComponentHolder> videoTestComponentHolderProvider) {
    this.module = module;
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.videoTestHarnessProvider = videoTestHarnessProvider;
    this.videoTestComponentHolderProvider = videoTestComponentHolderProvider;
  }

  @Override
  public VideoTestController get() {
    return providesVideoTestController(module, mainThreadHandlerProvider.get(), videoTestHarnessProvider.get(), videoTestComponentHolderProvider.get());
  }

  public static SDKModule_ProvidesVideoTestControllerFactory create(SDKModule module, Provider<TaskScheduler> mainThreadHandlerProvider, Provider<VideoTestHarness> videoTestHarnessProvider, Provider<VideoTestComponentHolder> videoTestComponentHolderProvider) {
    return new SDKModule_ProvidesVideoTestControllerFactory(module, mainThreadHandlerProvider, videoTestHarnessProvider, videoTestComponentHolderProvider);
  }

  public static VideoTestController providesVideoTestController(SDKModule instance, TaskScheduler mainThreadHandler, VideoTestHarness videoTestHarness, VideoTestComponentHolder videoTestComponentHolder) {
    return Preconditions.checkNotNullFromProvides(instance.providesVideoTestController(mainThreadHandler, videoTestHarness, videoTestComponentHolder));
  }
}
