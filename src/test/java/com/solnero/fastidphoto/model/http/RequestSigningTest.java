/*
 * Checks how outgoing requests get their datasign field. The first test pins MD5Utils' joining
 * rule and digest directly. The other two send real requests through HttpClientBuilder to the
 * local test server and read back the form fields it recorded for each path. signOf recomputes the
 * expected sign from those recorded fields, so the network tests compare what the server actually
 * received with the signing rule rather than with a fixed digest.
 */
package com.solnero.fastidphoto.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import com.solnero.common.http.HttpClientBuilder;
import com.solnero.fastidphoto.domain.UrlConfig;
import com.solnero.fastidphoto.model.http.lp.AddressApi;
import com.solnero.fastidphoto.model.http.lp.SizeApi;
import com.solnero.fastidphoto.model.http.lp.bean.Product;
import com.solnero.fastidphoto.model.http.lp.bean.SizeRequestBean;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import localserver.LocalServer;
import localserver.WithLocalServer;

/** Request signing: MD5Utils' rule, ParamsInterceptor on form posts, a RequestBean's own sign. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest extends WithLocalServer {

    /**
     * Works on a copy so the caller's map still holds datasign for the assertion. The sign is
     * removed before hashing because it covers every other field; hashing it too would include the
     * very value it is compared against.
     */
    private static String signOf(Map<String, String> fields) {
        Map<String, Object> unsigned = new HashMap<>(fields);
        unsigned.remove("datasign");
        return MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(unsigned));
    }

    @Test
    public void joinsSortedNonNullPairsThenSalt() {
        // Keys go in as b, c, a, so the expected a-before-b output proves the pairs are sorted by
        // key, not kept in insertion order.
        Map<String, Object> params = new LinkedHashMap<>();
        // An Integer value checks that non-string values are joined as their text.
        params.put("b", 2);
        // The null value must drop the whole c pair from the joined string.
        params.put("c", null);
        params.put("a", "1");
        // Pairs are joined with & and the salt follows the last pair directly, with no separator.
        assertEquals("a=1&b=2YOUR_SIGN_SALT", MD5Utils.appendArgumentMapToMd5String(params));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5("abc"));
        // A null input yields an empty string rather than an exception.
        assertEquals("", MD5Utils.md5(null));
    }

    @Test
    public void interceptorTurnsFormIntoSignedJson() {
        // The sent form is expected to carry a 32-character deviceid, so a fixed ANDROID_ID is
        // seeded before DeviceIdUtil reads it in init.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        DeviceIdUtil.getInstance().init(RuntimeEnvironment.getApplication());
        new HttpClientBuilder(UrlConfig.INSTANCE.getBaseUrl()).create(AddressApi.class)
                .getAddress("nobody", "no-token").blockingFirst();

        // blockingFirst above has already waited for the response, so the server's record for this
        // path is filled in by now.
        Map<String, String> sent = LocalServer.current().lastFields.get("idphoto/user-address");
        assertEquals("nobody", sent.get("account"));
        assertEquals(32, sent.get("deviceid").length());
        assertEquals(Product.PRODUCT_INFO, sent.get("productinfo"));
        assertEquals(signOf(sent), sent.get("datasign"));
    }

    @Test
    public void beanSignsItsOwnFields() {
        SizeRequestBean bean = new SizeRequestBean();
        bean.setTab(3);
        bean.setPage_size(500);
        // Called after both setters, so the sign is computed over the final field values.
        bean.buildDataSign();
        new HttpClientBuilder(UrlConfig.INSTANCE.getBaseUrl()).create(SizeApi.class).photoSpecs(bean).blockingFirst();

        Map<String, String> sent = LocalServer.current().lastFields.get("idphoto/photo-specs");
        assertEquals("3", sent.get("tab"));
        // No account is sent for the bean, yet the datasign checked next must still match the rule
        // over the fields that were sent.
        assertNull(sent.get("account"));
        assertEquals(signOf(sent), sent.get("datasign"));
    }
}
