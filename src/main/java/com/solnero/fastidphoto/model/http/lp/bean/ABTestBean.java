package com.solnero.fastidphoto.model.http.lp.bean;

/**
 * A/B test answer: the pay page url to open and the test's data (its end time in seconds).
 */
public class ABTestBean extends BaseResp {

    private String url;

    private AbTestTypeData ab_test_type_data;

    public String getUrl() {
        return url;
    }

    public AbTestTypeData getAb_test_type_data() {
        return ab_test_type_data;
    }

    public static class AbTestTypeData {

        private long timetamp;

        public long getTimetamp() {
            return timetamp;
        }
    }
}
