/*
 * Robolectric tests for the delivery address screens: the list, the add and edit form, the delete
 * dialog, the pick mode and the map search. Robolectric does not hand results between activities
 * by itself, so each test keeps the request intent, takes the result intent from the finished
 * screen, and passes it back to the caller with receiveResult. Server state is checked through
 * direct APIService calls made with the logged-in user's id and token. Each test that touches the
 * server first logs in a new user, so its address list starts empty. Every test runs on a 360 by
 * 1200 dp screen.
 */
package com.android.xyd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.xyd.api.APIService;
import com.android.xyd.model.AddressModel;
import com.android.xyd.ui.activity.address.AddActivity;
import com.android.xyd.ui.activity.address.ListActivity;
import com.android.xyd.ui.activity.common.MapActivity;
import com.baidu.mapapi.search.sug.SuggestionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.android.xyd.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J23 delivery addresses (list, add, edit, delete, pick) and J24 the map pick. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AddressTest {

    /** J23: the empty list, the add form, the list showing the new default address, and pick mode returning it. */
    @Test
    public void addAndPickAddress() {
        // A new user means the list has no addresses, so the empty view must appear.
        Host.login(Host.newUser());
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        Host.waitFor("empty view", () -> list.findViewById(R.id.linear_empty).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.button_add).performClick();
        // peek leaves the intent queued for Host.next and keeps it for receiveResult below.
        Intent request = Shadows.shadowOf(list).peekNextStartedActivity();
        AddActivity add = Host.next(list, AddActivity.class);
        type(add, R.id.edit_name, "李四");
        type(add, R.id.edit_phone, "12000001111");
        type(add, R.id.edit_location, "遂宁市船山区明月路");
        type(add, R.id.edit_details, "3栋2单元");
        ((RadioButton) add.findViewById(R.id.radio_default_true)).setChecked(true);
        add.findViewById(R.id.btn_add).performClick();
        Host.waitFor("saved", add::isFinishing);
        // The saved address comes back under "model"; a non-empty addressId shows the server
        // assigned one.
        Intent result = Shadows.shadowOf(add).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        AddressModel saved = (AddressModel) result.getSerializableExtra("model");
        assertFalse(saved.addressId.isEmpty());

        // Delivers the form's result to the list, which must then show the new row and hide the
        // empty view.
        Shadows.shadowOf(list).receiveResult(request, Activity.RESULT_OK, result);
        View row = row(list, 0);
        List<String> texts = Host.texts(row);
        // The address line is the location and the details joined with no separator;
        // texts.toString() is the failure message, so every text in the row is shown if the check
        // fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("李四", "12000001111", "默认", "遂宁市船山区明月路3栋2单元", "编辑")));
        assertEquals(View.GONE, list.findViewById(R.id.linear_empty).getVisibility());

        // The REQ_SELECT extra opens the list in pick mode: the edit button is hidden and a row
        // click finishes the list with that address.
        Intent pickIntent = new Intent(list, ListActivity.class).putExtra("reqCode", ListActivity.REQ_SELECT);
        ListActivity pick = Robolectric.buildActivity(ListActivity.class, pickIntent).setup().get();
        View pickRow = row(pick, 0);
        assertEquals(View.GONE, pickRow.findViewById(R.id.button_edit).getVisibility());
        pickRow.findViewById(R.id.swipe_layout).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pick).getResultCode());
        AddressModel picked = (AddressModel) Shadows.shadowOf(pick).getResultIntent().getSerializableExtra("model");
        assertEquals(saved.addressId, picked.addressId);
        assertTrue(picked.isDefault);
    }

    /** J23: edit keeps the id and sends the default choice; delete asks first, cancel keeps it, OK removes it. */
    @Test
    public void editAndDeleteAddress() {
        Host.login(Host.newUser());
        // Two addresses are added straight through the API, the first marked as default and the
        // second not; the list shows them at positions 0 and 1.
        addOnServer("王五", "yes");
        addOnServer("赵七", "no");
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        View second = row(list, 1);
        assertEquals(View.GONE, second.findViewById(R.id.text_default).getVisibility());

        second.findViewById(R.id.button_edit).performClick();
        // The for-result request is kept so the code can be checked; the edit form uses the same
        // code, REQ_ADD, as adding.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(list).peekNextStartedActivityForResult();
        AddActivity edit = Host.next(list, AddActivity.class);
        assertTrue(Host.texts(edit.getWindow().getDecorView()).contains("编辑地址"));
        assertEquals("赵七", ((TextView) edit.findViewById(R.id.edit_name)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.radio_default_false)).isChecked());
        type(edit, R.id.edit_name, "赵八");
        ((RadioButton) edit.findViewById(R.id.radio_default_true)).setChecked(true);
        edit.findViewById(R.id.btn_add).performClick();
        Host.waitFor("saved", edit::isFinishing);
        assertEquals(AddActivity.REQ_ADD, request.requestCode);
        Shadows.shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
        // After the result is delivered, the list reloads, so the test waits until row 1 shows the
        // new name.
        Host.waitFor("the list to show the edit", () -> Host.texts(row(list, 1)).contains("赵八"));

        List<AddressModel> onServer = serverList();
        assertEquals(2, onServer.size());
        assertEquals("赵八", onServer.get(1).userName);
        // Setting the second address as default must also clear the default flag of the first;
        // server order stays the same.
        assertTrue(onServer.get(1).isDefault);
        assertFalse(onServer.get(0).isDefault);

        // A new list is built from the server data after the edit; row 0 is the address that was
        // added first.
        ListActivity again = Robolectric.buildActivity(ListActivity.class).setup().get();
        View row = row(again, 0);
        assertTrue(Host.texts(row).contains("王五"));
        row.findViewById(R.id.btn_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("确认要删除该地址吗?"));
        // Host.button finds the dialog button by its label.
        Host.button(dialog, "取消").performClick();
        assertFalse(dialog.isShowing());
        // Cancelling must leave both addresses on the server.
        assertEquals(2, serverList().size());

        row.findViewById(R.id.btn_del).performClick();
        Host.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        RecyclerView recycler = again.findViewById(R.id.recycler);
        // Confirming removes the row only after the server call, so the test waits for the adapter
        // to drop to one item.
        Host.waitFor("row removed", () -> recycler.getAdapter().getItemCount() == 1);
        onServer = serverList();
        assertEquals(1, onServer.size());
        assertEquals("赵八", onServer.get(0).userName);
    }

    /** J24: from the add form, a keyword search lists places, a pick and OK fill the location. */
    @Test
    public void pickLocationOnMap() {
        Host.login(Host.newUser());
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        add.findViewById(R.id.edit_location).performClick();
        // Tapping the location field opens the map screen for a result; the request is kept for
        // receiveResult.
        Intent request = Shadows.shadowOf(add).peekNextStartedActivity();
        MapActivity map = Host.next(add, MapActivity.class);

        type(map, R.id.edit_search, "万达");
        map.findViewById(R.id.btn_search).performClick();
        Host.waitFor("suggestions", () -> map.findViewById(R.id.frame_result).getVisibility() == View.VISIBLE);
        RecyclerView recycler = map.findViewById(R.id.recycler);
        // Gives the result list 100 ms to lay out row 0 before it is looked up.
        Host.advance(100);
        View first = recycler.getLayoutManager().findViewByPosition(0);
        assertTrue(Host.texts(first).contains("遂宁万达广场"));
        first.performClick();
        // Picking a suggestion hides the result frame; OK then finishes the map screen with the
        // pick under "info".
        assertEquals(View.GONE, map.findViewById(R.id.frame_result).getVisibility());
        map.findViewById(R.id.btn_ok).performClick();
        assertTrue(map.isFinishing());
        Intent result = Shadows.shadowOf(map).getResultIntent();
        SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) result.getExtras().get("info");
        assertEquals("遂宁万达广场", info.getKey());

        Shadows.shadowOf(add).receiveResult(request, Activity.RESULT_OK, result);
        Host.advance(100);
        // The field must show the area text followed by the picked place's key.
        assertEquals("遂宁市船山区明月路遂宁万达广场",
                ((TextView) add.findViewById(R.id.edit_location)).getText().toString());
    }

    /** J24: searching without a keyword and confirming without a pick are refused. */
    @Test
    public void mapChecks() {
        // Opened directly with REQ_ADD and no login, since both checks here happen locally.
        Intent intent = new Intent(XYDApplication.getInstance(), MapActivity.class).putExtra("reqCode", AddActivity.REQ_ADD);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        map.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入关键字，进行搜索", ShadowToast.getTextOfLatestToast());
        map.findViewById(R.id.btn_ok).performClick();
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        // A null result intent shows no result was set.
        assertNull(Shadows.shadowOf(map).getResultIntent());
    }

    /**
     * Adds an address for the logged-in user through the API with an empty addressId and label,
     * and asserts code 200; isDefault takes "yes" or "no".
     */
    private static void addOnServer(String name, String isDefault) {
        Map<String, String> p = new HashMap<>();
        p.put("token", XYDApplication.getInstance().getUserModel().token);
        p.put("addressId", "");
        p.put("userName", name);
        p.put("label", "");
        p.put("area", "遂宁市船山区");
        p.put("longitude", "105.59");
        p.put("latitude", "30.53");
        p.put("address", "1号");
        p.put("userPhone", "12000002222");
        p.put("isDefault", isDefault);
        p.put("sexual", "male");
        assertEquals(200, APIService.createUserService().addAddress(p).toBlocking().first().getCode());
    }

    private static List<AddressModel> serverList() {
        // Fetches the logged-in user's addresses in server order.
        return APIService.createUserService()
                .addressList(XYDApplication.getInstance().getUserModel().userId, XYDApplication.getInstance().getUserModel().token)
                .toBlocking().first().getData();
    }

    /** The row at the position once the list has loaded and laid out. */
    private static View row(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Each check advances the clock 50 ms so loading and layout can go on; the lookup is then
        // repeated to return the row.
        Host.waitFor("row " + position, () -> {
            Host.advance(50);
            return recycler.getLayoutManager().findViewByPosition(position) != null;
        });
        return recycler.getLayoutManager().findViewByPosition(position);
    }
}
