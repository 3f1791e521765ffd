/*
 * Publishes two kinds of post against the mall server started once per class and checks what the
 * server stored. One is a long article started from the community tab, the other a show started
 * from TalentShowActivity. Both flows sign in by writing prefs directly and add one picture
 * through pickPicture. They link a product by running the search screen by hand and feeding its
 * result back, and wait past the one-second tap guard with pause() before publishing. Published
 * rows are found in the articles table by title; they are not cleared between tests.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Publishing a long article from the community tab and a show from the talent show screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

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
        // The class is looked up by name and its static field set on null, resetting the flag for
        // every listener before each test.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Signs in as the test account the way LoginNormal's success does (token, user name, uid). */
    static void signIn() {
        // The server's user record and the prefs get the same token, so the app's requests match
        // this user.
        User user = server.getStore().userByName("13800000000");
        user.token = "5075626c697368546573745f746f6b65";
        ConfigPrefs.getInstance().setUname("13800000000");
        ConfigPrefs.getInstance().setToken(user.token);
        ConfigPrefs.getInstance().setUserInfoName(user.info.getString("name"));
        // The uid is taken from the server's record, so the prefs and the server agree on it.
        ConfigPrefs.getInstance().setUid(user.uid);
    }

    /** Answers the gallery picker the activity opened last with one small picture file, as Android would. */
    static void pickPicture(Activity activity, String name) throws IOException {
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.phone_pic).performClick();
        // Consumes the last started-for-result intent and checks that it went to
        // SelectShowImgActivity.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectShowImgActivity.class.getName(), picker.intent.getComponent().getClassName());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // A few bytes are enough here: only the file's path goes back to the activity.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // Delivered by hand as RESULT_OK with one path under the pathList extra.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pathList", paths));
        AppHost.settle();
    }

    /** The publish button ignores taps within a second of the last one (the app's clock). */
    static void pause() {
        // 1100 ms lands just past the one-second window, so the next publish tap counts.
        AppHost.run(1100);
    }

    private static JSONObject post(String title) {
        // Returns null when no article has this title, so the field reads that follow would throw.
        return server.getStore().find("articles", "title", title);
    }

    @Test
    public void publishLongArticleFromTheCommunityTab() throws Exception {
        signIn();
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        // Timed runs let the main screen and then the forum tab load before their views are
        // clicked.
        AppHost.run(500);
        main.findViewById(R.id.rb_forum).performClick();
        AppHost.run(800);
        main.findViewById(R.id.iv_publishing).performClick();
        LongArticleActivity publish = AppHost.follow(main, LongArticleActivity.class);
        AppHost.run(500);

        // With an empty form the title is checked first.
        publish.findViewById(R.id.bt_release).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.show_release_title_edit)).setText("通勤新搭配");
        // Without the pause this tap falls inside the one-second window and no new toast appears.
        pause();
        publish.findViewById(R.id.bt_release).performClick();
        assertEquals("请输入要发布的内容", ShadowToast.getTextOfLatestToast());
        AppHost.settle();

        ((EditText) publish.findViewById(R.id.show_release_content1)).setText("白衬衫配阔腿裤");
        RecyclerView pictures = (RecyclerView) publish.findViewById(R.id.id_recyclerview1);
        // Row 0 of the picture list holds the add slot.
        pictures.getChildAt(0).findViewById(R.id.show_release_addimg).performClick();
        pickPicture(publish, "look1.png");
        // a product is searched for, tapped and confirmed
        publish.findViewById(R.id.show_recommended).performClick();
        ShadowActivity.IntentForResult forProduct = shadowOf(publish).getNextStartedActivityForResult();
        // The search screen is launched by hand from the intent publish started for a result.
        AssociatedSearchResultActivity search = AppHost.launch(AssociatedSearchResultActivity.class, forProduct.intent);
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("帆布");
        search.findViewById(R.id.btn_search).performClick();
        AppHost.run(800);
        ((RecyclerView) search.findViewById(R.id.rv_searchResult)).getChildAt(0).performClick();
        Button confirm = (Button) search.findViewById(R.id.associate_right);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        // Hands the search screen's result back to publish, which toasts that the product is
        // linked.
        shadowOf(publish).receiveResult(forProduct.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("关联商品成功", ShadowToast.getTextOfLatestToast());
        pause();
        publish.findViewById(R.id.bt_release).performClick();
        // 1500 ms lets the publish request finish before following to the success screen.
        AppHost.run(1500);

        AppHost.follow(publish, ReleaseSuccessActivity.class);
        JSONObject saved = post("通勤新搭配");
        assertEquals("long", saved.getString("kind"));
        assertEquals(1, saved.getJSONArray("imgs").size());
        assertTrue(saved.getString("content").contains("白衬衫配阔腿裤"));
        assertEquals("1017", saved.getJSONArray("gids").getString(0));

        // the community list shows it on the next visit
        NavigateActivity again = AppHost.launch(NavigateActivity.class, null);
        AppHost.run(500);
        again.findViewById(R.id.rb_forum).performClick();
        AppHost.run(1000);
        String texts = AppHost.visibleTexts(again.findViewById(R.id.wet_view_pager)).toString();
        assertTrue(texts, texts.contains("#通勤新搭配# 白衬衫配阔腿裤"));
    }

    @Test
    public void publishShowFromTalentShowWithARecommendedProduct() throws Exception {
        signIn();
        TalentShowActivity talent = AppHost.launch(TalentShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), TalentShowActivity.class));
        talent.findViewById(R.id.tv_header_right).performClick();
        ShowReleaseActivity release = AppHost.follow(talent, ShowReleaseActivity.class);
        ((EditText) release.findViewById(R.id.show_release_title_edit)).setText("新入手的帆布包");
        ((EditText) release.findViewById(R.id.show_release_content)).setText("容量大，通勤正好");
        // Title and text are set but there is no picture yet, so publishing is refused.
        release.findViewById(R.id.bt_release).performClick();
        AppHost.settle();
        assertEquals("亲,发布的图片不能少于一张~", ShadowToast.getTextOfLatestToast());

        // the product is found by name on RecommendedProduct and handed back
        release.findViewById(R.id.show_recommended).performClick();
        ShadowActivity.IntentForResult forProduct = shadowOf(release).getNextStartedActivityForResult();
        RecommendedProduct recommend = AppHost.launch(RecommendedProduct.class, forProduct.intent);
        EditText keyword = (EditText) recommend.findViewById(R.id.recommend_edit);
        shadowOf(recommend).setCurrentFocus(keyword); // the user taps into the search box and types
        keyword.setText("帆布");
        // The keyboard's search action starts the search; 800 ms lets the results arrive.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.run(800);
        // The confirm button finishes the screen with the chosen product's gid in its result.
        recommend.findViewById(R.id.show_recommended_bt).performClick();
        assertTrue(recommend.isFinishing());
        shadowOf(release).receiveResult(forProduct.intent, shadowOf(recommend).getResultCode(), shadowOf(recommend).getResultIntent());
        AppHost.settle();

        RecyclerView pictures = (RecyclerView) release.findViewById(R.id.show_img_list);
        pictures.getChildAt(0).findViewById(R.id.show_release_addimg).performClick();
        pickPicture(release, "bag.png");
        pause();
        release.findViewById(R.id.bt_release).performClick();
        AppHost.run(1500);

        AppHost.follow(release, ReleaseSuccessActivity.class);
        JSONObject saved = post("新入手的帆布包");
        assertEquals("show", saved.getString("kind"));
        assertEquals(1, saved.getJSONArray("imgs").size());
        // The stored product id is the gid the recommend screen returned.
        assertEquals(shadowOf(recommend).getResultIntent().getStringExtra("gid"), saved.getJSONArray("gids").getString(0));
        // Opening the show by its artid checks that the link renders as the product's name.
        ShowDetailActivity show = AppHost.launch(ShowDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
            ShowDetailActivity.class).putExtra("article_id", saved.getString("artid")));
        AppHost.run(500);
        assertTrue(AppHost.visibleTexts(show.getWindow().getDecorView()).contains("帆布大容量托特包")); // the linked product
    }
}
