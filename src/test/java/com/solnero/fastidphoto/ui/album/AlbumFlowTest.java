/*
 * Checks the album screen against photos written straight into Room. Two photo rows, each pointing
 * at real one-byte files for the image and its sheet, are inserted off the main thread before
 * AlbumActivity starts. The test then confirms a delete through the dialog and waits until one row
 * and one image file remain. It then triggers the toolbar's finish item and expects the remaining
 * photo and its sheet under AppConfig.SAVE_DIR. The row count, the count label and the files must
 * agree after each step.
 */
package com.solnero.fastidphoto.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.utils.AppConfig;
import com.solnero.repository.database.DB;
import com.solnero.repository.database.photo.Photo;

import localserver.LocalServer;
import localserver.WithLocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** U2: the album lists the photos saved in Room, deletes one (row and files) and exports one to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFlowTest extends WithLocalServer {

    @Test
    public void albumListsDeletesAndExportsSavedPhotos() throws Exception {
        UserManager.getInstance().setUserInfo(LocalServer.current().guest(UserInfo.class));
        Application app = RuntimeEnvironment.getApplication();
        List<Photo> photos = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // Each row gets its own real files, so the delete can be checked on disk and the export
        // has bytes to copy. createTime is 0 and 1, giving the two rows distinct times. Only the
        // image files are kept in files, and the later count is taken over those two alone.
        for (int i = 0; i < 2; i++) {
            Photo photo = new Photo();
            File path = new File(app.getFilesDir(), "p" + i + ".jpg");
            File sheet = new File(app.getFilesDir(), "p" + i + "_pb.jpg");
            Files.write(path.toPath(), new byte[]{1});
            Files.write(sheet.toPath(), new byte[]{1});
            files.add(path);
            photo.path = path.getPath();
            photo.pbPath = sheet.getPath();
            photo.title = "一寸";
            photo.originPath = path.getPath();
            photo.createTime = i;
            photos.add(photo);
        }
        // Room rejects database access on the main thread unless told otherwise, so the insert
        // runs on its own thread, and join makes the rows present before the activity queries
        // them.
        Thread insert = new Thread(() -> DB.getInstance().getAppDatabase().photoDao().insert(photos));
        insert.start();
        insert.join();

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        TextView count = album.findViewById(R.id.tv_count);
        // The count label is filled asynchronously from Room, so the test polls until it shows
        // both photos.
        waitFor(() -> "/2张".equals(count.getText().toString()));

        album.delete();
        // The confirm dialog is a DialogFragment whose transaction is posted, so the looper is
        // idled before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) album.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("取消", ((TextView) confirm.getDialog().findViewById(R.id.positive_button)).getText().toString()); // it only closes
        // The negative button is the one that deletes, since the positive one only closes. The
        // label is expected to drop to one at once, while the row and file removal is awaited
        // separately.
        confirm.getDialog().findViewById(R.id.negative_button).performClick();
        assertEquals("/1张", count.getText().toString());
        // Both the database row and the image file on disk are removed asynchronously, so the wait
        // holds until exactly one row and one of the two image files remain.
        waitFor(() -> DB.getInstance().getAppDatabase().photoDao().getAll().blockingFirst().size() == 1
                && files.stream().filter(File::exists).count() == 1);

        // the toolbar's finish item copies the photo now shown and its sheet into the gallery folder
        assertTrue(album.getToolbar().getMenu().findItem(R.id.finish).isVisible());
        // performIdentifierAction runs the item's handler as a tap on the finish menu entry would.
        album.getToolbar().getMenu().performIdentifierAction(R.id.finish, 0);
        waitFor(() -> "已保存到手机相册".equals(ShadowToast.getTextOfLatestToast()));
        // The expected names are those of the first inserted photo and its sheet, which is the
        // photo the test expects to be shown after the delete.
        assertTrue(new File(AppConfig.SAVE_DIR, "p0.jpg").exists() && new File(AppConfig.SAVE_DIR, "p0_pb.jpg").exists());
    }
}
