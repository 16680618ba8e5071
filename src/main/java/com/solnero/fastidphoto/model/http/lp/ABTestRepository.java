/*
 * Lazily created singleton that builds an ABTestApi from the inherited retrofitManager and passes
 * each call to it unchanged.
 */
package com.solnero.fastidphoto.model.http.lp;

import io.reactivex.Flowable;

import com.solnero.fastidphoto.model.http.ABTestBaseRepository;
import com.solnero.fastidphoto.model.http.lp.bean.ABTestBean;
import com.solnero.fastidphoto.model.http.lp.bean.NoticeBean;

import java.util.Map;

public class ABTestRepository extends ABTestBaseRepository {

    private ABTestApi api = retrofitManager.create(ABTestApi.class);

    private static ABTestRepository instance;

    private ABTestRepository() {

    }

    /**
     * Declared synchronized so that concurrent first calls still end up sharing one instance and
     * one ABTestApi.
     */
    public static synchronized ABTestRepository getInstance() {
        if (instance == null) {
            instance = new ABTestRepository();
        }
        return instance;
    }

    /**
     * The map goes straight into the query-parameter request, and nothing is added to it.
     */
    public Flowable<ABTestBean> abTest(Map<String,String> map){
        return api.abTest(map);
    }

    public Flowable<NoticeBean> getNoticeData(){
        return api.getNoticeData();
    }


}
