package com.solnero.repository.database.photo;

import b.a.d_2;

import java.util.List;

/**
 * Each write runs in its own transaction; getAll returns rows newest first by create_time.
 */
public interface PhotoDao {

    void insert(List<Photo> photos);

    void insert(Photo photo);

    void delete(Photo photo);

    d_2<List<Photo>> getAll();
}
