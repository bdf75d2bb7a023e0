package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask;
import com.dranenor.speedtest.sdk.internal.NativeCaptureDeviceTask;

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
public final class SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory implements Factory<NativeCaptureDeviceTask> {
  private final SDKModuleCommon module;

  private final Provider<AndroidCaptureDeviceTask> androidNativeCaptureDeviceTaskProvider;

  public SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory(SDKModuleCommon module, Provider<AndroidCaptureDeviceTask> androidNativeCaptureDeviceTaskProvider) {
    this.module = module;
    this.androidNativeCaptureDeviceTaskProvider = androidNativeCaptureDeviceTaskProvider;
  }

  @Override
  public NativeCaptureDeviceTask get() {
    return providesNativeCaptureDeviceTask(module, androidNativeCaptureDeviceTaskProvider.get());
  }

  public static SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory create(SDKModuleCommon module, Provider<AndroidCaptureDeviceTask> androidNativeCaptureDeviceTaskProvider) {
    return new SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory(module, androidNativeCaptureDeviceTaskProvider);
  }

  public static NativeCaptureDeviceTask providesNativeCaptureDeviceTask(SDKModuleCommon instance, AndroidCaptureDeviceTask androidNativeCaptureDeviceTask) {
    return Preconditions.checkNotNullFromProvides(instance.providesNativeCaptureDeviceTask(androidNativeCaptureDeviceTask));
  }
}
