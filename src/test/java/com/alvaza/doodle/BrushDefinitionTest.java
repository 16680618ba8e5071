/*
 * Checks that GBR and GIH brushes survive a Parcel round trip and then build into a
 * DoodleObject.Brush whose written brushDefinition holds the folder-prefixed file name and the
 * brush settings. Each test parcels a brush, reads it back, builds it under "brushes" and inspects
 * the map brushData returns.
 */
package com.alvaza.doodle;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.alvaza.internal.editor.modal.DoodleObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BrushDefinitionTest {

    /**
     * Writes a PaintOp holding the brush into a fresh map and returns the nested map stored under
     * brushDefinition, or null if none was written.
     */
    private static Map<String, Object> brushData(DoodleObject.Brush brush) throws Exception {
        Map<String, Object> pd = new HashMap<>();
        // getDeclaredMethod finds the method whatever its access, and setAccessible lets invoke
        // call it from this class.
        Method write = DoodleObject.PaintOp.class.getDeclaredMethod("writePaintOp", Map.class);
        write.setAccessible(true);
        write.invoke(new DoodleObject.PaintOp().setBrush(brush), pd);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) pd.get("brushDefinition");
        return data;
    }

    @Test
    public void gbrBrushFileParsesIntoItsBrush() throws Exception {
        GbrBrush gbr = new GbrBrush();
        gbr.fileName = "pencil.gbr";
        gbr.index = 3;
        gbr.tiled = true;
        gbr.size = 12f;
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(gbr, 0);
        // Rewinds to the start, because reading from the write position would find no data.
        parcel.setDataPosition(0);
        GbrBrush read = parcel.readParcelable(GbrBrush.class.getClassLoader());
        parcel.recycle();

        Map<String, Object> data = brushData(read.build("brushes"));
        assertEquals("gbr_brush", data.get("type"));
        assertEquals("brushes/pencil.gbr", data.get("filename"));
        // The map holds boxed values, so the expected 3 and 12f are boxed to Integer and Float and
        // compared with equals.
        assertEquals(3, data.get("index"));
        assertEquals(true, data.get("tiled"));
        assertEquals(12f, data.get("size"));
    }

    @Test
    public void gihBrushFileParsesIntoItsBrush() throws Exception {
        GihBrush gih = new GihBrush();
        gih.fileName = "leaves.gih";
        gih.randomize = true;
        gih.spacing = 0.001f;
        Parcel parcel = Parcel.obtain();
        // Unlike the GBR test, the brush writes itself and CREATOR reads it back, so no class name
        // goes into the parcel.
        gih.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GihBrush read = GihBrush.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Map<String, Object> data = brushData(read.build("brushes"));
        assertEquals("gih_brush", data.get("type"));
        assertEquals("brushes/leaves.gih", data.get("filename"));
        assertEquals(true, data.get("randomize"));
        // the engine brush raises spacing to its 0.01 minimum
        assertEquals(0.01f, data.get("spacing"));
    }
}
