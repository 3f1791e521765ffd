/*
 * Exercises the cart both as the NavigateActivity tab and as CartActivity, against one stub server
 * whose "cart" table each test fills directly through line(). Before each test the preferences are
 * reset and the table is emptied, so every test starts signed out with no lines. Tests sign in,
 * add rows, open the cart, tap views inside list rows, and compare the on-screen texts and the
 * stored rows. rows() measures and lays out the list by hand so its row views exist to tap and
 * read.
 */
package com.galledex.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.activity.CartActivity;
import com.galledex.mall.activity.NavigateActivity;
import com.galledex.mall.activity.OrderConfirmActivity;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.stubserver.MallServer;
import com.common.view.dialog.SimpleDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart, as the tab (CartFragment) and as the screen a product opens (CartActivity): rows and totals, count
 * changes, selection, deleting, settling, the empty and the signed-out cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private static final String TOKEN = "0123456789abcdef0123456789abcdef";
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
    public void signedOutWithAnEmptyCart() {
        ConfigPrefs.getInstance().reset();
        server.getStore().table("cart").clear();
    }


    private static JSONObject line(String caid, String gid, String color, String size, int number) {
        JSONObject line = new JSONObject();
        line.put("caid", caid);
        line.put("uid", "1");
        line.put("gid", gid);
        line.put("color", color);
        line.put("size", size);
        line.put("number", number);
        line.put("stat", "0");
        line.put("daily_id", "");
        server.getStore().table("cart").add(line);
        return line;
    }

    /**
     * Each call launches a new main screen, so a test that changes the table calls this again to
     * see the change.
     */
    private static View cartTab() {
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_cart)).performClick();
        AppHost.settle();
        AppHost.settle();
        return main.findViewById(R.id.layout_home_content);
    }

    /**
     * Idles the main looper so work posted by the click runs; server answers also need
     * AppHost.settle(), as clickInRow adds.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the index-th row, then lets the answers and the reload in. */
    private static void clickInRow(View root, int index, int id) {
        click(rows(root).getChildAt(index).findViewById(id));
        AppHost.settle();
    }

    /**
     * Calls rows() first so the list is laid out and its rows' texts are included.
     */
    private static String texts(View root) {
        rows(root);
        return AppHost.visibleTexts(root).toString();
    }

    private static JSONObject stored(String caid) {
        return server.getStore().find("cart", "caid", caid);
    }

    /**
     * Measures exactly 1080x4000 and lays out, so enough rows are bound for getChildAt(index) to
     * find them. A row below that height would not have a child view.
     */
    private static RecyclerView rows(View root) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rv_product_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void theTabListsTheLinesGiftAndDiscountRowsWithTheTotalsAndSettlesTheSelection() {
        AppHost.signIn(TOKEN);
        line("1", "1001", "红色", "S", 2);
        line("2", "1004", "黑色", "M", 1);
        line("3", "1019", "", "", 1);
        View root = cartTab();
        String texts = texts(root);
        // 1019 is off the shelf: the first list leaves it unselected; 2 x 129 + 59 = 317, less 20
        assertEquals("1", stored("3").getString("stat"));
        assertTrue(texts, texts.contains("合计:¥297.00"));
        assertTrue(texts, texts.contains("已减¥20.00"));
        assertTrue(texts, texts.contains("结算(3)"));
        assertTrue(texts, texts.contains("满299送珍珠耳钉"));
        assertTrue(texts, texts.contains("全场满199减20"));
        // Five adapter items: the three lines plus the gift row and the discount row.
        assertEquals(5, rows(root).getAdapter().getItemCount());

        click(root.findViewById(R.id.btn_commit));
        // The tab's context is the NavigateActivity, which is the screen that starts the order
        // confirmation.
        OrderConfirmActivity confirm = AppHost.follow((Activity) root.getContext(), OrderConfirmActivity.class);
        AppHost.settle();
        String order = AppHost.visibleTexts(confirm.getWindow().getDecorView()).toString();
        assertTrue(order, order.contains("法式碎花雪纺连衣裙") && order.contains("纯棉圆领宽松T恤"));
        // The unselected off-shelf product must not reach the order.
        assertTrue(order, !order.contains("简约钛钢项链"));
    }

    @Test
    public void countChangesKeepToTheOneOnlyAnd99RulesAndReducingFromOneAsksToDelete() {
        AppHost.signIn(TOKEN);
        line("1", "1008", "", "", 98);
        line("2", "1012", "", "", 1).put("stat", "1");
        View root = cartTab();

        // Row 1 is product 1012, which is limited to one piece: adding is refused with the limit
        // toast, and the stored number stays 1.
        clickInRow(root, 1, R.id.ib_cart_add);
        assertEquals("谢谢支持,限购商品只能购买一件哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored("2").getIntValue("number"));

        // Reducing from one piece asks, in a dialog, whether to delete the line; confirming
        // removes the row from the store.
        clickInRow(root, 1, R.id.ib_cart_reduce);
        SimpleDialog dialog = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除此商品？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        AppHost.settle();
        assertEquals(null, stored("2"));

        // 98 becomes 99, and the settle count follows the pieces. The next add is refused at 99
        // and the number is unchanged, while reducing still works from 99.
        clickInRow(root, 0, R.id.ib_cart_add);
        assertEquals(99, stored("1").getIntValue("number"));
        assertTrue(texts(root).contains("结算(99)"));
        clickInRow(root, 0, R.id.ib_cart_add);
        assertEquals("最多只能添加99件", ShadowToast.getTextOfLatestToast());
        assertEquals(99, stored("1").getIntValue("number"));
        clickInRow(root, 0, R.id.ib_cart_reduce);
        assertEquals(98, stored("1").getIntValue("number"));

        // 1003 allows two pieces a user: a third is told as the limit
        server.getStore().table("cart").clear();
        line("3", "1003", "粉色", "M", 2);
        // The cart is reopened because the table was replaced after the first screen loaded.
        clickInRow(cartTab(), 0, R.id.ib_cart_add);
        assertEquals("谢谢支持,限购商品只能购买一件哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored("3").getIntValue("number"));
    }

    @Test
    public void selectingLinesAndAllChangesTheTotalsAndTheSettleCountOffShelfLinesStayOut() {
        AppHost.signIn(TOKEN);
        line("1", "1001", "红色", "S", 2);
        line("2", "1004", "黑色", "M", 1);
        line("3", "1019", "", "", 1);
        View root = cartTab();
        CheckBox all = (CheckBox) root.findViewById(R.id.cb_select_all);
        assertFalse(all.isChecked());

        clickInRow(root, 0, R.id.cb_choose);
        assertEquals("1", stored("1").getString("stat"));
        String texts = texts(root);
        assertTrue(texts, texts.contains("合计:¥59.00") && texts.contains("结算(1)") && !texts.contains("已减"));

        // With not every line ticked, tapping the all box selects the lines again and the total is
        // back to 297.00.
        click(all);
        AppHost.settle();
        assertEquals("0", stored("1").getString("stat"));
        assertTrue(texts(root).contains("合计:¥297.00"));

        // Ticking the off-shelf line is refused with the out-of-stock toast, and it stays
        // unselected.
        clickInRow(root, 2, R.id.cb_choose);
        assertEquals("所购买的商品暂时无货~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", stored("3").getString("stat"));

        // a tap on a ticked box unselects every line on sale
        all.setChecked(true);
        click(all);
        AppHost.settle();
        assertEquals("1", stored("1").getString("stat"));
        assertEquals("1", stored("2").getString("stat"));
        assertTrue(texts(root).contains("结算(0)"));
        // With nothing selected, settling shows a toast instead of starting the order screen.
        click(root.findViewById(R.id.btn_commit));
        assertEquals("您还没有选择商品哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeDeletesTheTickedLines() {
        AppHost.signIn(TOKEN);
        line("1", "1001", "红色", "S", 1);
        line("2", "1004", "黑色", "M", 1);
        View root = cartTab();
        // The edit toggle is the right-hand text of the cart's own title bar.
        TextView edit = (TextView) root.findViewById(R.id.cart_fragment_title).findViewById(R.id.tv_header_right);
        assertEquals("编辑", edit.getText().toString());
        click(edit);
        Button commit = (Button) root.findViewById(R.id.btn_commit);
        assertEquals("完成", edit.getText().toString());
        // The delete count starts at 0 even though both lines are stored selected, so ticks in
        // edit mode are kept apart from stat.
        assertEquals("删除(0)", commit.getText().toString());
        click(commit);
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

        // Ticks row 1 (caid "2") in edit mode; deleting it leaves one row in the store.
        click(rows(root).getChildAt(1).findViewById(R.id.cb_choose));
        assertEquals("删除(1)", commit.getText().toString());
        click(commit);
        AppHost.settle();
        assertEquals(null, stored("2"));
        assertEquals(1, server.getStore().table("cart").size());
        // After the delete, the button shows the settle label again with the one remaining line.
        assertEquals("结算(1)", commit.getText().toString());
    }

    @Test
    public void signedOutOrEmptyTheTabShowsTheEmptyCartWithRecommendationsAndGoesShopping() {
        // No sign-in: the signed-out tab shows the empty cart and its recommendations, and the
        // go-shopping button switches the main screen to the home tab.
        View root = cartTab();
        String texts = AppHost.visibleTexts(root).toString();
        assertTrue(texts, texts.contains("购物车(0)") && texts.contains("购物车还是空的") && texts.contains("为你推荐"));
        assertTrue(((RecyclerView) root.findViewById(R.id.rv_recommend_list)).getAdapter().getItemCount() > 0);
        click(root.findViewById(R.id.btn_cart_goBuy));
        NavigateActivity main = (NavigateActivity) root.getContext();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());

        // Signed in with an empty table, the same empty view is shown.
        AppHost.signIn(TOKEN);
        texts = AppHost.visibleTexts(cartTab()).toString();
        assertTrue(texts, texts.contains("购物车(0)") && texts.contains("购物车还是空的"));
    }

    @Test
    public void theCartScreenFromAProductListsDeletesSettlesAndLinksBackToShopping() {
        AppHost.signIn(TOKEN);
        line("1", "1008", "", "", 1);
        line("2", "1018", "", "", 1);
        // started as the product's cart button starts it (ProductDetailTest follows that button)
        CartActivity cart = AppHost.launch(CartActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        AppHost.settle();
        View root = cart.getWindow().getDecorView();
        // 89 + 119 = 208: the 199 reduction is reached, the 299 gift is not
        String texts = texts(root);
        assertTrue(texts, texts.contains("保湿补水面膜10片装") && texts.contains("合计:¥188.00") && texts.contains("结算(2)"));

        // The row's delete button removes the line without any dialog. That leaves 89, which is
        // below 199, so no reduction applies.
        clickInRow(root, 1, R.id.ib_cart_delete);
        assertEquals(null, stored("2"));
        texts = texts(root);
        assertTrue(texts, texts.contains("合计:¥89.00") && texts.contains("结算(1)"));

        // Settling the one remaining line starts the order confirmation from the cart screen.
        click(root.findViewById(R.id.btn_commit));
        AppHost.follow(cart, OrderConfirmActivity.class);

        // the unreached reduction's link goes back to shopping
        RecyclerView list = rows(root);
        // Taps the first visible link of an unreached reduction. If none is visible, nothing is
        // tapped and the isFinishing assert fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View go = list.getChildAt(i).findViewById(R.id.tv_discount_go);
            if (go != null && go.getVisibility() == View.VISIBLE) {
                click(go);
                break;
            }
        }
        assertTrue(cart.isFinishing());
    }
}
