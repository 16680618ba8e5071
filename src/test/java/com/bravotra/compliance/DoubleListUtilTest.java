/*
 * Checks the URLs of the compliance pages PersonalInfoHelper opens in WebActivity: the personal
 * page carries user and device info as URL-encoded Base64 JSON after d=, and the third-party page
 * carries only the package name.
 */
package com.bravotra.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.util.Base64;

import com.bravotra.loginandpay.core.WebActivity;
import com.solnero.fastidphoto.domain.DomainUrls;
import com.solnero.fastidphoto.utils.PersonalInfoHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** X2: the compliance pages PersonalInfoHelper opens, on the app's h5 URL (which ends in "/"). */
@RunWith(RobolectricTestRunner.class)
public class DoubleListUtilTest {

    @Test
    public void pageUrlsCarryTheBase64Json() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalInfoHelper.INSTANCE.initPersonalConfig(activity);
        PersonalInfoHelper.INSTANCE.openInfoPage(activity, "personal");
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // third-party page.
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL);
        String head = DomainUrls.INSTANCE.getH5Url() + "m/privacy/?p=com.solnero.fastidphoto&h=0&d=";
        assertTrue(url, url.startsWith(head));
        // Undoes the layers in reverse: URL-decode, Base64-decode without line wraps, then read
        // the bytes as UTF-8 JSON.
        String json = new String(Base64.decode(URLDecoder.decode(url.substring(head.length()), "UTF-8"), Base64.NO_WRAP),
                StandardCharsets.UTF_8);
        JSONObject data = new JSONObject(json);
        // a guest (no third-party login) gets the placeholder user
        assertEquals("/", data.getJSONObject("user").getString("nickname"));
        // The first info entry's v must be the device brand.
        assertEquals(Build.BRAND, data.getJSONArray("infos").getJSONObject(0).getString("v"));

        PersonalInfoHelper.INSTANCE.openInfoPage(activity, "third");
        // The third-party list takes no d parameter.
        assertEquals(DomainUrls.INSTANCE.getH5Url() + "m/privacy/thirdList/?p=com.solnero.fastidphoto",
                shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
    }
}
