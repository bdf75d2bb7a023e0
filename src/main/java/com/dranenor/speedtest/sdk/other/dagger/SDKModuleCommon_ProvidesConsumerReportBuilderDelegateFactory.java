/*
 * Supplies a ConsumerReportBuilderDelegate directly from
 * SDKModuleCommon.providesConsumerReportBuilderDelegate, with no dependencies of its own. Each
 * get() calls the module again and null-checks the result.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.ConsumerReportBuilderDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory implements Factory<ConsumerReportBuilderDelegate> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public ConsumerReportBuilderDelegate get() {
    // This factory caches nothing, so whether repeated calls share one delegate is decided by the
    // module method.
    return providesConsumerReportBuilderDelegate(module);
  }

  public static SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory create(
      SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory(module);
  }

  public static ConsumerReportBuilderDelegate providesConsumerReportBuilderDelegate(
      SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesConsumerReportBuilderDelegate());
  }
}
