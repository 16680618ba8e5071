package com.vallator.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import com.vallator.anim.FontProvider;
import com.vallator.anim.util.FontKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FontLoaderTest {

    private static FontKey<String> key(String family, String style) {
        FontKey<String> k = new FontKey<>();
        k.set(family, style);
        return k;
    }

    @Test
    public void cachesTwoFontsUnderTheirOwnKeys() throws Exception {
        int[] calls = {0};
        FontLoader loader = new FontLoader(RuntimeEnvironment.getApplication(), new FontProvider() {
            @Override
            public Typeface getTypeface(String fontFamily) {
                calls[0]++;
                return Typeface.create(fontFamily, Typeface.NORMAL);
            }
        });
        Typeface bold = loader.loadTypeface("serif", "Bold");
        Typeface regular = loader.loadTypeface("monospace", "Regular");
        assertEquals(Typeface.BOLD, bold.getStyle());

        Field field = FontLoader.class.getDeclaredField("keyedTypefaces");
        field.setAccessible(true);
        Map<?, ?> cache = (Map<?, ?>) field.get(loader);
        assertEquals(2, cache.size());
        assertSame(bold, cache.get(key("serif", "Bold")));
        assertSame(regular, cache.get(key("monospace", "Regular")));

        assertSame(bold, loader.loadTypeface("serif", "Bold"));
        assertEquals(2, calls[0]);
        assertTrue(cache.containsKey(key("monospace", "Regular")));
    }
}
