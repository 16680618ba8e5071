/*
 * Singleton front for AddressApi that reads the logged-in user's name and token from UserManager
 * on every call and passes them as account and usertoken, so callers supply only address data.
 * Because the credentials are looked up at call time, a login change takes effect on the next
 * request without rebuilding the repository.
 */
package com.solnero.fastidphoto.model.http.lp;

import android.content.Context;

import io.reactivex.Flowable;

import com.solnero.common.http.HttpClientBuilder;
import com.solnero.fastidphoto.model.http.BaseRepository;
import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;

public class AddressRepository extends BaseRepository {

    private AddressApi api = retrofitManager.create(AddressApi.class);

    private static AddressRepository instance;

    private AddressRepository() {

    }

    public static synchronized AddressRepository getInstance() {
        if (instance == null) {
            instance = new AddressRepository();
        }
        return instance;
    }

    /**
     * Initialises the shared DeviceIdUtil, which ParamsInterceptor reads when it fills in a
     * missing deviceid.
     */
    public void init(Context context) {
        DeviceIdUtil.getInstance().init(context);
    }

    /**
     * Exposes the inherited client builder so that further APIs can be created on the same client
     * setup.
     */
    public HttpClientBuilder getRetrofitManager() {
        return retrofitManager;
    }

    /**
     * 新建向服务器 添加一个地址，根据 isDefault，确定设置默认地址
     */
    public Flowable<BaseResp> saveNewAddress(String contract_name, String contact_mobile, String address_city, String address_detail, int is_default) {
        // getUserInfo() must return a user here; if it returns null, the getter calls throw before
        // any request is built.
        return api.addAddress(UserManager.getInstance().getUserInfo().getUsername(), UserManager.getInstance().getUserInfo().getUsertoken(),
                contract_name, contact_mobile, address_city, address_detail, is_default);
    }

    /**
     * 更新地址
     */
    public Flowable<BaseResp> updateAddress(String contact_name, String contact_mobile, String address_city, String address_detail, int is_default, int address_id) {
        // Takes the same argument order as saveNewAddress with address_id added last, and maps
        // them onto the update form.
        return api.updateAddress(UserManager.getInstance().getUserInfo().getUsername(), UserManager.getInstance().getUserInfo().getUsertoken(),
                contact_name, contact_mobile, address_city, address_detail, is_default,address_id);
    }

    /**
     * 获取地址列表
     */
    public Flowable<AddressBaseBean> getAddressList() {
        return api.getAddress(UserManager.getInstance().getUserInfo().getUsername(), UserManager.getInstance().getUserInfo().getUsertoken());
    }

    /**
     * 删除地址
     */
    public Flowable<BaseResp> deletedAddress(int address_id) {
        return api.deleteAddress(UserManager.getInstance().getUserInfo().getUsername(), UserManager.getInstance().getUserInfo().getUsertoken(), address_id);
    }


}
