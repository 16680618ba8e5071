package com.solnero.repository.database;

import android.content.Context;

import com.solnero.repository.database.photo.PhotoDao;
import com.solnero.repository.database.size.SizeDao;

/**
 * Provides the database and its DAOs to the factories beside it. The database is the one DB
 * holds, so both ways of reaching it share a single Room instance.
 */
public class DataBaseModule {

    public AppDatabase provideAppDatabase(Context context) {
        if (DB.getInstance().getAppDatabase() == null) {
            DB.getInstance().init(context);
        }
        return DB.getInstance().getAppDatabase();
    }

    public PhotoDao providePhotoDao(AppDatabase appDatabase) {
        return appDatabase.photoDao();
    }

    public SizeDao provideSizeDao(AppDatabase appDatabase) {
        return appDatabase.sizeDao();
    }
}
