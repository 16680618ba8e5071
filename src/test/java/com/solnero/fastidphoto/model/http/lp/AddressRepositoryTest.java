/*
 * Runs address create, list, update and delete against the local server through the
 * AddressRepository singleton, with a server-made guest installed in UserManager before each test.
 * Every step blocks on the first emission and re-reads the full list, so the assertions see server
 * state. The list comes back in creation order, and making one address the default clears the flag
 * on the other.
 */
package com.solnero.fastidphoto.model.http.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean.AddressBean;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.LocalServer;
import localserver.WithLocalServer;

/** R2's data path: addresses kept on the server through AddressRepository. */
@RunWith(RobolectricTestRunner.class)
public class AddressRepositoryTest extends WithLocalServer {

    /**
     * Runs before each test so repository calls carry a signed-in account.
     */
    @Before
    public void signIn() {
        UserManager.getInstance().setUserInfo(LocalServer.current().guest(UserInfo.class));
    }

    private static List<AddressBean> list() {
        return AddressRepository.getInstance().getAddressList().blockingFirst().getAddress();
    }

    @Test
    public void addListUpdateDelete() {
        AddressRepository repository = AddressRepository.getInstance();
        // The last argument is the default flag: 0 here and 1 for the second address, as the list
        // checks confirm.
        assertTrue(repository.saveNewAddress("张三", "13800000000", "广东省 深圳市 南山区", "科技园1号", 0).blockingFirst().isSuccess());
        repository.saveNewAddress("李四", "13900000000", "北京市 北京市 海淀区", "中关村2号", 1).blockingFirst();
        List<AddressBean> list = list();
        assertEquals(2, list.size());
        assertEquals(0, list.get(0).getIs_default());
        assertEquals(1, list.get(1).getIs_default());

        // Ids are assigned by the server, so the first entry's id is read back rather than
        // assumed.
        int first = list.get(0).getId();
        assertTrue(repository.updateAddress("张三", "13800000001", "广东省 深圳市 南山区", "科技园3号", 1, first).blockingFirst().isSuccess());
        list = list();
        assertEquals("科技园3号", list.get(0).getAddress_detail());
        // Updating with flag 1 moves the default to this address and the next line checks the
        // other one lost it.
        assertEquals(1, list.get(0).getIs_default());
        assertEquals(0, list.get(1).getIs_default());

        assertTrue(repository.deletedAddress(first).blockingFirst().isSuccess());
        list = list();
        assertEquals(1, list.size());
        assertEquals("李四", list.get(0).getContact_name());
        // Deleting an id that is already gone reports failure instead of success.
        assertFalse(repository.deletedAddress(first).blockingFirst().isSuccess());
    }
}
