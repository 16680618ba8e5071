/*
 * Fetches the tab-3 size catalogue and the hot-size list from the local server, stores both in
 * Room through SIZERepository, then reads them back by tab, by spec id, by position in a tab and
 * as the hot list. The main-thread scheduler is swapped for the class so the repository's
 * observables complete inline.
 */
package com.solnero.fastidphoto.model.idsize;

import static org.junit.Assert.assertEquals;

import com.solnero.fastidphoto.model.http.lp.bean.SizeResp;
import com.solnero.repository.database.size.HotSize;
import com.solnero.repository.database.size.Size;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import localserver.WithLocalServer;

/** H1's data path: the server's size catalogue into Room, back out through SIZERepository. */
@RunWith(RobolectricTestRunner.class)
public class SizeRepositoryTest extends WithLocalServer {

    @BeforeClass
    public static void mainThreadRunsInline() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @AfterClass
    public static void resetMainThread() {
        RxAndroidPlugins.reset();
    }

    @Test
    public void fetchedSizesLandInRoomAndComeBack() {
        SIZERepository repository = SIZERepository.getInstance();
        // Tab 3 is the catalogue the later lookups expect to hold two sizes.
        SizeResp passports = repository.photoSpecs(3).blockingFirst();
        for (Size size : passports.getData()) {
            // blockingGet waits for each insert to finish before any read runs.
            repository.insert(size).blockingGet();
        }
        List<HotSize> hot = repository.specClicks().blockingFirst();
        for (HotSize size : hot) {
            repository.insert(size).blockingGet();
        }

        List<IDSize> tab = repository.getSizeByTab(3).blockingFirst();
        assertEquals(2, tab.size());
        assertEquals("护照", tab.get(0).getTitle());
        // The pixel size is shown as "px: width x height".
        assertEquals("px: 390 x 567", tab.get(0).getPixel());
        assertEquals("港澳通行证", repository.getIDSizeBySpec(6).blockingFirst().getTitle());
        // Positions are zero-based, so the second entry in the tab is at 1.
        assertEquals(1, (int) repository.getPositionOfThisType(tab.get(1)).blockingFirst());
        assertEquals("一寸", repository.getHotSize().blockingFirst().get(0).getTitle());
    }
}
