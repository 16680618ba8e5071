/*
 * Room database that exposes the photo and size DAOs; AppDatabase_Impl supplies the tables and DAO
 * instances.
 */
package com.solnero.repository.database;

import androidx.room.RoomDatabase;

import com.solnero.repository.database.photo.PhotoDao;
import com.solnero.repository.database.size.SizeDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract PhotoDao photoDao();

    public abstract SizeDao sizeDao();
}
