/*
 * Robolectric tests that drive the browse screens against a stub server shared by the class. They
 * cover the category tab leading into ProductListNewActivity's pager and sort bar, and
 * ProductListActivity's paged list, opened directly or through an ActionRouter action. They check
 * both the texts on screen and the intents each tap starts. Static helpers find a shown view by
 * its exact text, climb to the list row that holds it, read the footer of a load-more list, and
 * read the first price in a list or in the pager's current page. Each test waits with AppHost.run
 * or settle between taps, so the server's answers are drawn before any view is read.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.utils.ActionRouter;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Browsing: the category tab, the product lists it opens (tabs, sort, paging) and the brand list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Starts the stub server once for every test in the class; the category names, ids and prices
     * the tests assert come from its answers.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Stops the server once, after the class's last test.
     */
    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    @Test
    public void categoryTabOpensTheListOfTheTappedCategoryAndAProductOpensItsDetail() {
        // The main screen is launched with no intent; the category radio button switches tabs, and
        // the wait lets the category list load before it is searched.
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        main.findViewById(R.id.rb_category).performClick();
        AppHost.run(1500);
        // withText matches only a shown TextView whose whole text equals the label, so the label's
        // parent, the tappable entry, takes the click.
        View lingerie = withText(main.findViewById(R.id.lv_new_category), "内衣");
        ((View) lingerie.getParent()).performClick();
        // The tap must have started ProductListNewActivity; the wait after it lets the pager's
        // sub-tabs and first page arrive.
        ProductListNewActivity list = AppHost.follow(main, ProductListNewActivity.class);
        AppHost.run(1000);

        assertEquals("内衣", ((TextView) list.findViewById(R.id.tv_header_content)).getText().toString());
        ViewPager pager = (ViewPager) list.findViewById(R.id.vp_category);
        // This category has three sub-tabs, with the title at index 1 checked. Opening the
        // category itself, rather than a subcategory, lands on page 0.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("文胸", pager.getAdapter().getPageTitle(1));
        assertEquals(0, pager.getCurrentItem());
        List<String> texts = AppHost.visibleTexts(pager);
        assertTrue(texts.toString(), texts.contains("无钢圈舒适文胸"));

        // rowWith gives the whole list item, whose tap must start ProductDetailActivity with gid
        // 1009; detailStarted checks the component and returns that extra.
        rowWith(pager, "无钢圈舒适文胸").performClick();
        assertEquals("1009", detailStarted(list));

        // the tab's search box opens the search screen
        main.findViewById(R.id.view_search).performClick();
        AppHost.settle();
        // The search box belongs to the main activity, so its shadow, not the list's, records
        // SearchActivity as the next started activity.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubcategoryOpensOnItsTabTheSortBarReordersAndAnUnknownIdGoesToThePlainList() {
        // cid 13 is a subcategory: the header shows its parent's name and the pager opens on index
        // 3, that subcategory's own tab.
        ProductListNewActivity list = AppHost.launch(ProductListNewActivity.class, listIntent("13"));
        AppHost.run(1000);
        ViewPager pager = (ViewPager) list.findViewById(R.id.vp_category);
        assertEquals("女装", ((TextView) list.findViewById(R.id.tv_header_content)).getText().toString());
        assertEquals(3, pager.getCurrentItem());

        // Sort trace on the current page: the general order puts ￥139.00 first, the first price
        // tap puts ￥119.00 first, and a second price tap brings ￥139.00 back to the top.
        list.findViewById(R.id.tv_general).performClick();
        AppHost.run(800);
        assertEquals("￥139.00", firstPrice(pager));
        list.findViewById(R.id.tv_price_liner).performClick();
        AppHost.run(800);
        assertEquals("￥119.00", firstPrice(pager));
        list.findViewById(R.id.tv_price_liner).performClick();
        AppHost.run(800);
        assertEquals("￥139.00", firstPrice(pager));
        list.findViewById(R.id.tv_general).performClick();
        AppHost.run(800);

        // a brand id is no category: the plain list takes over
        ProductListNewActivity other = AppHost.launch(ProductListNewActivity.class, listIntent("102"));
        AppHost.run(800);
        // The new list finishes itself for cid 102 and passes the same cid on as the "cid" extra
        // of ProductListActivity.
        assertTrue(other.isFinishing());
        assertEquals("102", AppHost.follow(other, ProductListActivity.class).getIntent().getStringExtra("cid"));
    }

    @Test
    public void theBrandListOfAnAction7ShowsTheBrandAndThePlainListPagesToTheEndAndSortsByPrice() {
        Activity from = AppHost.launch(SplashActivity.class, null);
        // Action type 7 with id 102, routed from the splash activity, must open
        // ProductListActivity for that brand; the other string arguments are left empty.
        ActionRouter.getInstance().handleAction(from, 7, "102", "", "", "");
        ProductListActivity brand = AppHost.follow(from, ProductListActivity.class);
        AppHost.run(500);
        RecyclerView brandList = (RecyclerView) brand.findViewById(R.id.rv_produce);
        // Item counts include the footer row: six products plus one, and the footer already shows
        // the end text because no further page follows.
        assertEquals(6 + 1, brandList.getAdapter().getItemCount());
        assertEquals("已没有更多", footerText(brandList));

        // without a brand or category: all products, twelve a page
        ProductListActivity list = AppHost.launch(ProductListActivity.class,
            new Intent(RuntimeEnvironment.application, ProductListActivity.class));
        AppHost.run(500);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_produce);
        // With no brand or category extra the list shows its first page of twelve products, plus
        // the footer in its loading state.
        assertEquals(12 + 1, rv.getAdapter().getItemCount());
        assertEquals("正在加载...", footerText(rv));

        // Scrolling to position 12, the footer, loads the next page, which brings the count to 20
        // products plus the footer. Scrolling to 20 reaches the footer again, and it now shows the
        // end text.
        rv.scrollToPosition(12);
        AppHost.run(1000);
        assertEquals(20 + 1, rv.getAdapter().getItemCount());
        rv.scrollToPosition(20);
        AppHost.run(500);
        assertEquals("已没有更多", footerText(rv));

        // The price sort reloads from the first page, so the count drops back to 12 + 1. Scrolling
        // to 0 is needed because firstPrice reads the top laid-out row.
        list.findViewById(R.id.rb_price).performClick();
        AppHost.run(1000);
        rv.scrollToPosition(0);
        AppHost.settle();
        assertEquals(12 + 1, rv.getAdapter().getItemCount());
        assertEquals("￥9.90", firstPrice(rv));
    }

    /** The product whose detail screen the activity started. */
    static String detailStarted(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call checks only the next
        // activity the screen started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("gid");
    }

    private static Intent listIntent(String cid) {
        return new Intent(RuntimeEnvironment.application, ProductListNewActivity.class).putExtra("cid", cid);
    }

    private static String footerText(RecyclerView rv) {
        // The footer is the adapter's extra last row, counted in getItemCount; its tv_text holds
        // the loading or end text.
        View footer = ((BaseLoadMoreRecyclerViewAdapter) rv.getAdapter()).getFootView();
        return ((TextView) footer.findViewById(R.id.tv_text)).getText().toString();
    }

    /** The price in the first row of the list, or of the pager's current page. */
    private static String firstPrice(View root) {
        RecyclerView rv;
        // The current page is the child whose left edge equals the pager's scroll offset, since
        // pages sit side by side. For example, with 480-pixel pages and scrollX 1440, the child at
        // left 1440, index 3, is taken; the loop keeps the last match.
        if (root instanceof ViewPager) {
            ViewPager pager = (ViewPager) root;
            View page = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    page = pager.getChildAt(i);
                }
            }
            rv = (RecyclerView) page.findViewById(R.id.rv_produce);
        } else {
            rv = (RecyclerView) root;
        }
        // Child 0 is the top laid-out row, not necessarily adapter position 0, so callers scroll
        // to the top when the list may have moved.
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tv_price)).getText().toString();
    }

    /**
     * Depth-first search returning the first shown TextView whose whole text equals text, or null
     * when none matches; partial matches and hidden views never match.
     */
    static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a shown list that shows the text. */
    static View rowWith(View root, String text) {
        // Climbs from the matched label until its parent is a RecyclerView, giving the item view
        // itself, so a click lands on the whole row.
        View view = withText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
