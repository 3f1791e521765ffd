/*
 * Robolectric tests of the search screens against a stub server started once for the class, with
 * the device search history emptied before each test. search types a keyword, taps the search
 * button and follows the started intent to the result screen. results launches the result screen
 * directly with a keyword extra. The checks cover hot words, history order and deletion, opening a
 * product, and paging read from the load-more footer text. Counts of adapter items include the
 * footer row, so a list of n products reports n + 1.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.db.AppDatabase;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Search: the server's hot words, the history kept on the device, the result list and its paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    @Before
    public void noHistory() {
        // Each history assertion then sees only the searches made by its own test.
        AppDatabase.getInstance().clearSearchHistory();
    }

    private static SearchActivity open() {
        return AppHost.launch(SearchActivity.class, new Intent(RuntimeEnvironment.application, SearchActivity.class));
    }

    private static SearchResultActivity search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText(keyword);
        search.findViewById(R.id.btn_search).performClick();
        return AppHost.follow(search, SearchResultActivity.class);
    }

    @Test
    public void aSearchShowsTheMatchingProductsOpensOneAndIsKeptInTheHistory() {
        SearchActivity search = open();
        List<String> hot = AppHost.visibleTexts(search.findViewById(R.id.rv_searchRecord));
        // The hot words are expected in the order the server sends them.
        assertEquals(Arrays.asList("连衣裙", "T恤", "面膜", "口红", "文胸", "半身裙", "睡衣", "包包"), hot);

        SearchResultActivity result = search(search, "连衣裙");
        assertEquals("连衣裙", ((TextView) result.findViewById(R.id.tv_header_content)).getText().toString());
        List<String> texts = AppHost.visibleTexts(result.findViewById(R.id.rv_searchResult));
        assertTrue(texts.toString(), texts.contains("法式碎花雪纺连衣裙"));
        // The no-result layout stays hidden when the keyword matches products.
        assertEquals(View.GONE, result.findViewById(R.id.layout_no_result).getVisibility());
        BrowseTest.rowWith(result.findViewById(R.id.rv_searchResult), "法式碎花雪纺连衣裙").performClick();
        assertEquals("1001", BrowseTest.detailStarted(result));

        SearchActivity again = open();
        // Every history row shows its keyword followed by its delete label, so one search gives
        // the pair "连衣裙", "删除".
        assertEquals(Arrays.asList("连衣裙", "删除"), AppHost.visibleTexts(again.findViewById(R.id.rv_searchRecord_h)));
    }

    @Test
    public void anEmptySearchIsToldAndTheHistoryIsNewestFirstDeletedOneByOneAndCleared() {
        SearchActivity search = open();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("  ");
        search.findViewById(R.id.btn_search).performClick();
        AppHost.settle();
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing is started for an empty keyword; only the toast appears.
        assertNull(shadowOf(search).getNextStartedActivity());

        search(search, "面膜");
        search(search, "口红");
        // a hot word searches at once
        BrowseTest.rowWith(search.findViewById(R.id.rv_searchRecord), "包包").performClick();
        assertEquals("包包", AppHost.follow(search, SearchResultActivity.class).getIntent().getStringExtra("keyword"));

        // The screen is opened again so the history list is reloaded from the database.
        search = open();
        RecyclerView history = (RecyclerView) search.findViewById(R.id.rv_searchRecord_h);
        // Newest first: the hot word 包包 was searched last, then 口红, then 面膜.
        assertEquals(Arrays.asList("包包", "删除", "口红", "删除", "面膜", "删除"), AppHost.visibleTexts(history));
        // Deleting the middle entry through its own delete view checks that both the database and
        // the list drop only that keyword.
        BrowseTest.rowWith(history, "口红").findViewById(R.id.tv_delete).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("包包", "面膜"), AppDatabase.getInstance().getSearchHistory());
        assertEquals(Arrays.asList("包包", "删除", "面膜", "删除"), AppHost.visibleTexts(history));
        // a history entry searches again
        BrowseTest.withText(history, "面膜").performClick();
        assertEquals("面膜", AppHost.follow(search, SearchResultActivity.class).getIntent().getStringExtra("keyword"));

        AppHost.settle();
        search.findViewById(R.id.btn_clearRecord).performClick();
        AppHost.settle();
        // Clearing empties the list adapter and the stored history together.
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(AppDatabase.getInstance().getSearchHistory().isEmpty());
    }

    @Test
    public void resultsPageByTenUntilAShortPageAndNoMatchShowsOtherProducts() {
        SearchResultActivity result = results("GX10");
        RecyclerView list = (RecyclerView) result.findViewById(R.id.rv_searchResult);
        // A full first page is ten products plus the footer, which still shows the loading text
        // because another page may follow.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertEquals("正在加载...", footer(list));
        // Scrolling to position 10, the footer, triggers loading of the second page, which brings
        // the count to 21.
        list.scrollToPosition(10);
        AppHost.settle();
        assertEquals(20 + 1, list.getAdapter().getItemCount());
        // The third page brings nothing, so the count stays at 21 and the footer switches to "no
        // more".
        list.scrollToPosition(20);
        AppHost.settle();
        assertEquals(20 + 1, list.getAdapter().getItemCount());
        assertEquals("已没有更多", footer(list));

        // a short first page is the last one at once
        SearchResultActivity few = results("文胸");
        RecyclerView fewList = (RecyclerView) few.findViewById(R.id.rv_searchResult);
        // A first page of only two products is shorter than ten, so the footer reads "no more"
        // without any scrolling.
        assertEquals(2 + 1, fewList.getAdapter().getItemCount());
        assertEquals("已没有更多", footer(fewList));

        SearchResultActivity none = results("没有这种东西");
        // When nothing matches, the no-result layout shows, the pull-to-refresh list is hidden and
        // four other products are offered in their own list.
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_no_result).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ptr_refresh).getVisibility());
        RecyclerView other = (RecyclerView) none.findViewById(R.id.rv_searchLookOther);
        assertEquals(4 + 1, other.getAdapter().getItemCount());
    }

    private static SearchResultActivity results(String keyword) {
        return AppHost.launch(SearchResultActivity.class,
            new Intent(RuntimeEnvironment.application, SearchResultActivity.class).putExtra("keyword", keyword));
    }

    private static String footer(RecyclerView list) {
        // The footer view comes from the load-more adapter, and its tv_text holds the loading or
        // "no more" message.
        View foot = ((BaseLoadMoreRecyclerViewAdapter) list.getAdapter()).getFootView();
        return ((TextView) foot.findViewById(R.id.tv_text)).getText().toString();
    }
}
