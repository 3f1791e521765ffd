/*
 * Robolectric tests that drive the delivery-address screens against the stub MallServer, which is
 * started once for the class. Each test signs in by writing the seed account's values straight
 * into ConfigPrefs and then clicks through AddressManagerActivity, AddressEditActivity and the
 * region popup. Results are checked against the visible views and against the server store's
 * "addresses" table. The server is static, so its store is shared by every test here. Rows added
 * or edited by one test stay for the others unless that test removes them, which is why the tests
 * read the table size instead of assuming a count.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.db.RegionDatabase;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.stubserver.MallServer;
import com.galledex.mall.stubserver.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Delivery addresses: the manager list and the add/edit form with the shipped region database. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Shared by all tests of the class; its store keeps seed address "1" (uid 1, the default,
     * 北京市北京市朝阳区) and whatever earlier tests left.
     */
    private static MallServer server;

    @BeforeClass
    public static void server() throws Exception {
        // spinners tell their selection after layout, as on a device, not at once with no view
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The returned server gives direct access to the store, which tests both seed and inspect
        // without going through the app.
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        // A system property is JVM-wide, so it is cleared here so that the real-spinner setting
        // does not carry into other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        AppHost.stopServer();
    }

    /** Signs in as the test account the way the login screen's success does (token, names, uid). */
    static void signIn() {
        // The store's user object for the seed account; its token stays null until something has
        // set one.
        User user = server.getStore().userByName("13800000000");
        if (user.token == null) {
            // A fixed 32-character token is put on the store's user, and the same value goes to
            // ConfigPrefs below, so the app's stored token matches the server's record of it.
            user.token = "0123456789abcdef0123456789abcdef";
        }
        // These four ConfigPrefs writes are all the app needs to count as signed in, with no login
        // screen and no network round trip.
        ConfigPrefs.getInstance().setUname("13800000000");
        ConfigPrefs.getInstance().setToken(user.token);
        ConfigPrefs.getInstance().setUserInfoName(user.info.getString("name"));
        ConfigPrefs.getInstance().setUid(user.uid);
    }

    /**
     * Reaches the manager as a user does: the account tab, then its default-address row; each
     * AppHost.run(300) lets the tab switch and the list load finish before views are read.
     */
    private static AddressManagerActivity managerFromMine() {
        signIn();
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        // Without this pause the account fragment may not have its views, and the findViewById on
        // the next line would return null.
        AppHost.run(300);
        main.findViewById(R.id.mine_default_address).performClick();
        AddressManagerActivity manager = AppHost.follow(main, AddressManagerActivity.class);
        AppHost.run(300);
        return manager;
    }

    /**
     * Returns the stored row with that addid, or null once it has been deleted; the tests rely on
     * that null.
     */
    private static JSONObject address(String addid) {
        return server.getStore().find("addresses", "addid", addid);
    }

    private static void addAddress(String addid, String consignee) {
        JSONObject a = new JSONObject();
        a.put("addid", addid);
        a.put("uid", "1");
        a.put("consignee", consignee);
        a.put("mobile", "13900000000");
        a.put("province", 31);
        a.put("city", 3101);
        a.put("district", 310104);
        a.put("citys", "上海市上海市徐汇区");
        a.put("address", "漕溪北路1号");
        a.put("defaults", 0);
        server.getStore().table("addresses").add(a);
    }

    /**
     * Selects the first entry whose text equals the name, then runs 300 ms so the selection
     * listener can fill the next spinner; an absent name fails with AssertionError instead of
     * silently leaving the old choice.
     */
    private static void selectRegion(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                AppHost.run(300);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void managerListsSetsDefaultAndDeletesAfterConfirm() {
        addAddress("91", "李四");
        AddressManagerActivity manager = managerFromMine();
        ListView list = (ListView) manager.findViewById(R.id.listview_address);
        // The expected count comes from the store, because other tests may have added rows to it.
        int rows = server.getStore().table("addresses").size();
        assertEquals(rows, list.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(list).contains("上海市上海市徐汇区漕溪北路1号"));

        // addAddress appends to the table, so the just-added "91" is the last list row, at index
        // rows - 1.
        list.getChildAt(rows - 1).findViewById(R.id.tv_address_checked).performClick();
        AppHost.run(300);
        assertEquals(1, address("91").getIntValue("defaults"));
        // Making "91" the default clears the flag on "1"; the server keeps a single default among
        // these rows.
        assertEquals(0, address("1").getIntValue("defaults"));

        list.getChildAt(rows - 1).findViewById(R.id.tv_address_delete).performClick();
        // Delete only opens a confirmation dialog; the row is still in the store until btn_confirm
        // is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该地址?", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        AppHost.run(500);
        assertNull(address("91"));
        // With the default "91" gone, address "1" is the default again.
        assertEquals(1, address("1").getIntValue("defaults"));
        assertEquals(rows - 1, list.getAdapter().getCount());
    }

    @Test
    public void addFromManagerPicksRegionsFromTheDatabase() {
        signIn();
        // Launched directly, not from the account tab, so the manager comes up without the tab's
        // load.
        AddressManagerActivity manager = AppHost.launch(AddressManagerActivity.class, null);
        manager.findViewById(R.id.btn_add_address).performClick();
        AddressEditActivity edit = AppHost.follow(manager, AddressEditActivity.class);
        AppHost.run(300);
        ((EditText) edit.findViewById(R.id.et_address_people)).setText("王五");
        ((EditText) edit.findViewById(R.id.et_address_phone)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("文三路2号");

        edit.findViewById(R.id.tv_address_shengshi).performClick();
        // settle lets the popup window open before it is looked up through the application shadow.
        AppHost.settle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Spinner province = (Spinner) pop.getContentView().findViewById(R.id.spinner_address_province);
        Spinner city = (Spinner) pop.getContentView().findViewById(R.id.spinner_address_city);
        Spinner district = (Spinner) pop.getContentView().findViewById(R.id.spinner_address_address);
        assertEquals(5, province.getCount()); // 请选择 and four provinces
        // Each pick fills the next spinner, so the three selections must go province, then city,
        // then district.
        selectRegion(province, "浙江省");
        selectRegion(city, "杭州市");
        selectRegion(district, "西湖区");
        // OK writes the three names, joined with no separator, into the shengshi text view of the
        // form.
        pop.getContentView().findViewById(R.id.tv_address_modify_ok).performClick();
        AppHost.settle();
        assertEquals("浙江省杭州市西湖区", ((TextView) edit.findViewById(R.id.tv_address_shengshi)).getText().toString());

        edit.findViewById(R.id.btn_save_address).performClick();
        AppHost.run(500);
        assertTrue(edit.isFinishing());
        JSONObject saved = server.getStore().find("addresses", "consignee", "王五");
        // The row stores the district's numeric code from the region database (330106 here) and,
        // separately, the joined names in citys.
        assertEquals(330106, saved.getIntValue("district"));
        assertEquals("浙江省杭州市西湖区", saved.getString("citys"));
    }

    @Test
    public void managerPicksAnAddressForTheOrder() throws Exception {
        signIn();
        // as the order confirmation's address row does (its own launch is slow under the host)
        Activity confirm = AppHost.launch(AboutUsActivity.class, null);
        // actionSelect starts the manager in picking mode on behalf of the given activity, which
        // then receives the picked id as its result.
        AddressManagerActivity.actionSelect(confirm, 1);
        AddressManagerActivity picker = AppHost.follow(confirm, AddressManagerActivity.class);
        AppHost.run(500);
        ListView list = (ListView) picker.findViewById(R.id.listview_address);
        // A row click in picking mode returns that row's addid instead of opening the editor; row
        // 0 is the seed address "1".
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("1", shadowOf(picker).getResultIntent().getStringExtra(AddressManagerActivity.KEY_SELECT_ADDRESS_ID));

        // six are the most: adding is refused; back hands on the default address
        List<String> added = new ArrayList<>();
        // Fills the table up to six rows; with, say, 2 rows present, i runs 2 to 5 and adds "82",
        // "83", "84" and "85"; with six or more present it adds none.
        for (int i = server.getStore().table("addresses").size(); i < 6; i++) {
            addAddress("8" + i, "收件人" + i);
            added.add("8" + i);
        }
        try {
            AddressManagerActivity.actionSelect(confirm, 1);
            AddressManagerActivity full = AppHost.follow(confirm, AddressManagerActivity.class);
            full.findViewById(R.id.btn_add_address).performClick();
            assertEquals("最多只能6个地址哦，请先删除一个！！", ShadowToast.getTextOfLatestToast());
            // The refusal is only the toast: no edit screen is started.
            assertNull(shadowOf(full).getNextStartedActivity());
            Thread.sleep(1000); // taps within a second of the last (wall clock) are dropped
            full.findViewById(R.id.tv_header_left).performClick();
            assertTrue(full.isFinishing());
            assertEquals("1", shadowOf(full).getResultIntent().getStringExtra(AddressManagerActivity.KEY_SELECT_ADDRESS_ID));
        } finally {
            // Runs even when an assertion fails, and removes only the rows this test added, so the
            // other tests are not held at the six-address limit.
            for (String addid : added) {
                server.getStore().table("addresses").remove(address(addid));
            }
        }
    }

    @Test
    public void editFormTellsTheFirstEmptyOrMalformedFieldThenSavesTheEdit() {
        signIn();
        AddressEditActivity add = AppHost.launch(AddressEditActivity.class, null);
        AppHost.run(300);
        add.findViewById(R.id.btn_save_address).performClick();
        // With every field empty, the consignee is the first one reported.
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_address_people)).setText("王五");
        add.findViewById(R.id.btn_save_address).performClick();
        // The region is checked before the phone, although the phone is still empty here.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        // editing the seeded address: its regions are already chosen
        AddressManagerActivity manager = AppHost.launch(AddressManagerActivity.class, null);
        AppHost.run(500);
        ((ListView) manager.findViewById(R.id.listview_address)).getChildAt(0)
                .findViewById(R.id.tv_address_edit).performClick();
        AddressEditActivity edit = AppHost.follow(manager, AddressEditActivity.class);
        AppHost.run(300);
        assertEquals("北京市北京市朝阳区", ((TextView) edit.findViewById(R.id.tv_address_shengshi)).getText().toString());
        EditText phone = (EditText) edit.findViewById(R.id.et_address_phone);
        EditText street = (EditText) edit.findViewById(R.id.et_address_detail);
        // These are an empty number, ten digits, and eleven digits not starting with 1; the
        // assertion's message argument names the value that failed.
        for (String bad : new String[]{"", "1380000000", "23800000000"}) {
            phone.setText(bad);
            edit.findViewById(R.id.btn_save_address).performClick();
            assertEquals(bad, "请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        }
        phone.setText("13911112222");
        // A single space counts as empty, so the street check trims before testing.
        street.setText(" ");
        edit.findViewById(R.id.btn_save_address).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        // A refused save keeps the form open.
        assertTrue(!edit.isFinishing());
        street.setText("建国路99号");
        edit.findViewById(R.id.btn_save_address).performClick();
        AppHost.run(500);
        assertTrue(edit.isFinishing());
        // The save updates row "1" in place; citys is unchanged because the regions were not
        // touched.
        assertEquals("13911112222", address("1").getString("mobile"));
        assertEquals("北京市北京市朝阳区", address("1").getString("citys"));
    }

    @Test
    public void regionDatabaseAnswersEachLevel() {
        // The region database is read locally and needs neither the server nor a sign-in.
        RegionDatabase db = RegionDatabase.getInstance();
        // The returned arrays are keyed by region code, so get(44) looks up code 44, not the 45th
        // entry.
        SparseArray<String> provinces = db.getProvinces();
        assertEquals(4, provinces.size());
        assertEquals("广东省", provinces.get(44));
        SparseArray<String> cities = db.getChildRegions(44);
        assertEquals(2, cities.size());
        assertEquals("深圳市", cities.get(4403));
        SparseArray<String> districts = db.getChildRegionsByParent(4403);
        assertEquals("南山区", districts.get(440305));
        // An unknown parent gives an empty array rather than null, so callers can loop over the
        // result without a check.
        assertEquals(0, db.getChildRegions(0).size());

        SparseArray<String> names = new SparseArray<>();
        SparseArray<SparseArray<List<Integer>>> tree = new SparseArray<>();
        // loadRegionTree fills the two arrays the caller supplies: names maps every code at all
        // levels to its name (28 in all here), and tree maps province, then city, to that city's
        // district codes.
        db.loadRegionTree(names, tree);
        assertEquals(28, names.size());
        assertEquals(3, tree.get(33).get(3301).size());
    }
}
