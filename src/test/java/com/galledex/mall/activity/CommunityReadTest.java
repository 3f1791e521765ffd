/*
 * Robolectric tests for the community screens against a stub MallServer, whose store the tests
 * both read and change. They cover the community tab's four pages, a long post's comments, praise
 * and report, user centres, followed users, one's own posts, the article list, a show post, a live
 * video post and the talent list. Signed-in tests call signIn first. Signed-out ones expect
 * LoginActivity to be the next started activity. Seed rows that a test removes, the article
 * deleted through the app or the article and thumbnail taken out on purpose, are put back so later
 * tests sharing the class's server still find them.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.stubserver.MallServer;
import com.galledex.mall.stubserver.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** The community tab, reading a post (comments, praise, report) and the people screens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityReadTest {

    /**
     * Shared by every test: assertions look rows up in its store to see what the screens sent, and
     * some tests edit rows to change what the screens receive.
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

    /**
     * ButterKnife's click debouncer is a static flag that a posted runnable sets back; a test that
     * ends right after a click leaves it off for the next test's fresh main looper.
     */
    @Before
    public void clicksEnabled() throws Exception {
        // The flag is a private static field, so reflection sets it, with a null target because no
        // instance is involved.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Signs in as the test account the way LoginNormal's success does (token, user name, uid). */
    private static User signIn() {
        // The store account whose user name is that phone number. The same fixed token goes on the
        // store user and into ConfigPrefs, so the two hold one value.
        User user = server.getStore().userByName("13800000000");
        user.token = "436f6d6d756e697479546573745f746b";
        ConfigPrefs.getInstance().setUname("13800000000");
        ConfigPrefs.getInstance().setToken(user.token);
        ConfigPrefs.getInstance().setUserInfoName(user.info.getString("name"));
        ConfigPrefs.getInstance().setUid(user.uid);
        return user;
    }

    private static NavigateActivity communityTab() {
        // Waits for the main screen's first load before switching to the forum tab, then waits
        // again for the community pages' lists.
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        AppHost.run(500);
        main.findViewById(R.id.rb_forum).performClick();
        AppHost.run(1000);
        return main;
    }

    /** The page of the community pager at index, as shown. */
    private static View page(NavigateActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.wet_view_pager);
        // Switching without a smooth scroll, then settling, lays the page out. The child at the
        // same index is returned as that page.
        pager.setCurrentItem(index, false);
        AppHost.settle();
        return pager.getChildAt(index);
    }

    /**
     * True when any shown text under root starts with prefix, for rows whose text carries more
     * than the asserted part, such as a topic tag followed by a title.
     */
    private static boolean shows(View root, String prefix) {
        for (String text : AppHost.visibleTexts(root)) {
            if (text.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the avatar of the comment that reads content; the uid of the centre that opens. */
    private static String commentWriterOpened(android.app.Activity screen, View list, String content) {
        RecyclerView comments = (RecyclerView) list;
        // Scrolling past the first item lays the comment rows out. Every laid-out row whose texts
        // contain content gets its avatar tapped, and the uid extra of the next started activity
        // is returned.
        comments.scrollToPosition(1);
        AppHost.settle();
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (AppHost.visibleTexts(comments.getChildAt(i)).contains(content)) {
                comments.getChildAt(i).findViewById(R.id.iv_forum_artical_directory_item_pic).performClick();
            }
        }
        return shadowOf(screen).getNextStartedActivity().getStringExtra("uid");
    }

    @Test
    public void communityTabListsPostsAndSignedOutFollowedAsksForSignIn() {
        NavigateActivity main = communityTab();
        ViewPager pager = (ViewPager) main.findViewById(R.id.wet_view_pager);
        // The tab opens on page 1; per the checks below, page 0 holds goddesses' posts, page 2
        // followed users' posts and page 3 nearby posts.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(page(main, 1), "#周末出游#"));
        // The follow button of the second laid-out row of page 1's article list.
        View follow = ((RecyclerView) page(main, 1).findViewById(R.id.rv_article_list)).getChildAt(1).findViewById(R.id.ll_add_attention);
        assertEquals("[关注]", AppHost.visibleTexts(follow).toString()); // the follow button holds its state text
        assertTrue(shows(page(main, 0), "#新入手的口红#")); // goddesses' posts
        View nearby = page(main, 3);
        AppHost.run(4000); // the location SDK answers without a fix; posts are still listed, by distance
        assertTrue(shows(nearby, "来自"));

        View followed = page(main, 2);
        // Signed out, the followed page shows its sign-in prompt, and the prompt's button starts
        // LoginActivity.
        assertEquals(View.VISIBLE, followed.findViewById(R.id.attention_un_login).getVisibility());
        followed.findViewById(R.id.attention_go_un_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the online setting community_online "0" hides the tab
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE)
            .edit().putString("community_online", "0").commit();
        // Launched after the setting is written, the new main screen hides the forum button
        // entirely.
        NavigateActivity closed = AppHost.launch(NavigateActivity.class, null);
        assertEquals(View.GONE, closed.findViewById(R.id.rb_forum).getVisibility());
        // Clearing the stored settings and asking the agent to update undoes the "0" for the tests
        // that follow.
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE)
            .edit().clear().commit();
        com.umeng.onlineconfig.OnlineConfigAgent.getInstance().updateOnlineConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readAPostCommentPraiseAndReport() {
        User me = signIn();
        NavigateActivity main = communityTab();
        RecyclerView list = (RecyclerView) page(main, 1).findViewById(R.id.rv_article_list);
        // Tapping the post row starts LongArticleDetailActivity, whose article_id extra is used to
        // look up the post's author in the store's users map, which is keyed by uid.
        list.getChildAt(1).performClick();
        LongArticleDetailActivity detail = AppHost.follow(main, LongArticleDetailActivity.class);
        AppHost.run(800);
        String artid = detail.getIntent().getStringExtra("article_id");
        User author = server.getStore().users().get(server.getStore().find("articles", "artid", artid).getString("uid"));
        View authorRow = detail.findViewById(R.id.rela_author_detail);
        assertTrue(AppHost.visibleTexts(authorRow).contains(author.info.getString("name")));
        authorRow.performClick();
        assertEquals(author.uid, shadowOf(detail).getNextStartedActivity().getStringExtra("uid"));

        detail.findViewById(R.id.btn_forum_artical_directory_speak).performClick();
        // An empty comment box is refused with this toast before anything is stored.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.run(900);
        ((EditText) detail.findViewById(R.id.et_include_comment_bottom)).setText("这套好适合周末");
        detail.findViewById(R.id.btn_forum_artical_directory_speak).performClick();
        AppHost.run(800);
        // The comment reaches the store tied to the post's artid and the signed-in uid.
        JSONObject comment = server.getStore().find("article_comments", "content", "这套好适合周末");
        assertEquals(artid, comment.getString("artid"));
        assertEquals(me.uid, comment.getString("uid"));
        assertEquals(me.uid, commentWriterOpened(detail, detail.findViewById(R.id.rv_comment), "这套好适合周末")); // the new comment's avatar opens its writer

        // One praise tap raises the stored goodnum by exactly one, so a count of 5 becomes 6.
        int praised = server.getStore().find("articles", "artid", artid).getIntValue("goodnum");
        detail.findViewById(R.id.cb_check_praise).performClick();
        AppHost.run(500);
        assertEquals(praised + 1, server.getStore().find("articles", "artid", artid).getIntValue("goodnum"));

        TextView report = (TextView) detail.findViewById(R.id.tv_add_attention);
        assertEquals("举报", report.getText().toString());
        report.performClick();
        // The report dialog lists the reasons; tapping position 1 stores reason "2", so the stored
        // reason is the position plus one.
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        shadowOf(reasons).performItemClick(1);
        AppHost.run(500);
        assertEquals("2", server.getStore().find("article_reports", "artid", artid).getString("reason"));
    }

    @Test
    public void signedOutCommentReportAndFollowGoToSignIn() {
        // Signed out, article 7 is opened directly. After scrolling past the first item, its
        // seeded comment shows its day in this form.
        LongArticleDetailActivity detail = AppHost.launch(LongArticleDetailActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), LongArticleDetailActivity.class).putExtra("article_id", "7"));
        AppHost.run(500);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment);
        comments.scrollToPosition(1);
        AppHost.settle();
        assertTrue(shows(comments, "06月06日")); // the seeded comment's day
        ((EditText) detail.findViewById(R.id.et_include_comment_bottom)).setText("写一条");
        detail.findViewById(R.id.btn_forum_artical_directory_speak).performClick();
        // Sending while signed out starts LoginActivity, and no comment with that text reaches the
        // store.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, server.getStore().find("article_comments", "content", "写一条"));
        detail.findViewById(R.id.tv_add_attention).performClick();
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        // Choosing a report reason while signed out also goes to sign-in.
        shadowOf(reasons).performItemClick(0);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        MyCenterActivity centre = AppHost.launch(MyCenterActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class).putExtra("uid", "2"));
        AppHost.run(300);
        // Following from a user centre while signed out starts LoginActivity as well.
        centre.findViewById(R.id.my_center_add).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followAUserFromTheirCentreSeeTheirPostsAndDeleteOwnPost() {
        User me = signIn();
        MyCenterActivity centre = AppHost.launch(MyCenterActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class).putExtra("uid", "3"));
        AppHost.run(500);
        // Following user 3 shows the success toast and stores a follows row from the signed-in uid
        // to touid "3".
        centre.findViewById(R.id.my_center_add).performClick();
        AppHost.run(500);
        assertEquals("关注成功~", ShadowToast.getTextOfLatestToast());
        boolean follows = false;
        // The |= keeps true once any row matches, so the other rows and their order don't matter.
        for (Object o : server.getStore().table("follows")) {
            JSONObject row = (JSONObject) o;
            follows |= me.uid.equals(row.getString("uid")) && "3".equals(row.getString("touid"));
        }
        assertTrue(follows);
        ViewPager tabs = (ViewPager) centre.findViewById(R.id.myceter_change_view_pager);
        // Tab 1 of the centre lists that user's posts.
        tabs.setCurrentItem(1, false);
        AppHost.run(300);
        assertTrue(shows(tabs, "新入手的口红"));
        // Tapping the avatar must start ShowOnlineImgActivity. MyAttentionActivity then lists the
        // followed user by name.
        centre.findViewById(R.id.myceter_avatar).performClick();
        AppHost.follow(centre, ShowOnlineImgActivity.class);
        MyAttentionActivity attention = AppHost.launch(MyAttentionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class));
        AppHost.run(500);
        assertTrue(AppHost.visibleTexts(attention.findViewById(R.id.attention_view_pager)).contains("安娜"));

        MyPostActivity posts = AppHost.launch(MyPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class));
        AppHost.run(500);
        RecyclerView mine = (RecyclerView) posts.findViewById(R.id.experience_rv_stroll);
        // Article 6 is kept first, so the finally block can add it back whether or not the delete
        // assertions pass.
        JSONObject own = server.getStore().find("articles", "artid", "6");
        try {
            // Delete on the first laid-out row, confirmed in the dialog, must toast and remove
            // article 6 from the store.
            mine.getChildAt(0).findViewById(R.id.item_delect).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            AppHost.run(500);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertEquals(null, server.getStore().find("articles", "artid", "6"));
        } finally {
            if (server.getStore().find("articles", "artid", "6") == null) {
                server.getStore().table("articles").add(own); // the other tests read the seed posts
            }
        }
    }

    @Test
    public void articleListOpensAnArticleWithCommentsAndProductsAndAShowItsAuthorAndStarProduct() {
        // A bare activity hosts the static launcher, which is given category "0" and an empty
        // second argument and must start ArticleListActivity.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ArticleListActivity.launchActivity(host, "0", "");
        ArticleListActivity list = AppHost.follow(host, ArticleListActivity.class);
        AppHost.run(500);
        RecyclerView articles = (RecyclerView) list.findViewById(R.id.rv_articles);
        assertEquals(2 /* big */, articles.getAdapter().getItemViewType(0)); // category 0 shows each article big
        // Taps every laid-out row that shows the article's title.
        for (int i = 0; i < articles.getChildCount(); i++) {
            if (AppHost.visibleTexts(articles.getChildAt(i)).contains("夏季连衣裙的五种穿法")) {
                articles.getChildAt(i).performClick();
            }
        }
        ArticleDetailActivity article = AppHost.follow(list, ArticleDetailActivity.class);
        AppHost.run(500);
        RecyclerView comments = (RecyclerView) article.findViewById(R.id.rv_comment);
        // The linked products are in the comment list's first rows; the comments only come into
        // view after the scroll below.
        assertTrue(AppHost.visibleTexts(comments).contains("法式碎花雪纺连衣裙")); // a linked product
        comments.scrollToPosition(1);
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(comments).contains("求链接") /* newest comment first */);

        // Show post 4 lists its text together with its date in year-month-day form.
        ShowDetailActivity show = AppHost.launch(ShowDetailActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class).putExtra("article_id", "4"));
        AppHost.run(500);
        List<String> shown = AppHost.visibleTexts(show.findViewById(R.id.show_rv_comment));
        assertTrue(shown.toString(), shown.contains("今日穿搭") && shown.contains("2024-06-05"));

        View author = show.findViewById(R.id.show_detail_avatar_liner); // the author's row opens their centre
        assertTrue(AppHost.visibleTexts(author).contains("莉莉"));
        author.performClick();
        // The author's row opens user 2's centre, and the star product's row opens product 1001.
        assertEquals("2", shadowOf(show).getNextStartedActivity().getStringExtra("uid"));
        View star = show.findViewById(R.id.show_layout_article_star_product); // the star product's row opens it
        assertTrue(AppHost.visibleTexts(star).contains("法式碎花雪纺连衣裙"));
        star.performClick();
        assertEquals("1001", shadowOf(show).getNextStartedActivity().getStringExtra("gid"));
    }

    @Test
    public void aLiveVideoPostPlaysWithItsCommentsPopupWhereACommentIsStoredAndPraiseCounts() {
        User me = signIn();
        // Article 9 is a live video post: the detail screen finishes itself and starts
        // TestYizhiboActivity, which stays open with the player shown and the finish overlay
        // hidden.
        LongArticleDetailActivity live = AppHost.launch(LongArticleDetailActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), LongArticleDetailActivity.class).putExtra("article_id", "9"));
        AppHost.run(500);
        assertTrue(live.isFinishing());
        TestYizhiboActivity video = AppHost.follow(live, TestYizhiboActivity.class);
        AppHost.run(500);
        assertFalse(video.isFinishing());
        assertEquals(View.VISIBLE, video.findViewById(R.id.player_surface_view).getVisibility()); // playback started
        assertEquals(View.GONE, video.findViewById(R.id.video_live_finish).getVisibility());

        // The popup button opens a PopupWindow whose content view holds the comment box, the send
        // button, the praise box and the star product row.
        video.findViewById(R.id.image_popup).performClick();
        PopupWindow popup = shadowOf(video.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View box = popup.getContentView();
        ((EditText) box.findViewById(R.id.et_include_comment_bottom)).setText("直播好看");
        TextView send = (TextView) box.findViewById(R.id.btn_forum_artical_directory_speak);
        assertEquals("发表", send.getText().toString());
        send.performClick();
        AppHost.run(800);
        assertEquals(me.uid, server.getStore().find("article_comments", "content", "直播好看").getString("uid"));
        assertTrue(send.getHeight() > 0 && send.getBottom() <= box.getHeight()); // the list leaves the send button in sight
        box.findViewById(R.id.cb_check_praise).performClick();
        AppHost.run(500);
        // The store's goodnum and the praise box's text agree at 6 after the one tap.
        assertEquals(6, server.getStore().find("articles", "artid", "9").getIntValue("goodnum"));
        assertEquals("6", ((TextView) box.findViewById(R.id.cb_check_praise)).getText().toString());

        View star = box.findViewById(R.id.layout_article_star_product);
        assertTrue(AppHost.visibleTexts(star).contains("百褶中长半身裙"));
        star.performClick();
        assertEquals("1007", shadowOf(video).getNextStartedActivity().getStringExtra("gid"));
        assertEquals(me.uid, commentWriterOpened(video, box.findViewById(R.id.rv_comment), "直播好看")); // the new comment's avatar opens its writer
        // The exit button finishes the video screen.
        video.findViewById(R.id.image_exit).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void aPostWhoseStarProductHasNoPictureOpensAndTheVideoScreenTakesAVoteAfterItsDetailFailed() {
        signIn();
        // Product 1015 loses its thumb, so post 8's star product has no picture. Both the detail
        // screen and the video popup must still show its name. remove returns the old value so it
        // can be put back.
        JSONObject product = server.getStore().find("products", "gid", "1015");
        Object thumb = product.remove("thumb");
        LongArticleDetailActivity post = AppHost.launch(LongArticleDetailActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), LongArticleDetailActivity.class).putExtra("article_id", "8"));
        AppHost.run(500);
        assertEquals(product.getString("name"), ((TextView) post.findViewById(R.id.tv_article_star)).getText().toString());
        TestYizhiboActivity withoutPicture = AppHost.launch(TestYizhiboActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), TestYizhiboActivity.class).putExtra("article_id", "8"));
        AppHost.run(500);
        withoutPicture.findViewById(R.id.image_popup).performClick();
        AppHost.settle();
        View head = shadowOf(withoutPicture.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(product.getString("name"), ((TextView) head.findViewById(R.id.tv_article_star)).getText().toString());
        product.put("thumb", thumb);

        JSONObject article = server.getStore().find("articles", "artid", "8");
        // With article 8 missing, the video screen's detail request fails. The row is added back
        // before the vote so the vote reaches a stored article.
        server.getStore().table("articles").remove(article); // the detail request fails
        TestYizhiboActivity video = AppHost.launch(TestYizhiboActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), TestYizhiboActivity.class).putExtra("article_id", "8"));
        AppHost.run(500);
        server.getStore().table("articles").add(article);
        video.findViewById(R.id.image_popup).performClick();
        AppHost.settle();
        shadowOf(video.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cb_check_stamp).performClick();
        AppHost.run(500);
        // The held row object is the one put back in the table, so it shows the server's badnum
        // change after the stamp tap.
        assertEquals(1, article.getIntValue("badnum"));
    }

    @Test
    public void talentShowListsTheTalentsPostsAndATapOpensThePost() {
        // The talent list needs no sign-in.
        TalentShowActivity talent = AppHost.launch(TalentShowActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), TalentShowActivity.class));
        AppHost.run(500);
        RecyclerView list = (RecyclerView) talent.findViewById(R.id.new_show_rv_stroll);
        assertTrue(shows(list, "一周通勤穿搭心得"));
        assertTrue(shows(list, "06月06号") && shows(list, "审核通过")); // the post's time and audit state
        list.getChildAt(0).findViewById(R.id.item_delect).performClick(); // this list sets no delete listener
        // Tapping the row must start ShowDetailActivity.
        list.getChildAt(0).performClick();
        AppHost.follow(talent, ShowDetailActivity.class);
    }
}
