/*
 * Supplies an AppDatabase through Dagger's Factory interface by passing the Context taken from its
 * provider to DataBaseModule.provideAppDatabase. A null result from the module is rejected. The
 * static provideAppDatabase method does the same work without needing a factory object.
 */
package com.solnero.repository.database;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataBaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DataBaseModule module;

  private final Provider<Context> contextProvider;

  public DataBaseModule_ProvideAppDatabaseFactory(DataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Every get call asks the module again; this factory does not cache the database it returns.
    return provideAppDatabase(module, contextProvider.get());
  }

  public static DataBaseModule_ProvideAppDatabaseFactory create(DataBaseModule module,
      Provider<Context> contextProvider) {
    return new DataBaseModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(DataBaseModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers never receive a null database.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
