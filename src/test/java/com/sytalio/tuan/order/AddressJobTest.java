/*
 * Works on the addresses of user 10001, who is logged in during setup, from two screens while the
 * confirm-order screen stays open. An address is added from the order screen, with an empty name
 * caught locally. It is then edited and made the default in the settings list, then deleted. Each
 * step checks the server's store and that the order screen follows the change. Wheels of the
 * region picker are turned by matching item text, and list rows are opened by the position of the
 * view showing a name.
 */
package com.sytalio.tuan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.address.AddressEditActivity_;
import com.sytalio.tuan.ui.address.AddressListActivity_;
import com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.AbstractWheel;
import com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.adapters.ArrayWheelAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.server.OrderEndpoints;
import stub.server.ShopServer;

/** Addresses, added from the confirm-order screen and kept in the settings list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp") // room for every row
public class AddressJobTest {

    private ShopServer server;
    /**
     * Ui opens the screens; closeAll in tearDown closes them before the server stops.
     */
    private final Ui ui = new Ui();

    @Before
    public void setUp() {
        server = TestHost.startServer();
        TestHost.login(server, "10001");
    }

    @After
    public void tearDown() {
        ui.closeAll();
        server.stop();
    }

    /**
     * These are the store's own address objects, so a record kept from here shows later server
     * changes.
     */
    private List<OrderEndpoints.Address> addresses() {
        return OrderEndpoints.of(server.store()).addressesOf("10001");
    }

    @Test
    public void addEditSetDefaultAndDeleteWhileTheOrderScreenFollows() throws Exception {
        // settleCart leaves the confirm-order screen open, and later steps check that it follows
        // each address change.
        Activity pay = ui.settleCart();
        TextView total = pay.findViewById(R.id.tv_total_price);

        // add from the order screen: an empty name is caught before anything is sent
        Ui.tap(pay.findViewById(R.id.rl_address_choose));
        Activity list = ui.next(pay);
        TestHost.await(() -> Ui.texts(list).contains("乌鲁木齐市"));
        Ui.tap(list.findViewById(R.id.btn_add_address));
        Activity add = ui.next(list);
        assertEquals(AddressEditActivity_.class, add.getClass());
        // Comparing the request count before and after the tap proves the empty name was refused
        // on the device and nothing was sent.
        int asked = server.requests().size();
        Ui.tap(add.findViewById(R.id.btn_save));
        assertEquals("请填写收货人姓名", Ui.toast());
        assertEquals(asked, server.requests().size());

        type(add, R.id.et_name, "李雷");
        // The hyphens are typed here; the server keeps the number as 13912345678, digits only.
        type(add, R.id.et_phone, "139-1234-5678");
        pickRegion(add, "青海省", "西宁市", "城中区");
        assertEquals("青海省", ((TextView) add.findViewById(R.id.tv_province)).getText().toString());
        type(add, R.id.et_address, "南大街 9 号");
        Ui.tap(add.findViewById(R.id.btn_save));
        // Both the add screen and the list close, returning to the order screen with the new
        // address chosen.
        TestHost.await(() -> add.isFinishing() && list.isFinishing());
        assertEquals("地址添加成功", Ui.toast());
        TestHost.await(() -> Ui.texts(pay).contains("李雷") && total.getText().toString().contains("502.00"));
        // Index 2 is the new address, after the user's two existing ones.
        OrderEndpoints.Address added = addresses().get(2);
        assertEquals("13912345678", added.phone);
        assertEquals("西宁市", added.city);
        assertEquals("城中区", added.area);

        // the settings list: edit the new address, make it the default
        Activity settings = ui.start(AddressListActivity_.class,
                AddressListActivity_.intentBuilder(RuntimeEnvironment.getApplication()).type(4369).addressId(-1).get());
        // openRow waits for the name, then opens the edit screen for that row.
        Activity edit = openRow(settings, "李雷");
        assertEquals("南大街 9 号", ((EditText) edit.findViewById(R.id.et_address)).getText().toString());
        type(edit, R.id.et_address, "南大街 10 号");
        type(edit, R.id.et_phone, "0571-88888888"); // a landline keeps the hyphen its pattern needs
        ((com.rey.material.widget.Switch) edit.findViewById(R.id.switch_default)).setChecked(true); // a swipe on the switch
        Ui.pause(); // typing takes a moment: the list's reload is not the same request again at once
        Ui.tap(edit.findViewById(R.id.btn_save));
        TestHost.await(edit::isFinishing);
        assertEquals("地址修改成功", Ui.toast());
        // The kept record turns to status 1 as the default, while the old first address drops to
        // 0, so one default remains.
        assertEquals(1, added.status);
        assertEquals("0571-88888888", added.phone);
        assertEquals(0, addresses().get(0).status);
        TestHost.await(() -> Ui.texts(pay).contains("南大街 10 号"));
        // After the save the new default is listed above the other address.
        TestHost.await(() -> Ui.texts(settings).indexOf("李雷") < Ui.texts(settings).indexOf("王小美"));

        // delete it: the order screen drops the address it was using
        Activity again = openRow(settings, "李雷");
        // The delete control is found by its visible text rather than by id.
        Ui.tap(Ui.text(again.getWindow().getDecorView(), "删除"));
        TestHost.await(again::isFinishing);
        assertEquals("地址已删除", Ui.toast());
        // Deleting brings back the two original addresses, and the first is the default again.
        assertEquals(2, addresses().size());
        assertEquals(1, addresses().get(0).status);
        // The order screen loses the address it used, so it shows the add row instead of the
        // choose row.
        assertTrue(pay.findViewById(R.id.rl_address_add).isShown());
        assertFalse(pay.findViewById(R.id.rl_address_choose).isShown());
        TestHost.await(() -> !Ui.texts(settings).contains("李雷"));
    }

    /**
     * Maps the view showing the name to its adapter position, then to a child index by subtracting
     * the first visible position, since a ListView holds children only for the rows on screen.
     */
    private Activity openRow(Activity settings, String name) throws Exception {
        TestHost.await(() -> Ui.texts(settings).contains(name));
        ListView rows = settings.findViewById(android.R.id.list);
        int at = rows.getPositionForView(Ui.text(settings.getWindow().getDecorView(), name));
        rows.performItemClick(rows.getChildAt(at - rows.getFirstVisiblePosition()), at, 0);
        return ui.next(settings);
    }

    /**
     * setText fills the field directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the region picker of the edit screen and turns its wheels to these names. */
    private static void pickRegion(Activity edit, String province, String city, String district) {
        Ui.tap(edit.findViewById(R.id.ll_region));
        // The region picker opens as a popup window, taken from the application shadow's latest
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View picker = popup.getContentView();
        turn(picker.findViewById(R.id.id_province), province);
        turn(picker.findViewById(R.id.id_city), city);
        turn(picker.findViewById(R.id.id_district), district);
        Ui.tap(picker.findViewById(R.id.btn_confirm));
    }

    /**
     * Looks up the item whose text equals the name and selects it; a name not on the wheel fails
     * the test instead of leaving the wheel where it was.
     */
    private static void turn(AbstractWheel wheel, String name) {
        ArrayWheelAdapter<?> items = (ArrayWheelAdapter<?>) wheel.getViewAdapter();
        for (int i = 0; i < items.getItemsCount(); i++) {
            if (items.getItemText(i).toString().equals(name)) {
                wheel.setCurrentItem(i);
                return;
            }
        }
        throw new AssertionError(name + " not on the wheel");
    }
}
