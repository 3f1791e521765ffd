/*
 * Exercises the product detail screen under Robolectric against the mall server started once per
 * class, reaching it from search or by gid through open(). Before each test the app prefs are
 * reset and the server's cart table is emptied, so a test starts signed out and signs in with the
 * fixed token when it needs to. The add-to-cart dialog is driven through dialogView, which always
 * looks in the latest dialog shown. Toasts, the badge and the server's cart rows are then
 * compared. RecyclerViews are measured and laid out by hand so their rows exist before a click.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.stubserver.MallServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Product detail: search to detail, its tabs, add to cart (the CART_ADD rules) and buy now. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * A fixed 32-character token passed to AppHost.signIn by every signed-in test.
     */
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
        // Resetting the prefs clears the sign-in, which the signed-out test relies on, and drops
        // the cart count one test sets before the next runs.
        ConfigPrefs.getInstance().reset();
        server.getStore().table("cart").clear();
    }


    private static ProductDetailActivity open(String gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("gid", gid);
        // settle runs pending work so the detail request has answered before the caller reads any
        // view.
        ProductDetailActivity detail = AppHost.launch(ProductDetailActivity.class, intent);
        AppHost.settle();
        return detail;
    }

    private static List<JSONObject> cartLines() {
        List<JSONObject> lines = new ArrayList<JSONObject>();
        // Copies the rows into a new list at the moment of the call; later adds do not appear in
        // it.
        for (Object o : server.getStore().table("cart")) {
            lines.add((JSONObject) o);
        }
        return lines;
    }

    private static View dialogView(int id) {
        // Looks in whichever dialog was shown last, so every call made while the add dialog is the
        // latest reaches it.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String checkedText(RadioGroup group) {
        // Returns the label of the first checked button, or an empty string when none is checked.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.isChecked()) {
                return button.getText().toString();
            }
        }
        return "";
    }

    /** In the open add dialog: taps + (count - 1) times and confirms. */
    private static void confirm(int count) {
        // The loop starts at 1, so a count of 1 taps nothing and a count of 2 taps plus once,
        // counting from the dialog's current value.
        for (int i = 1; i < count; i++) {
            dialogView(R.id.ib_add).performClick();
        }
        // settle lets the add request and its toast finish before the caller checks them.
        dialogView(R.id.btn_addCar).performClick();
        AppHost.settle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A fixed 1080 by 1920 measure and layout makes the list create its row views, so
        // getChildAt finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void searchLeadsToTheDetailWithItsOffersCommentsAdRelatedProductsFavouriteAndShare() {
        AppHost.signIn(TOKEN);
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        search.putExtra("keyword", "法式碎花");
        SearchResultActivity results = AppHost.launch(SearchResultActivity.class, search);
        AppHost.settle();
        // The first result for the keyword is product 1001, whose favourite row is checked below.
        laidOut((RecyclerView) results.findViewById(R.id.rv_searchResult)).getChildAt(0).performClick();
        ProductDetailActivity detail = AppHost.follow(results, ProductDetailActivity.class);
        AppHost.settle();

        List<String> texts = AppHost.visibleTexts(detail.getWindow().getDecorView());
        // Each text must match one view's text exactly, because contains is run against the list
        // of texts, not one joined string.
        for (String shown : new String[]{"法式碎花雪纺连衣裙", "¥129.00", "¥259.00", "已售356件", "领券立减10元", "9折",
            "满199减30", "赠送收纳袋", "商品编号:GX1001", "共4条评价", "图文详情"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // Three product pictures and two ad banners come from the server's data for this product.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.vp_picture)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.hot_vp_banner)).getAdapter().getCount());
        assertTrue(((RecyclerView) detail.findViewById(R.id.rv_recommend))
            .getAdapter().getItemCount() > 0);

        // favourite on, then off again
        detail.findViewById(R.id.tv_header_collect).performClick();
        AppHost.settle();
        assertNotNull(server.getStore().find("favorites", "gid", "1001"));
        detail.findViewById(R.id.tv_header_collect).performClick();
        AppHost.settle();
        assertEquals(null, server.getStore().find("favorites", "gid", "1001"));

        // share goes through the stand-in, which has no app to share with
        detail.findViewById(R.id.tv_header_right).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("分享失败"));

        // the comment tab lists the comments; a picture opens the viewer
        ((ViewPager) detail.findViewById(R.id.product_detail_change_view_pager)).setCurrentItem(1);
        AppHost.settle();
        RecyclerView comments = laidOut((RecyclerView) detail.findViewById(R.id.rv_appraise_list));
        // At least the four comments the detail header counted.
        assertTrue(comments.getAdapter().getItemCount() >= 4);
        View picture = null;
        // Takes the first row whose first photo slot is visible; the test relies on at least one
        // comment having a picture.
        for (int i = 0; i < comments.getChildCount() && picture == null; i++) {
            View photo = comments.getChildAt(i).findViewById(R.id.sd_photo1);
            if (photo != null && photo.getVisibility() == View.VISIBLE) {
                picture = photo;
            }
        }
        picture.performClick();
        // The viewer is checked only as a started intent, not launched.
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(GIFImageShowActivity.class.getName(), viewer.getComponent().getClassName());
    }

    @Test
    public void addToCartStoresTheChosenColourAndSizeRaisesTheBadgeAndTheCartShowsIt() {
        AppHost.signIn(TOKEN);
        ProductDetailActivity detail = open("1001");
        // Opens the add dialog; colour and size are read before confirming, since the first of
        // each starts checked.
        detail.findViewById(R.id.btn_putCart).performClick();
        String colour = checkedText((RadioGroup) dialogView(R.id.rg_color));
        String size = checkedText((RadioGroup) dialogView(R.id.rg_standard));
        // One extra tap gives a count of 2; the cart line, the badge and the stored count must all
        // agree on 2.
        confirm(2);

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> lines = cartLines();
        assertEquals(1, lines.size());
        assertEquals(colour, lines.get(0).getString("color"));
        assertEquals(size, lines.get(0).getString("size"));
        assertEquals(2, lines.get(0).getIntValue("number"));
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_cartCount)).getText().toString());
        assertEquals(2, ConfigPrefs.getInstance().getCartItems());

        detail.findViewById(R.id.view_cart).performClick();
        // Idling runs whatever the click posted before follow reads the next started activity.
        shadowOf(Looper.getMainLooper()).idle();
        CartActivity cart = AppHost.follow(detail, CartActivity.class);
        // The checkout label counts the 2 pieces.
        assertTrue(AppHost.visibleTexts(cart.getWindow().getDecorView()).contains("结算(2)"));
    }

    @Test
    public void buyNowOpensTheOrderConfirmationWithJustThatProduct() {
        AppHost.signIn(TOKEN);
        // A line for another product already sits in the cart; buy now must leave it out of the
        // order confirmation.
        JSONObject other = new JSONObject();
        other.put("caid", "99");
        other.put("uid", "1");
        other.put("gid", "1004");
        other.put("color", "红色");
        other.put("size", "S");
        other.put("number", 1);
        other.put("stat", "0");
        server.getStore().table("cart").add(other);

        ProductDetailActivity detail = open("1008");
        detail.findViewById(R.id.btn_buy_now).performClick();
        confirm(1);
        OrderConfirmActivity confirm = AppHost.follow(detail, OrderConfirmActivity.class);
        // Buy now replaces the detail with the confirmation screen.
        assertTrue(detail.isFinishing());
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(confirm.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("保湿补水面膜10片装"));
        assertFalse(texts.toString(), texts.toString().contains("纯棉圆领宽松T恤"));
    }

    @Test
    public void theChoiceOffersEachColourAndSizeOnceFirstOnesCheckedAndTheCountStaysWithin1To99() {
        AppHost.signIn(TOKEN);
        ProductDetailActivity detail = open("1001");
        detail.findViewById(R.id.btn_putCart).performClick();
        RadioGroup colours = (RadioGroup) dialogView(R.id.rg_color);
        RadioGroup sizes = (RadioGroup) dialogView(R.id.rg_standard);
        // Product 1001 offers three colours and four sizes, each shown once.
        assertEquals(3, colours.getChildCount());
        assertEquals(4, sizes.getChildCount());
        assertTrue(((RadioButton) colours.getChildAt(0)).isChecked());
        assertTrue(((RadioButton) sizes.getChildAt(0)).isChecked());
        TextView count = (TextView) dialogView(R.id.tv_productCount);
        // Minus at 1 leaves 1, and 100 plus taps stop at 99: the count stays within 1 to 99.
        dialogView(R.id.ib_reduce).performClick();
        assertEquals("1", count.getText().toString());
        for (int i = 0; i < 100; i++) {
            dialogView(R.id.ib_add).performClick();
        }
        assertEquals("99", count.getText().toString());

        // sizes only: no colour row, the add sends color "" and the chosen size
        detail = open("1007");
        detail.findViewById(R.id.btn_putCart).performClick();
        assertEquals(View.GONE, dialogView(R.id.tv_dialogColor).getVisibility());
        assertEquals(0, ((RadioGroup) dialogView(R.id.rg_color)).getChildCount());
        String size = checkedText((RadioGroup) dialogView(R.id.rg_standard));
        confirm(1);
        // The colour is stored as an empty string rather than left out.
        assertEquals("", cartLines().get(0).getString("color"));
        assertEquals(size, cartLines().get(0).getString("size"));
    }

    @Test
    public void refusedAddsShowTheCartAddTextsAndTheBadgeCountsTowards99() {
        AppHost.signIn(TOKEN);
        // With 98 already counted, adding 2 would make 100, over 99, so the add is refused and the
        // cart stays empty.
        ConfigPrefs.getInstance().setCartItems(98);
        ProductDetailActivity detail = open("1001");
        assertEquals("98", ((TextView) detail.findViewById(R.id.tv_cartCount)).getText().toString());
        detail.findViewById(R.id.btn_putCart).performClick();
        confirm(2);
        // The refusal text is the app's own string resource, read through the activity.
        assertEquals(detail.getString(R.string.cart_num_error), ShadowToast.getTextOfLatestToast());
        assertTrue(cartLines().isEmpty());

        ((RadioGroup) dialogView(R.id.rg_color)).clearCheck();
        dialogView(R.id.ib_reduce).performClick();
        confirm(1);
        assertEquals("请选择颜色或尺码", ShadowToast.getTextOfLatestToast());

        // Each case is gid, count to add and expected toast, one per product-level limit: maximum
        // quantity, one per buyer and sold out.
        String[][] cases = {
            {"1003", "3", "已超过最大购买限制"},
            {"1012", "2", "只能购买一件"},
            {"1005", "1", "该商品已售完~"},
        };
        // The count goes back to 0 so the 99 rule cannot trigger before the product's own limit.
        ConfigPrefs.getInstance().setCartItems(0);
        for (String[] c : cases) {
            detail = open(c[0]);
            detail.findViewById(R.id.btn_putCart).performClick();
            confirm(Integer.parseInt(c[1]));
            // The gid serves as the assertion message, naming the case that failed.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }

        // 1010 has red in 80B sold out
        detail = open("1010");
        detail.findViewById(R.id.btn_putCart).performClick();
        // check selects these exact labels so the sold-out combination is the one sent.
        check((RadioGroup) dialogView(R.id.rg_color), "红色");
        check((RadioGroup) dialogView(R.id.rg_standard), "80B");
        confirm(1);
        assertEquals("该颜色或尺码已售罄", ShadowToast.getTextOfLatestToast());
        assertTrue(cartLines().isEmpty());
        // A refused add leaves the badge at 0.
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_cartCount)).getText().toString());
    }

    private static void check(RadioGroup group, String text) {
        // Checks every button whose label equals text; with no match the group keeps its current
        // choice.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (text.equals(button.getText().toString())) {
                button.setChecked(true);
            }
        }
    }

    @Test
    public void signedOutTheScreenSendsTheUserToLoginAndAddsOnceSignedIn() {
        ProductDetailActivity detail = open("1008");
        // Signed out, the badge is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cartCount).getVisibility());
        // Favourite and cart both lead to LoginActivity. getNextStartedActivity consumes each
        // intent, so every loop turn reads only the one its own click started.
        for (int id : new int[]{R.id.tv_header_collect, R.id.view_cart}) {
            detail.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        detail.findViewById(R.id.btn_putCart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add itself also leads to login and stores nothing.
        confirm(1);
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(cartLines().isEmpty());

        // Signing in and then returning RESULT_OK from login makes the screen carry out the
        // pending add, leaving one line for 1008.
        AppHost.signIn(TOKEN);
        shadowOf(detail).receiveResult(login, android.app.Activity.RESULT_OK, null);
        AppHost.settle();
        assertEquals(1, cartLines().size());
        assertEquals("1008", cartLines().get(0).getString("gid"));
    }

    @Test
    public void aNewestCommentWithFivePicturesShowsItsFirstFour() {
        // Works on a clone of seeded comment c1, given its own id and product 1003.
        JSONObject comment = (JSONObject) server.getStore().find("product_comments", "comid", "c1").clone();
        comment.put("comid", "c-five");
        comment.put("gid", "1003");
        String picture = comment.getJSONArray("picture").getString(0);
        // Five copies of c1's first picture.
        comment.put("picture", java.util.Arrays.asList(picture, picture, picture, picture, picture));
        // The time is now, in seconds, so this becomes the newest comment on 1003.
        comment.put("time", System.currentTimeMillis() / 1000);
        server.getStore().table("product_comments").add(comment);
        try {
            ProductDetailActivity detail = open("1003");
            // The fourth photo slot shows: the first four of the five pictures.
            assertEquals(View.VISIBLE, detail.findViewById(R.id.sd_photo4).getVisibility());
        } finally {
            // Removed in finally so the seeded comments are all that later tests see, even when
            // the assertion fails.
            server.getStore().table("product_comments").remove(comment);
        }
    }
}
