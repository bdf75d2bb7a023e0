/*
 * Supplies a DaoAccessor by fetching an SDKSQLiteDatabase from its provider and passing it to
 * SDKModuleCommon.providesDaoAccessor. The database is requested only when get() runs, not when
 * the factory is built, and it is requested again on each call.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.core.DaoAccessor;

import com.dranenor.speedtest.sdk.internal.SDKSQLiteDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.dranenor.framework.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class SDKModuleCommon_ProvidesDaoAccessorFactory implements Factory<DaoAccessor> {
  private final SDKModuleCommon module;

  private final Provider<SDKSQLiteDatabase> dbProvider;

  public SDKModuleCommon_ProvidesDaoAccessorFactory(SDKModuleCommon module,
      Provider<SDKSQLiteDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DaoAccessor get() {
    return providesDaoAccessor(module, dbProvider.get());
  }

  public static SDKModuleCommon_ProvidesDaoAccessorFactory create(SDKModuleCommon module,
      Provider<SDKSQLiteDatabase> dbProvider) {
    return new SDKModuleCommon_ProvidesDaoAccessorFactory(module, dbProvider);
  }

  public static DaoAccessor providesDaoAccessor(SDKModuleCommon instance, SDKSQLiteDatabase db) {
    // The module's accessor is returned unchanged, apart from the null check, which throws a
    // NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.providesDaoAccessor(db));
  }
}
