package com.vallator.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.LayerInfoProvider;
import com.alvaza.utils.AEFragmentUtils;
import com.vallator.anim.MediaAsset;
import com.vallator.anim.ResourceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** X5 AE template parsing and X6 ImageAssetManager: a template's image layer and its decoded asset. */
@RunWith(RobolectricTestRunner.class)
public class TemplateAssetsTest {
    /** 60 frames; the image layer image_0 (40x20) shows from frame 15 to 45. */
    private static final String TEMPLATE = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,"
            + "\"assets\":[{\"id\":\"image_0\",\"w\":40,\"h\":20,\"u\":\"images/\",\"p\":\"a.png\",\"e\":0}],"
            + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":2,\"nm\":\"photo\",\"refId\":\"image_0\",\"ks\":{"
            + "\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[50,50,0]},"
            + "\"a\":{\"a\":0,\"k\":[20,10,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}},\"ip\":15,\"op\":45,\"st\":0}]}";

    private static AEFragmentInfo template() throws Exception {
        return AEFragmentUtils.loadSync(new ByteArrayInputStream(TEMPLATE.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void templateImageLayerKeepsItsBoundsAndShowingTime() throws Exception {
        AEFragmentInfo.LayerInfo layer = template().getLayers().get(0);
        assertEquals("image_0", layer.getRefId());
        assertEquals(new RectF(0, 0, 40, 20), layer.getBounds());
        assertEquals(0.25f, layer.getTimeLine().get(0).getStart(), 1e-3); // Lottie ends the composition at op - 0.01
        assertEquals(0.75f, layer.getTimeLine().get(0).getEnd(), 1e-3);
    }

    @Test
    public void assetIsDecodedOnceAndHandedOutWithItsLayer() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png"))) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, MediaAsset> assets = new HashMap<>();
        assets.put("image_0", new MediaAsset("image_0", "a.png"));
        assets.put("image_1", new MediaAsset("image_1", "gone.png"));
        ImageAssetManager manager = new ImageAssetManager(RuntimeEnvironment.getApplication(), new ResourceHandler(), assets, false);
        manager.setBasePath(dir.getPath());
        manager.setComposition(new LayerInfoProvider(template()));

        ImageAssetManager.PooledBitmapResource first = (ImageAssetManager.PooledBitmapResource) manager.loadResource("image_0");
        assertEquals(40, first.getBitmap().getBitmap().getWidth());
        assertEquals("image_0", first.getLayerInfo().getRefId());
        ImageAssetManager.PooledBitmapResource again = (ImageAssetManager.PooledBitmapResource) manager.loadResource("image_0");
        assertSame(first.getBitmap(), again.getBitmap());
        assertNull(manager.loadResource("image_1"));
        assertNull(manager.loadResource("image_9"));
    }
}
