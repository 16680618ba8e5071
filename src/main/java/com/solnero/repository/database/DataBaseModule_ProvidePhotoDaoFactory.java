/*
 * Supplies a PhotoDao by pulling an AppDatabase from its provider and passing it to
 * DataBaseModule.providePhotoDao, rejecting a null result. The static method lets the same call be
 * made without a factory instance.
 */
package com.solnero.repository.database;

import com.solnero.repository.database.photo.PhotoDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataBaseModule_ProvidePhotoDaoFactory implements Factory<PhotoDao> {
  private final DataBaseModule module;

  private final Provider<AppDatabase> dbProvider;

  public DataBaseModule_ProvidePhotoDaoFactory(DataBaseModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public PhotoDao get() {
    // The database provider is consulted on each get, so whether every DAO shares one database
    // depends on how that provider is bound.
    return providePhotoDao(module, dbProvider.get());
  }

  public static DataBaseModule_ProvidePhotoDaoFactory create(DataBaseModule module,
      Provider<AppDatabase> dbProvider) {
    return new DataBaseModule_ProvidePhotoDaoFactory(module, dbProvider);
  }

  public static PhotoDao providePhotoDao(DataBaseModule instance, AppDatabase db) {
    // Throws NullPointerException if the module returns a null PhotoDao.
    return Preconditions.checkNotNullFromProvides(instance.providePhotoDao(db));
  }
}
