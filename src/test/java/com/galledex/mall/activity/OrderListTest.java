/*
 * Drives the order screens under Robolectric against the mall server started once per class. Each
 * test seeds the server's orders table directly through order(), then opens OrderListActivity from
 * the mine tab or OrderDetailActivity by order number. It taps through the UI and checks both the
 * views and the server-side state. The orders table is emptied before every test. Signing in,
 * starting activities, following the next started activity and pumping the looper come from
 * OrderConfirmTest. The comment test also installs a fake media provider so the photo picker finds
 * one real file.
 */
package com.galledex.mall.activity;

import static com.galledex.mall.activity.OrderConfirmTest.next;
import static com.galledex.mall.activity.OrderConfirmTest.pump;
import static com.galledex.mall.activity.OrderConfirmTest.pumpUntil;
import static com.galledex.mall.activity.OrderConfirmTest.signIn;
import static com.galledex.mall.activity.OrderConfirmTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.stubserver.MallServer;
import com.galledex.mall.stubserver.OrderOps;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/** My orders after buying: the list by state, the detail with its actions and trace, comments. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Read by every static helper here, so order(), state() and the tests only work once server()
     * has run.
     */
    private static MallServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    @Before
    public void noOrders() {
        // Only the orders table is emptied; rows that other tables gain during a test, such as
        // product comments, stay for the rest of the class.
        server.getStore().table("orders").clear();
    }

    /** An order of the test account in the given state, in the shape the server's submit makes. */
    private static JSONObject order(String osn, int state, int payid) {
        // One goods line, quantity 1 at 89.00; with the shipping of 8 below it gives the 97.00
        // total that the list and detail assertions expect.
        JSONObject g = new JSONObject();
        g.put("gid", "1008");
        g.put("name", "保湿补水面膜10片装");
        g.put("thumb", "");
        g.put("color", "");
        g.put("size", "");
        g.put("attr", "");
        g.put("bprice", "89.00");
        g.put("number", 1);
        g.put("daily_id", "");
        g.put("gift", false);
        JSONArray goods = new JSONArray();
        goods.add(g);
        JSONObject o = new JSONObject();
        // oid comes from the store's counter so each seeded order gets its own id; osn is the key
        // the tests look orders up by.
        o.put("oid", server.getStore().nextId("orders"));
        o.put("osn", osn);
        o.put("uid", "1");
        o.put("state", state);
        o.put("payid", payid);
        // payid 2 gets the cash-on-delivery name and any other id the online payment name; the V1
        // order pairs 2 with state 11.
        o.put("payname", payid == 2 ? "货到付款" : "支付宝");
        o.put("expid", 1);
        o.put("expname", "圆通速递");
        o.put("useexpname", "yuantong");
        o.put("expsn", "");
        o.put("expsum", 8);
        o.put("gsum", "89.00");
        o.put("youhui", 0.0);
        o.put("sum", "97.00");
        o.put("count", 1);
        // The offset grows with the rows already present: with 0, 1 and 2 rows the times are now,
        // now minus 1 s and now minus 2 s. The first seeded order therefore has the newest time.
        o.put("atime", System.currentTimeMillis() - 1000L * server.getStore().table("orders").size()); // first made, first listed
        o.put("consignee", "张三");
        o.put("mobile", "13800000000");
        o.put("address", "北京市北京市朝阳区建国路88号");
        o.put("message", "");
        o.put("deviceid", "");
        o.put("goods", goods);
        o.put("coupon", "");
        o.put("exchange", "");
        // The row goes into the live table and is also returned, so a caller could read fields
        // such as oid.
        server.getStore().table("orders").add(o);
        return o;
    }

    private static int state(String osn) {
        // Reads the state back from the server store, not from the UI; a deleted order has no row,
        // so the delete check uses find directly instead.
        return server.getStore().find("orders", "osn", osn).getIntValue("state");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The order list the "mine" tab opens from the entry with this id. */
    private static OrderListActivity fromMine(int entry) {
        // Signs in before the main screen starts. It switches to the mine tab and pumps 300 ms so
        // the entry views exist before the click.
        signIn();
        NavigateActivity main = start(NavigateActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        pump(300);
        main.findViewById(entry).performClick();
        // next returns the list activity the entry started; which entry was tapped decides the
        // state it lists.
        return next(main, OrderListActivity.class);
    }

    private static OrderDetailActivity detail(String osn) {
        // Opens the detail from the order_sn extra alone, without going through the list.
        return start(OrderDetailActivity.class, new Intent().putExtra("order_sn", osn));
    }

    @Test
    public void mineListsOrdersByStatePageByPageAndTellsAnEmptyList() {
        // Eleven unpaid orders (state 1) and one in state 2: the unpaid list must show only the P
        // orders, and 11 is one more than a page.
        for (int i = 1; i <= 11; i++) {
            order("P" + i, 1, 3);
        }
        order("S1", 2, 3);
        OrderListActivity toPay = fromMine(R.id.stay_payment_liner);
        RecyclerView list = (RecyclerView) toPay.findViewById(R.id.rv_orderList);
        // The first page holds 10 of the 11, so the list pages by tens.
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> first = AppHost.visibleTexts(list.getChildAt(0));
        // P1 comes first because its atime is the newest; its total is 89.00 of goods plus 8 of
        // shipping.
        assertTrue(first.contains("P1") && first.contains("等待付款") && first.contains("￥97.00"));
        for (int i = 0; i < 12; i++) { // a swipe to the end of the first page
            list.scrollBy(0, 150);
            pump(30);
        }
        // Gives the load-more request time to answer. The second page adds only the one remaining
        // unpaid order, 10 + 1 = 11, and S1 stays out.
        pump(300);
        assertEquals(11, list.getAdapter().getItemCount());

        // State 4 is asked for directly through the intent; no seeded order has it, so the adapter
        // is empty and the empty text shows.
        OrderListActivity toComment = start(OrderListActivity.class, new Intent().putExtra("state", 4));
        assertEquals(0, ((RecyclerView) toComment.findViewById(R.id.rv_orderList)).getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(toComment.getWindow().getDecorView()).contains("暂无订单"));
    }

    @Test
    public void detailShowsTheOrderAndItsTraceAndConfirmsReceipt() {
        order("S1", 2, 3);
        // ship changes S1 in the store so it shows as shipped and has a tracking number, which the
        // trace text below is built from.
        OrderOps.ship(server.getStore(), "S1");
        OrderListActivity toReceive = fromMine(R.id.stay_before_liner);
        RecyclerView list = (RecyclerView) toReceive.findViewById(R.id.rv_orderList);
        list.getChildAt(0).performClick();
        OrderDetailActivity detail = next(toReceive, OrderDetailActivity.class);
        assertFalse(toReceive.isFinishing()); // the list stays to reload when the detail returns
        List<String> texts = AppHost.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("收货人:张三"));
        assertTrue(texts.contains("北京市北京市朝阳区建国路88号"));
        assertTrue(texts.contains("保湿补水面膜10片装"));
        assertEquals("已发货", text(detail, R.id.order_type));
        assertEquals("¥97.00", text(detail, R.id.count_money));
        assertEquals("圆通速递", text(detail, R.id.order_transport_name));
        // The tracking number is read back from the store because ship makes it; the newest trace
        // line embeds it.
        String expsn = server.getStore().find("orders", "osn", "S1").getString("expsn");
        assertEquals("快件已由圆通速递揽收，运单号 " + expsn, text(detail, R.id.transport_address_now));
        // Tapping the transport row expands the full trace list, which holds two entries here.
        detail.findViewById(R.id.ly_transport).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lv_transportList).getVisibility());
        assertEquals(2, ((android.widget.ListView) detail.findViewById(R.id.lv_transportList)).getAdapter().getCount());

        assertEquals("确认收货", text(detail, R.id.orderdetail_look_trance1));
        // On a shipped order the right-hand button confirms receipt. The server moves the order to
        // 4, the state the comment list shows, and the detail closes.
        detail.findViewById(R.id.orderdetail_look_trance1).performClick();
        pump(400);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, state("S1"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void actionsFollowTheOrderState() throws Exception {
        // Signs in once up front because these details are started directly rather than through
        // fromMine.
        signIn();
        // U1 and U2 are unpaid (1), C1 is cancelled (0), V1 is cash on delivery in state 11 and T1
        // is in state 2; each gets its own detail screen below.
        order("U1", 1, 3);
        order("U2", 1, 3);
        order("C1", 0, 3);
        order("V1", 11, 2);
        order("T1", 2, 3);

        // unpaid: paying again with Alipay does not complete; the order can be cancelled
        OrderDetailActivity unpaid = detail("U1");
        assertEquals("取消订单", text(unpaid, R.id.orderdetail_look_trance));
        assertEquals("去支付", text(unpaid, R.id.orderdetail_look_trance1));
        unpaid.findViewById(R.id.orderdetail_look_trance1).performClick();
        // Payment answers asynchronously, so the looper is pumped until the failure toast appears
        // rather than for a fixed time; the state stays 1.
        pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, state("U1"));
        // A second unpaid order keeps the cancel check apart from whatever the failed payment left
        // on U1.
        OrderDetailActivity cancel = detail("U2");
        cancel.findViewById(R.id.orderdetail_look_trance).performClick();
        pump(400);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // Cancelling sets state 0, the same state C1 was seeded in.
        assertEquals(0, state("U2"));

        // cancelled: only a delete, after a confirm
        OrderDetailActivity cancelled = detail("C1");
        assertEquals(View.GONE, cancelled.findViewById(R.id.bottom_layout).getVisibility());
        cancelled.findViewById(R.id.delete_order).performClick();
        // Delete asks first: the confirm dialog is the latest one shown, and only its confirm
        // button makes the server drop the row.
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该订单?", ((TextView) sure.findViewById(R.id.tv_title)).getText().toString());
        sure.findViewById(R.id.btn_confirm).performClick();
        pump(400);
        assertNull(server.getStore().find("orders", "osn", "C1"));

        // cash on delivery not yet confirmed: the SMS check
        OrderDetailActivity unverified = detail("V1");
        assertEquals("短信验证", text(unverified, R.id.orderdetail_look_trance1));
        unverified.findViewById(R.id.orderdetail_look_trance1).performClick();
        // The SMS button is checked only by the intent it starts; OrderVerifyActivity itself is
        // not run.
        assertEquals(OrderVerifyActivity.class.getName(),
                shadowOf(unverified).getNextStartedActivity().getComponent().getClassName());

        // waiting for shipment: nothing to do
        OrderDetailActivity toShip = detail("T1");
        assertEquals(View.GONE, toShip.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, toShip.findViewById(R.id.delete_order).getVisibility());
    }

    @Test
    public void commentOnAReceivedOrderWithAPicture() throws Exception {
        // R1 is in state 4, whose list entry offers a comment.
        order("R1", 4, 3);
        // Copies a real PNG from the server's resources into the cache dir, because the picker
        // reads a file path out of the media store.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo1.png");
        try (InputStream in = MallServer.class.getResourceAsStream("/stubserver/placeholder.png");
             FileOutputStream out = new FileOutputStream(picture)) {
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // Every query to the media store authority answers one row whose DATA column is the file
        // above. The photo grid therefore lists exactly one picture, whatever projection or
        // selection the activity passes.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // Only query has behaviour here; the other provider methods return null or 0.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // Granted so a check for reading external storage succeeds under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        OrderListActivity toComment = fromMine(R.id.stay_comment_liner);
        RecyclerView list = (RecyclerView) toComment.findViewById(R.id.rv_orderList);
        // On a received order the row's buy-again button reads as comment and opens
        // AddCommentActivity.
        assertEquals("去评价", ((TextView) list.getChildAt(0).findViewById(R.id.btn_buy_again)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_buy_again).performClick();
        AddCommentActivity comment = next(toComment, AddCommentActivity.class);
        View row = ((RecyclerView) comment.findViewById(R.id.rv_comment_list)).getChildAt(0);
        // Choosing the bad rating is what the saved row later holds as ping 3.
        row.findViewById(R.id.cb_choose_bad).performClick();
        pump(50);
        ((EditText) row.findViewById(R.id.ed_comment_text)).setText("颜色和图片不一样");
        row.findViewById(R.id.im_choice_picture).performClick();
        pump(50);
        // The picture button shows a chooser dialog; all shown dialogs are searched for the
        // phone_pic option, since ShadowDialog keeps earlier ones too.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.phone_pic) != null) {
                shown.findViewById(R.id.phone_pic).performClick();
            }
        }
        // The photo picker is started from the recorded intent so its result can be fed back to
        // the comment screen by hand.
        Intent pick = shadowOf(comment).getNextStartedActivity();
        SelectPhotosActivity photos = start(SelectPhotosActivity.class, pick);
        GridView grid = (GridView) photos.findViewById(R.id.select_photos_grid);
        // Selects the only grid item, the file the fake provider returns, then the header button
        // finishes the picker with a result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        photos.findViewById(R.id.tv_header_right).performClick();
        assertTrue(photos.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's code and
        // intent are delivered to the comment screen explicitly.
        shadowOf(comment).receiveResult(pick, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        pump(100);

        comment.findViewById(R.id.btn_commit).performClick();
        // The submit completes asynchronously; the thank-you toast marks the end. By then the
        // order is at 5 and one comment row with one picture exists.
        pumpUntil(() -> "感谢您的参与~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("感谢您的参与~", ShadowToast.getTextOfLatestToast());
        assertEquals(5, state("R1"));
        JSONObject saved = server.getStore().find("product_comments", "osn", "R1");
        assertEquals("颜色和图片不一样", saved.getString("content"));
        assertEquals(3, saved.getIntValue("ping"));
        assertEquals(1, saved.getJSONArray("picture").size());
        assertTrue(comment.isFinishing());
    }
}
