/*
 * Robolectric tests of the settings screen and its neighbours against a stub server started once
 * for the class. The first test reaches the settings from the mine tab of the main screen and
 * covers the cache size and clearing, the push switch stored in ConfigPrefs, the version check,
 * about, feedback stored in the server's feedback table, and the gesture lock setup preview. The
 * second test checks feedback validation and the sign-in requirement. The third adds a newer
 * version row to the server's versions table and removes it in finally, because the store is
 * shared across the class. Sign-in goes through AppHost.signIn with a fixed token.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.view.dialog.SimpleDialog;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.MallController;
import com.galledex.mall.control.local.LocalDataLoader;
import com.galledex.mall.control.network.core.NetworkCore;
import com.galledex.mall.control.network.core.volley.Cache;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.stubserver.MallServer;
import com.galledex.mall.view.LockPatternView;
import com.galledex.mall.view.UpdateDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

/** The settings screen from the mine tab: cache, push switch, version check, about, feedback; the lock entry beside it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static MallServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }


    private static NavigateActivity mineTab() {
        // The lock password is cleared so no gesture lock is set when the main screen starts.
        ConfigPrefs.getInstance().setLockPsw(null);
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        // Gives the main screen a second of scheduler time to start before the mine tab is tapped.
        AppHost.run(1000);
        main.findViewById(R.id.rb_mine).performClick();
        AppHost.run(500);
        return main;
    }

    private static SettingActivity openSettings(NavigateActivity main) {
        main.findViewById(R.id.mine_setting).performClick();
        AppHost.settle();
        SettingActivity settings = AppHost.follow(main, SettingActivity.class);
        AppHost.run(300);
        return settings;
    }

    /**
     * The folder LocalDataLoader measures: its Context is the application of the first start in
     * this JVM (MallController is a singleton), which need not be this test's.
     */
    private static File cacheDirOfTheApp() throws Exception {
        // MallController is a singleton, so its loader keeps the Context of the first start in
        // this JVM, which may belong to an earlier test's application.
        LocalDataLoader loader = MallController.getInstance(RuntimeEnvironment.getApplication()).getLocalLoader();
        // The field is private, so it is read by reflection; renaming it in LocalDataLoader breaks
        // this helper at run time.
        Field context = LocalDataLoader.class.getDeclaredField("context");
        context.setAccessible(true);
        File dir = ((Context) context.get(loader)).getCacheDir();
        // The folder may not exist yet, and creating the cache file inside it would fail without
        // mkdirs.
        dir.mkdirs();
        return dir;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends a raw down and up pair at (5, 5), 50 ms apart, for views that react to touch
        // events rather than to performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void cachePushVersionAboutAndFeedbackFromTheMineTab() throws Exception {
        AppHost.signIn("5e771e5e771e5e771e5e771e5e771e51");
        ConfigPrefs.getInstance().setNotify(true);
        File cached = new File(cacheDirOfTheApp(), "pages.bin");
        FileOutputStream out = new FileOutputStream(cached);
        // 2 * 1024 * 1024 + 100 = 2,097,252 bytes, which the size label is expected to show as
        // "2MB".
        out.write(new byte[2 * 1024 * 1024 + 100]);
        out.close();
        Cache http = NetworkCore.getInstance().getRequestQueue().getCache();
        // An empty entry whose ttl is Long.MAX_VALUE never expires, so it is gone afterwards only
        // if clearing the cache removes it.
        Cache.Entry entry = new Cache.Entry();
        entry.data = new byte[0];
        entry.ttl = Long.MAX_VALUE;
        http.put("cached-answer", entry);

        NavigateActivity main = mineTab();
        SettingActivity settings = openSettings(main);
        TextView size = (TextView) settings.findViewById(R.id.tv_cacheSize);
        // The label is read after the screen has had 300 ms to measure the folder.
        assertEquals("已使用：2MB", size.getText().toString());

        // clearing asks first, then empties the cache folder and the HTTP cache
        settings.findViewById(R.id.clear_cache).performClick();
        ((SimpleDialog) ShadowDialog.getLatestDialog()).btn_confirm.performClick();
        // The success toast appears after the confirm button is tapped, before the folder is
        // checked.
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        AppHost.run(300);
        assertFalse(cached.exists());
        assertNull(http.get("cached-answer"));
        // Once cleared, the same label reports 0KB.
        assertEquals("已使用：0KB", size.getText().toString());

        // the push switch
        View push = settings.findViewById(R.id.slideSwitch);
        // Notification was switched on above, so the first tap turns it off and the second turns
        // it back on.
        tap(push);
        assertFalse(ConfigPrefs.getInstance().isNotify());
        tap(push);
        assertTrue(ConfigPrefs.getInstance().isNotify());

        // the server's newest version is this one
        settings.findViewById(R.id.check_new_version).performClick();
        AppHost.run(500);
        // The versions table holds nothing newer than the running app, so the check only shows a
        // toast.
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.about_view).performClick();
        AboutUsActivity about = AppHost.follow(settings, AboutUsActivity.class);
        assertTrue(AppHost.visibleTexts(about.getWindow().getDecorView()).contains("版本号:1.0"));

        settings.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = AppHost.follow(settings, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("商品详情页的图片加载有点慢");
        feedback.findViewById(R.id.btn_commit).performClick();
        AppHost.run(500);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        JSONArray stored = server.getStore().table("feedback");
        JSONObject last = stored.getJSONObject(stored.size() - 1);
        // The signed-in token belongs to user "1", so the stored row carries that uid.
        assertEquals("1", last.getString("uid"));
        assertEquals("商品详情页的图片加载有点慢", last.getString("content"));

        // the gesture lock entry sits on the mine tab, beside the settings entry
        tap(main.findViewById(R.id.slideSwitch));
        LockSetupActivity setup = AppHost.follow(main, LockSetupActivity.class);
        // The pattern crosses the top row from column 0 to 2 and then drops to row 1, column 2.
        setup.onPatternDetected(Arrays.asList(LockPatternView.PatternCell.of(0, 0), LockPatternView.PatternCell.of(0, 1),
                LockPatternView.PatternCell.of(0, 2), LockPatternView.PatternCell.of(1, 2)));
        View preview = setup.findViewById(R.id.lock_preview); // the first drawing shows in the preview, top row across
        Canvas canvas = new Canvas(Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888));
        preview.draw(canvas);
        // The preview is laid out as four cell widths across, and each circle centre is offset
        // from the edge by half a cell plus a quarter cell.
        int cell = preview.getWidth() / 4;
        boolean topRightMarked = false;
        for (int i = 0; i < shadowOf(canvas).getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(i);
            // For a 400 px wide preview, cell is 100 and the top-right centre is 50 + 25 + 2*125 =
            // 325 across and 75 down, drawn in pink_deep.
            topRightMarked |= circle.paint.getColor() == setup.getResources().getColor(R.color.pink_deep)
                    && circle.centerX == cell / 2 + cell / 4 + 2 * (cell + cell / 4) && circle.centerY == cell / 2 + cell / 4;
        }
        assertTrue(topRightMarked);
    }

    @Test
    public void feedbackTextIsCheckedAndNeedsSignIn() {
        // An empty token counts as signed out, so the quit entry is hidden and feedback sends the
        // user to login.
        ConfigPrefs.getInstance().setToken("");
        SettingActivity settings = AppHost.launch(SettingActivity.class, null);
        assertEquals(View.GONE, settings.findViewById(R.id.quit).getVisibility());
        settings.findViewById(R.id.feedback).performClick();
        AppHost.follow(settings, LoginActivity.class);

        AppHost.signIn("5e771e5e771e5e771e5e771e5e771e51");
        settings.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = AppHost.follow(settings, FeedbackActivity.class);
        int before = server.getStore().table("feedback").size();
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("   太慢了   ");
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("反馈内容太短了", ShadowToast.getTextOfLatestToast());
        // After letting time pass, the screen must still be open and no row may have been added.
        AppHost.run(300);
        assertFalse(feedback.isFinishing());
        assertEquals(before, server.getStore().table("feedback").size());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndAForcedOneCannotBeSkipped() {
        // version_code 2 is newer than the app, and min_version 0 makes the update optional, so
        // the cancel button shows.
        JSONObject newer = JSONObject.parseObject("{\"version_code\": 2, \"min_version\": 0, \"download_url\": \"\","
            + " \"hash\": \"\", \"change_list\": [\"新增收藏夹\", \"修复闪退\"]}");
        server.getStore().table("versions").add(newer);
        try {
            SettingActivity settings = AppHost.launch(SettingActivity.class, null);
            settings.findViewById(R.id.check_new_version).performClick();
            AppHost.run(500);
            UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The change list is shown one entry per line.
            assertEquals("新增收藏夹\n修复闪退", dialog.tv_message.getText().toString());
            assertEquals(View.VISIBLE, dialog.btn_cancel.getVisibility());

            // Raising min_version to 2 makes the update forced; the assertion reads the dialog
            // from the first check and expects its cancel button hidden.
            newer.put("min_version", 2);
            settings.findViewById(R.id.check_new_version).performClick();
            AppHost.run(500);
            assertEquals(View.GONE, dialog.btn_cancel.getVisibility());
        } finally {
            // The row is removed even if an assertion fails, so later version checks see only the
            // original table.
            server.getStore().table("versions").remove(newer);
        }
    }
}
