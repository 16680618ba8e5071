/*
 * Declares RxJava storage calls for Size and HotSize: inserts return Single<Long>, deletes return
 * Single<Integer>, and lookups by spec, tab or name, plus the full lists, return Flowable streams.
 */
package com.solnero.repository.database.size;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface SizeDao {

    Single<Long> insert(Size size);

    Flowable<Size> getSizeBySpec(int spec);

    Single<Long> insert(HotSize hotSize);

    Single<Integer> deleteSizeBySpec(int spec);

    Single<Integer> deleteHotSizeBySpec(int spec);

    Single<Integer> deleteHotSizeByOrderId();

    Flowable<List<HotSize>> getHotSize();

    Flowable<List<Size>> getSizeAll();

    Flowable<List<Size>> getSizeByTab(int tab);

    Flowable<Size> getSizeByName(String name);
}
