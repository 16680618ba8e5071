package com.bravotra.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** X2: the compliance page URLs on a base URL that ends in "/", as the app's h5 URL does. */
@RunWith(RobolectricTestRunner.class)
public class DoubleListUtilTest {

    @Test
    public void pageUrlsCarryTheBase64Json() throws Exception {
        DoubleListConfig.INSTANCE.setBASE_URL("https://h5.web.example/");
        UserBean user = new UserBean();
        user.setNickname("小明");
        user.setSex("男");
        PersonalInformationBean bean = new PersonalInformationBean();
        bean.setUser(user);
        bean.getInfos().add(InfosBean.Companion.getInstance("手机品牌：", "robolectric", "适配你当前设备", "使用APP过程中"));

        String url = DoubleListUtil.INSTANCE.personalInfoToHttpUrl("com.solnero.fastidphoto", 0, bean, "1.0");
        String head = "https://h5.web.example/m/privacy/?p=com.solnero.fastidphoto&h=0&v=1.0&d=";
        assertTrue(url, url.startsWith(head));
        String json = new String(Base64.decode(URLDecoder.decode(url.substring(head.length()), "UTF-8"), Base64.NO_WRAP),
                StandardCharsets.UTF_8);
        JSONObject data = new JSONObject(json);
        assertEquals("小明", data.getJSONObject("user").getString("nickname"));
        assertEquals("robolectric", data.getJSONArray("infos").getJSONObject(0).getString("v"));

        assertEquals("https://h5.web.example/m/privacy/thirdList/?p=com.solnero.fastidphoto",
                DoubleListUtil.INSTANCE.thirdPartyInfoToHttpUrl("com.solnero.fastidphoto", ""));
    }
}
