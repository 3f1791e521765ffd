/*
 * Checks how the shared ActionRouter instance turns an action code and a value into an activity
 * start from a plain host activity. Started intents are read back from the host in order, so each
 * expected start must be taken before the next one is checked. handleAction is tried code by code,
 * then with codes and values that start nothing. dispatchIntent is then checked for which intents
 * it accepts.
 */
package com.galledex.mall.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galledex.mall.activity.ActionWebActivity;
import com.galledex.mall.activity.LongArticleDetailActivity;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.activity.ProductListActivity;
import com.galledex.mall.activity.ProductListNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ActionRouter: the screen each action code of the server (banners, menus, pushes, launch dialog) opens. */
@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    private Activity from;
    private final ActionRouter router = ActionRouter.getInstance();

    @Before
    public void activity() {
        // A fresh host for each test keeps intents started in one test from being read in the
        // next.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next started intent and fails unless it targets expected. If nothing was started,
     * next is null and the check throws.
     */
    private Intent next(Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachActionCodeOpensItsScreenWithTheValue() {
        // Code 1 with value 11 opens the new product list, with cid and cname taken from the value
        // and the title.
        router.handleAction(from, 1, "11", "连衣裙", "", "");
        Intent list = next(ProductListNewActivity.class);
        assertEquals("11", list.getStringExtra("cid"));
        assertEquals("连衣裙", list.getStringExtra("cname"));

        // The same code 1 with value 12 opens the older product list and passes 12 as both cid and
        // bid. So the screen chosen for code 1 depends on the value, not on the code alone.
        router.handleAction(from, 1, "12", "制服诱惑", "", "");
        list = next(ProductListActivity.class);
        assertEquals("12", list.getStringExtra("cid"));
        assertEquals("12", list.getStringExtra("bid"));

        // Code 2 opens the web screen with the value as its address and the title as action_title.
        // The image and share arguments are not checked.
        router.handleAction(from, 2, "http://127.0.0.1/wap/topic/1", "夏日专题", "s.png", "分享");
        Intent web = next(ActionWebActivity.class);
        assertEquals("http://127.0.0.1/wap/topic/1", web.getStringExtra("action_url"));
        assertEquals("夏日专题", web.getStringExtra("action_title"));

        // Codes 3 and 4 pass the value on unchanged, as gid and article_id respectively.
        router.handleAction(from, 3, "1001", "", "", "");
        assertEquals("1001", next(ProductDetailActivity.class).getStringExtra("gid"));

        router.handleAction(from, 4, "7", "", "", "");
        assertEquals("7", next(LongArticleDetailActivity.class).getStringExtra("article_id"));

        // Code 7 treats the value as a brand: bid is set and cid is empty. The title passed on is
        // a fixed list title rather than the one given.
        router.handleAction(from, 7, "104", "素颜集品牌", "", "");
        list = next(ProductListActivity.class);
        assertEquals("", list.getStringExtra("cid"));
        assertEquals("104", list.getStringExtra("bid"));
        assertEquals("商品列表", list.getStringExtra("cname"));
    }

    @Test
    public void unknownCodesAndAnEmptyWebAddressOpenNothing() {
        // Code 2 with an empty address starts nothing, and so do codes 5, 9 and 0 with these
        // values.
        router.handleAction(from, 2, "", "夏日专题", "", "");
        router.handleAction(from, 5, "", "社区", "", "");
        router.handleAction(from, 9, "1", "热销", "", "");
        router.handleAction(from, 0, "1001", "", "", "");
        // A single check covers all four calls, because any start would have left an intent to
        // read.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void dispatchIntentRoutesOnlyAnIntentWithAnActionAndAValue() {
        // A null intent, an empty one, or one missing either the action or the value extra returns
        // false and starts nothing.
        assertFalse(router.dispatchIntent(from, null));
        assertFalse(router.dispatchIntent(from, new Intent()));
        assertFalse(router.dispatchIntent(from, new Intent().putExtra("value", "1001")));
        assertFalse(router.dispatchIntent(from, new Intent().putExtra("action", 3)));
        assertNull(shadowOf(from).getNextStartedActivity());

        // With both extras present, it returns true and routes as code 3 does, reading value as
        // the gid.
        assertTrue(router.dispatchIntent(from, new Intent().putExtra("action", 3).putExtra("value", "1002")));
        assertEquals("1002", next(ProductDetailActivity.class).getStringExtra("gid"));
        // handled, though the code opens nothing
        assertTrue(router.dispatchIntent(from, new Intent().putExtra("action", 9).putExtra("value", "1")));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
