/*
 * Drives the address screens against the local server in one ordered run. A guest is made the
 * current user, and an address is typed and saved through AddAddressActivity after the city picker
 * fills in its region. The saved row is then listed and tapped in EditAddressActivity, and finally
 * deleted by reopening AddAddressActivity with that row's id. The list returned by addressesOf is
 * held for the whole test and polled, so the size checks and the final wait depend on it
 * reflecting the later saves and deletes.
 */
package com.solnero.fastidphoto.ui.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;

import localserver.LocalServer;
import localserver.WithLocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** R2: an address picked with the city picker is saved, listed, selected and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddressFlowTest extends WithLocalServer {

    @Test
    public void pickedAddressIsListedSelectedAndDeleted() throws Exception {
        UserInfo user = LocalServer.current().guest(UserInfo.class);
        // The guest must be the current user before any screen opens, so that the address requests
        // are made for the same username whose server list is read just below.
        UserManager.getInstance().setUserInfo(user);
        List<Map<String, Object>> onServer = LocalServer.current().addressesOf(user.getUsername());

        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.name_edittext)).setText("张三");
        EditText tel = add.findViewById(R.id.tel_edittext);
        // Ten digits is one short: the save tap is expected to be refused with the eleven-digit
        // toast and not reach the server.
        tel.setText("1380000000"); // ten digits
        add.findViewById(R.id.save_address_textview).performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        tel.setText("13800000000");
        ((EditText) add.findViewById(R.id.address_edittext)).setText("科技园1号");
        TextView city = add.findViewById(R.id.select_address_textview);
        city.performClick();
        // Accepting the picker without scrolling keeps its first province, city and district.
        // Idling the main looper lets the posted result reach the text view before it is compared.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京,北京,东城区", city.getText().toString());
        add.findViewById(R.id.save_address_textview).performClick();
        // Saving finishes the activity only after the request completes, so the test polls
        // isFinishing instead of checking the server list at once.
        waitFor(add::isFinishing);
        assertEquals(1, onServer.size());
        assertEquals("北京,北京,东城区", onServer.get(0).get("address_city"));
        // The server's id for the new row is kept: the list selection must record it, and the edit
        // screen is reopened with it.
        int id = ((Number) onServer.get(0).get("id")).intValue();

        EditAddressActivity list = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleview);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The RecyclerView creates no item views until it is measured and laid out, so without
        // these two calls the view holder for position 0 would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(id, PrintCartHolder.getInstance().getSelectedPage());

        // The row id goes in under this key so the reopened screen acts on the saved address,
        // which the delete tap then removes from the server list.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("open_activity_int", id);
        AddAddressActivity editing = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        editing.findViewById(R.id.delete_textview).performClick();
        waitFor(onServer::isEmpty);
    }
}
