/*
 * Response body that adds a list of Size records, held in data, to what BaseResp carries.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.repository.database.size.Size;

import java.util.List;

public class SizeResp extends BaseResp {
    private List<Size> data;


    public List<Size> getData() {
        return data;
    }

    public void setData(List<Size> data) {
        this.data = data;
    }
}
