package com.solnero.repository.database.size;

import b.a.d_2;
import b.a.p;

import java.util.List;

public interface SizeDao {

    p<Long> insert(Size size);

    d_2<Size> getSizeBySpec(int spec);

    p<Long> insert(HotSize hotSize);

    p<Integer> deleteSizeBySpec(int spec);

    p<Integer> deleteHotSizeBySpec(int spec);

    /**
     * Takes no parameter, so the rows it removes are fixed by its query rather than by a
     * caller-supplied order id.
     */
    p<Integer> deleteHotSizeByOrderId();

    d_2<List<HotSize>> getHotSize();

    d_2<List<Size>> getSizeAll();

    d_2<List<Size>> getSizeByTab(int tab);

    d_2<Size> getSizeByName(String name);
}
