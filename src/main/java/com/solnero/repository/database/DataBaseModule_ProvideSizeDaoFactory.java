/*
 * Supplies a SizeDao by pulling an AppDatabase from its provider and passing it to
 * DataBaseModule.provideSizeDao, rejecting a null result. The static method lets the same call be
 * made without a factory instance.
 */
package com.solnero.repository.database;

import com.solnero.repository.database.size.SizeDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataBaseModule_ProvideSizeDaoFactory implements Factory<SizeDao> {
  private final DataBaseModule module;

  private final Provider<AppDatabase> dbProvider;

  public DataBaseModule_ProvideSizeDaoFactory(DataBaseModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public SizeDao get() {
    // The database provider is consulted on each get, so whether every DAO shares one database
    // depends on how that provider is bound.
    return provideSizeDao(module, dbProvider.get());
  }

  public static DataBaseModule_ProvideSizeDaoFactory create(DataBaseModule module,
      Provider<AppDatabase> dbProvider) {
    return new DataBaseModule_ProvideSizeDaoFactory(module, dbProvider);
  }

  public static SizeDao provideSizeDao(DataBaseModule instance, AppDatabase db) {
    // Throws NullPointerException if the module returns a null SizeDao.
    return Preconditions.checkNotNullFromProvides(instance.provideSizeDao(db));
  }
}
