/*
 * Writes a Size, a HotSize and a Photo through the DAOs of DB's singleton AppDatabase and reads
 * them back through the reactive queries. The Size and HotSize inserts run on the io scheduler and
 * are awaited. The Photo insert is fired off without waiting, so its read skips empty emissions
 * until the row arrives.
 */
package com.solnero.fastidphoto;

import static org.junit.Assert.assertEquals;

import com.solnero.repository.database.AppDatabase;
import com.solnero.repository.database.DB;
import com.solnero.repository.database.photo.Photo;
import com.solnero.repository.database.size.HotSize;
import com.solnero.repository.database.size.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** The database H_App opens, through the DAOs as the repositories call them. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void storesAndReadsSizesHotSizesAndPhotos() {
        AppDatabase db = DB.getInstance().getAppDatabase();
        Size size = new Size();
        size.tab = 2;
        size.spec = 7;
        size.name = "一寸";
        // The list must survive storage as a list; it is compared element by element on the read.
        size.colors = Arrays.asList("white", "blue");
        // blockingGet waits for the insert, so the tab query below already sees the row.
        db.sizeDao().insert(size).subscribeOn(Schedulers.io()).blockingGet();
        HotSize hot = new HotSize();
        hot.spec = 9;
        hot.name = "二寸";
        db.sizeDao().insert(hot).subscribeOn(Schedulers.io()).blockingGet();
        Photo photo = new Photo();
        photo.title = "一寸";
        photo.bgColor = "#FFFFFF";
        photo.blur = 0.5f;
        // Not awaited: the photo query below filters until this background insert has landed.
        Schedulers.io().scheduleDirect(() -> db.photoDao().insert(photo));

        List<Size> byTab = db.sizeDao().getSizeByTab(2).blockingFirst();
        assertEquals("一寸", byTab.get(0).name);
        assertEquals(Arrays.asList("white", "blue"), byTab.get(0).colors);
        assertEquals(9, db.sizeDao().getHotSize().blockingFirst().get(0).spec);
        // The first emission can be an empty list if the insert has not run yet; the filter waits
        // for a non-empty one.
        List<Photo> photos = db.photoDao().getAll().filter(list -> !list.isEmpty()).blockingFirst();
        assertEquals("#FFFFFF", photos.get(0).bgColor);
        // A delta of 0 demands the float come back exactly as stored.
        assertEquals(0.5f, photos.get(0).blur, 0f);
    }
}
