package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder;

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
public final class SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory implements Factory<VideoTestComponentHolder> {
  private final SDKModule module;

  public SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public VideoTestComponentHolder get() {
    return provideVideoTestViewSourceHolder$sdk_release(module);
  }

  public static SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory create(SDKModule module) {
    return new SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory(module);
  }

  public static VideoTestComponentHolder provideVideoTestViewSourceHolder$sdk_release(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoTestViewSourceHolder$sdk_release());
  }
}
