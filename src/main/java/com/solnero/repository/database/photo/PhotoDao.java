/*
 * Declares insert, delete and ordered, observable read operations on stored Photo records.
 */
package com.solnero.repository.database.photo;

import io.reactivex.Flowable;

import java.util.List;

public interface PhotoDao {

    void insert(List<Photo> photos);

    void insert(Photo photo);

    void delete(Photo photo);

    Flowable<List<Photo>> getAll();
}
