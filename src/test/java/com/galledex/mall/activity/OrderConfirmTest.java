/*
 * Walks the order path under Robolectric against a stub mall server: sign in, put goods in the
 * cart or buy at once, pick or add an address, choose express and pay type, apply coupons, submit,
 * then pay or confirm by SMS. The tests start each screen from the intent the previous one started
 * (next), and they feed back activity results by hand. Between clicks they pump the main looper on
 * wall-clock time so the server's answers arrive. Assertions read both the screens' texts and
 * toasts and the server's tables: the last order, the cart, coupons and the SMS log. Cart and
 * coupon rows are cleared before each test; other tables carry over.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.stubserver.MallServer;
import com.galledex.mall.utils.CaptchaManager;
import com.galledex.mall.view.VerifyDialog;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Confirming an order and paying it: address, express, pay type, coupons, amounts, submit, pay. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    /**
     * Shared by every test in the class; orders and addresses persist across tests, so tests read
     * the newest order through lastOrder or compare order counts.
     */
    private static MallServer server;

    @BeforeClass
    public static void server() throws Exception {
        // A Robolectric switch for real spinner selection, relied on by the setSelection calls in
        // selectRegion; it is set before any activity is built and cleared in stop so other test
        // classes don't inherit it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        AppHost.stopServer();
    }

    @Before
    public void emptyCart() {
        server.getStore().table("cart").clear();
        server.getStore().table("coupons").clear();
    }

    /** Turns the main looper for about this long while the server's answers come back. */
    static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A do-while loop, so even pump(0) turns the looper once.
        do {
            // Advances 10 ms of looper time and then sleeps 5 ms of real time, so answers produced
            // off the main thread can be posted before the next turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Turns the main looper until the condition holds, at most 5 s. */
    static void pumpUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before each 20 ms pump, and the loop gives up silently after 5
        // s of real time; callers assert the outcome themselves.
        while (!done.call() && System.currentTimeMillis() < end) {
            pump(20);
        }
    }

    /** Brings up an activity as Android would and lets its first answers in. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, the
        // way a real launch would.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        pump(300);
        return activity;
    }

    /** Brings up the activity the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If nothing was started, intent is null and this line throws a NullPointerException
        // rather than failing the assertion.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Signs in through the login screen as the test account. */
    static void signIn() {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_normal_user_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_normal_password)).setText("123456");
        login.findViewById(R.id.login_normal_login_btn).performClick();
        try {
            pumpUntil(login::isFinishing);
        } catch (Exception e) {
            // pumpUntil declares Exception because the condition is a Callable, so anything it
            // throws is rethrown as a test failure.
            throw new AssertionError(e);
        }
        // The message carries the latest toast, so a failed sign-in shows the app's reason.
        assertTrue("sign-in: " + ShadowToast.getTextOfLatestToast(), login.isFinishing());
    }

    private static void addToCart(String gid, int number) {
        JSONObject line = new JSONObject();
        // nextId gives each line its own caid, so repeated calls add separate lines instead of
        // clashing.
        line.put("caid", server.getStore().nextId("cart"));
        line.put("uid", "1");
        line.put("gid", gid);
        line.put("color", "");
        line.put("size", "");
        line.put("number", number);
        line.put("stat", "0");
        line.put("daily_id", "");
        line.put("goddessuid", "");
        line.put("artid", "");
        line.put("atime", System.currentTimeMillis() / 1000);
        server.getStore().table("cart").add(line);
    }

    private static JSONObject lastOrder() {
        JSONArray orders = server.getStore().table("orders");
        // Rows are appended, so the last one is the newest order; null when the table is empty.
        return orders.isEmpty() ? null : orders.getJSONObject(orders.size() - 1);
    }

    /** The confirm screen for the cart as it stands, with the pay type at this row chosen. */
    private static OrderConfirmActivity confirm(int payRow) {
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, new Intent());
        ListView payTypes = (ListView) confirm.findViewById(R.id.lv_payType);
        // getChildAt indexes laid-out children, so the row has to be on screen. The tests use row
        // 0 (the first pay type), 1 (refused), 2 (the plug-in) and 3 (cash on delivery).
        payTypes.performItemClick(payTypes.getChildAt(payRow), payRow, 0);
        pump(300);
        return confirm;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void productToCartToConfirmWithANewAddressAndAlipayLeavesTheOrderUnpaid() throws Exception {
        signIn();
        // Cleared after signing in, so the confirm screen finds no address and shows its
        // no-address view.
        server.getStore().table("addresses").clear(); // a new user: no address yet
        ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent().putExtra("gid", "1008"));
        detail.findViewById(R.id.btn_putCart).performClick();
        // The options dialog that the cart button opens is the latest one, and its add button
        // confirms the item.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_addCar).performClick();
        pump(300);
        detail.findViewById(R.id.view_cart).performClick();
        CartActivity cart = next(detail, CartActivity.class);
        cart.findViewById(R.id.btn_commit).performClick();
        // Built through a controller instead of start(), because the test later pauses and resumes
        // this screen to make it show the picked address.
        ActivityController<OrderConfirmActivity> confirmController =
                Robolectric.buildActivity(OrderConfirmActivity.class,
                        shadowOf(cart).getNextStartedActivity()).setup();
        OrderConfirmActivity confirm = confirmController.get();
        pump(300);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.no_adress).getVisibility());
        assertEquals("￥97.00", text(confirm, R.id.tv_confirmPrice)); // 89 and 8 freight

        // no address yet: add one through the manager and pick it
        confirm.findViewById(R.id.no_adress).performClick();
        // Kept because receiveResult needs the same intent as its request when the manager's
        // answer is handed back.
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        ActivityController<AddressManagerActivity> managerController =
                Robolectric.buildActivity(AddressManagerActivity.class, pick).setup();
        pump(300);
        AddressManagerActivity manager = managerController.get();
        pump(300);
        manager.findViewById(R.id.btn_add_address).performClick();
        AddressEditActivity edit = next(manager, AddressEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_address_people)).setText("王五");
        ((EditText) edit.findViewById(R.id.et_address_phone)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("文三路2号");
        edit.findViewById(R.id.tv_address_shengshi).performClick();
        pump(100);
        // Tapping the region field opens a popup whose three spinners are filled in province,
        // city, district order.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        selectRegion(pop, R.id.spinner_address_province, "浙江省");
        selectRegion(pop, R.id.spinner_address_city, "杭州市");
        selectRegion(pop, R.id.spinner_address_address, "西湖区");
        pop.getContentView().findViewById(R.id.tv_address_modify_ok).performClick();
        edit.findViewById(R.id.btn_save_address).performClick();
        pump(300);
        assertTrue(edit.isFinishing());
        // Pause and resume make the manager reload its list, which now holds the new address at
        // row 0.
        managerController.pause().resume();
        pump(300);
        ListView addresses = (ListView) manager.findViewById(R.id.listview_address);
        addresses.performItemClick(addresses.getChildAt(0), 0, 0);
        assertTrue(manager.isFinishing());
        // The manager's result code and intent are passed to the confirm screen by hand.
        shadowOf(confirm).receiveResult(pick, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        confirmController.pause().resume();
        pump(300);
        assertEquals("收货人:王五  13700000000", text(confirm, R.id.tv_nameAndPhone));
        assertEquals(View.GONE, confirm.findViewById(R.id.no_adress).getVisibility());

        // submit with Alipay (the first pay type): the SDK does not complete, the order stays unpaid
        confirm.findViewById(R.id.btn_commit).performClick();
        pump(300);
        OrderPayActivity pay = next(confirm, OrderPayActivity.class);
        // Waits up to 5 s for the pay screen's failure toast before the order is read.
        pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.visibleTexts(pay.getWindow().getDecorView()).contains("应付金额:¥97.0"));
        JSONObject order = lastOrder();
        // State 1 goes with the unpaid label that the order detail screen shows at the end of this
        // test.
        assertEquals(1, order.getIntValue("state"));
        assertEquals("王五", order.getString("consignee"));
        assertEquals("97.00", order.getString("sum"));
        // Submitting the order emptied the user's cart on the server.
        assertTrue(server.getStore().table("cart").isEmpty());

        pay.findViewById(R.id.tv_order_online_look).performClick();
        OrderDetailActivity shown = next(pay, OrderDetailActivity.class);
        assertEquals("等待付款", text(shown, R.id.order_type));
    }

    @Test
    public void weChatIsRefusedPayEcoStaysUnpaidCashOnDeliveryIsConfirmedBySmsWithAPictureCode() throws Exception {
        signIn();
        // buy now, then WeChat: not installed here, so it is refused
        ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent().putExtra("gid", "1008"));
        // Buy now goes straight to the confirm screen without the cart screen.
        detail.findViewById(R.id.btn_buy_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_addCar).performClick();
        pump(300);
        OrderConfirmActivity confirm = next(detail, OrderConfirmActivity.class);
        ListView payTypes = (ListView) confirm.findViewById(R.id.lv_payType);
        // Picking row 1 alone brings the refusal toast, with no submit.
        payTypes.performItemClick(payTypes.getChildAt(1), 1, 0);
        assertEquals("您没有安装微信，或者微信不可用", ShadowToast.getTextOfLatestToast());

        // PayEco: its plug-in answers unpaid
        confirm = confirm(2);
        confirm.findViewById(R.id.btn_commit).performClick();
        pump(300);
        OrderPayActivity pay = next(confirm, OrderPayActivity.class);
        next(pay, PayecoPluginLoadingActivity.class);
        pump(300);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(5, lastOrder().getIntValue("payid"));
        assertEquals(1, lastOrder().getIntValue("state"));

        // A fresh line is added so the cash-on-delivery confirm screen has goods to order.
        addToCart("1008", 1);
        confirm = confirm(3);
        confirm.findViewById(R.id.btn_commit).performClick();
        pump(300);
        OrderVerifyActivity verify = next(confirm, OrderVerifyActivity.class);
        assertEquals(11, lastOrder().getIntValue("state"));
        // cash on delivery: two codes went to this mobile today, so a picture code is asked first
        String mobile = verify.getIntent().getStringExtra("mobile");
        // Two send records stamped one hour back (in seconds) for the order's mobile make the
        // server count two codes today, which triggers the picture code.
        for (int n = 0; n < 2; n++) {
            JSONObject sent = new JSONObject();
            sent.put("mobile", mobile);
            sent.put("time", System.currentTimeMillis() / 1000 - 3600);
            server.getStore().table("sms_log").add(sent);
        }
        verify.findViewById(R.id.tv_request_authcode).performClick();
        // Waits until the picture-code dialog is the latest, then pumps 200 ms more for it to
        // show.
        pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof VerifyDialog);
        pump(200);
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha instanceof VerifyDialog && captcha.isShowing());
        ((EditText) captcha.findViewById(R.id.editText_moblie))
                .setText(CaptchaManager.getInstance().getCode());
        captcha.findViewById(R.id.button_confirm).performClick();
        pump(300);
        // The stub server's SMS record gives the code that was actually sent.
        String code = server.getSms().lastCode(mobile);
        assertTrue(code != null);

        ((EditText) verify.findViewById(R.id.et_auth_code)).setText("000000".equals(code) ? "111111" : "000000");
        verify.findViewById(R.id.tv_submit).performClick();
        pump(300);
        assertEquals("验证码错误~", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.et_auth_code)).setText(code);
        verify.findViewById(R.id.tv_submit).performClick();
        pump(300);
        OrderCommitActivity done = next(verify, OrderCommitActivity.class);
        assertEquals(2, lastOrder().getIntValue("state"));
        assertTrue(AppHost.visibleTexts(done.getWindow().getDecorView()).contains("请勿向任何人透露短信验证码。"));
        done.findViewById(R.id.exit_page).performClick();
        // The exit tap's broadcast is expected to be the last one sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("orderCommit", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void amountRulesMinimumFreeShippingGiftAndCoupons() {
        signIn();
        // under the minimum: told, no order
        addToCart("1012", 1);
        OrderConfirmActivity confirm = confirm(0);
        // Orders from earlier tests remain, so the count before the tap is compared with the count
        // after.
        int orders = server.getStore().table("orders").size();
        confirm.findViewById(R.id.btn_commit).performClick();
        pump(300);
        assertEquals("商品金额最低需满10元", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.getStore().table("orders").size());
        server.getStore().table("cart").clear();

        // 4 x 89 = 356: full reduction 20 (from 199), free shipping (from 99), the gift (from 299)
        addToCart("1008", 4);
        JSONObject coupon = new JSONObject(); // the user's 满199减30 coupon
        coupon.put("coid", "c1");
        coupon.put("uid", "1");
        coupon.put("tid", "2");
        coupon.put("type", 1);
        coupon.put("name", "满199减30优惠券");
        coupon.put("cosn", "YH00000001");
        coupon.put("money", 30);
        coupon.put("minmoney", 199);
        coupon.put("userange", 0);
        // Valid from 60 s ago to an hour ahead, in seconds, so the coupon is usable now.
        coupon.put("stime", System.currentTimeMillis() / 1000 - 60);
        coupon.put("etime", System.currentTimeMillis() / 1000 + 3600);
        coupon.put("stat", 0);
        server.getStore().table("coupons").add(coupon);
        confirm = confirm(0);
        // 356 minus the full reduction of 20 gives 336.
        assertEquals("￥336.00", text(confirm, R.id.tv_confirmPrice));
        assertEquals("-￥20.00", text(confirm, R.id.tv_benefit));
        assertEquals("￥0", text(confirm, R.id.tv_cost));
        assertTrue(AppHost.visibleTexts(confirm.findViewById(R.id.lv_gifttList)).contains("925银珍珠耳钉"));
        assertEquals("有1张可用", text(confirm, R.id.tv_coupon));

        // a code for other products changes nothing; the offered coupon takes 30
        confirm.findViewById(R.id.view_coupon).performClick();
        // This dialog is kept and reused after the second view_coupon tap, so the test relies on
        // the same dialog coming up again.
        Dialog coupons = ShadowDialog.getLatestDialog();
        EditText code = (EditText) coupons.findViewById(R.id.et_coupon);
        pump(100);
        assertEquals("YH00000001", code.getText().toString()); // the spinner's choice fills the code
        code.setText("DRESS20");
        // DRESS20 is a code for other products, so the price must stay 336.
        coupons.findViewById(R.id.btn_confirm).performClick();
        pump(300);
        assertEquals("￥336.00", text(confirm, R.id.tv_confirmPrice));
        confirm.findViewById(R.id.view_coupon).performClick();
        code.setText("YH00000001");
        coupons.findViewById(R.id.btn_confirm).performClick();
        pump(300);
        // 336 minus the coupon's 30 gives 306.
        assertEquals("￥306.00", text(confirm, R.id.tv_confirmPrice));
        assertEquals("已使用优惠券,抵扣¥30.00", text(confirm, R.id.tv_coupon));

        // EMS has no free shipping: 20 more
        ListView express = (ListView) confirm.findViewById(R.id.lv_expressType);
        // Row 2 is EMS; 306 plus 20 freight gives 326.
        express.performItemClick(express.getChildAt(2), 2, 0);
        pump(300);
        assertEquals("￥326.00", text(confirm, R.id.tv_confirmPrice));
        assertEquals("￥20", text(confirm, R.id.tv_cost));

        confirm.findViewById(R.id.btn_commit).performClick();
        pump(300);
        JSONObject order = lastOrder();
        assertEquals("326.00", order.getString("sum"));
        assertEquals("EMS", order.getString("expname"));
        // The 20 full reduction plus the 30 coupon.
        assertEquals(50.0, order.getDoubleValue("youhui"), 0.001);
        assertEquals(2, order.getJSONArray("goods").size()); // the masks and the gift
        // Read from the same object added to the coupons table; the coupon is expected to be
        // marked used after the submit.
        assertEquals(1, coupon.getIntValue("stat"));
    }

    private static String firstOption(String gid, String key) {
        return server.getStore().find("products", "gid", gid).getJSONArray("opt").getJSONObject(0).getString(key);
    }

    private static void selectRegion(PopupWindow pop, int spinnerId, String name) {
        // Searches the spinner's items for an equal entry and selects it; each pump lets the
        // choice take effect before the next spinner is searched. A name that isn't offered fails
        // the test.
        Spinner spinner = (Spinner) pop.getContentView().findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                pump(300);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

}
