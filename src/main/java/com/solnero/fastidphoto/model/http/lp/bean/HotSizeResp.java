package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.repository.database.size.HotSize;

import java.util.List;

/**
 * Hot sizes in ranking order; each entry carries the full size as spec.
 */
public class HotSizeResp extends BaseResp {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private HotSize spec;

        public HotSize getSpec() {
            return spec;
        }
    }
}
