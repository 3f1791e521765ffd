/*
 * Checks that every chat entry reached here logs a refusal under the "YWIMKit" tag and opens
 * nothing: the Mine tab's online service, a product's service button, a user centre's letter
 * button after payment, and the message list head. It also checks that the screen keeps working
 * afterwards. One stub server is started for the whole class. chatRefusals() counts the matching
 * log lines, so the second test records the count just before each tap and requires it to grow.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.common.view.dialog.SimpleDialog;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.stubserver.MallServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The chat entries: the IM kit stand-in refuses chat, and each screen goes on working. */
@RunWith(RobolectricTestRunner.class)
public class SettingChatTest {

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
     * Only entries whose message equals the refusal text exactly are counted, so a refusal worded
     * any other way is not seen here.
     */
    private static int chatRefusals() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YWIMKit")) {
            if ("chat is not available here".equals(item.msg)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Passes when nothing was started next, when the next intent has no action, or when its action
     * is outside the com.alibaba.mobileim namespace. A non-chat screen started next therefore
     * still passes. The check also fails if the most recently shown dialog is still up.
     */
    private static void assertNoChatScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(String.valueOf(next), next == null || next.getAction() == null
            || !next.getAction().startsWith("com.alibaba.mobileim"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog != null && dialog.isShowing());
    }

    @Test
    public void onlineServiceOnTheMineTabIsRefusedAndTheTabGoesOn() {
        // The same signed-in token is used in both tests, and the lock password is cleared before
        // the main screen is launched.
        AppHost.signIn("c4a7c4a7c4a7c4a7c4a7c4a7c4a7c4a7");
        ConfigPrefs.getInstance().setLockPsw(null);
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        AppHost.run(1000);
        main.findViewById(R.id.rb_mine).performClick();
        AppHost.run(300);
        main.findViewById(R.id.mine_online_phone).performClick();
        AppHost.run(1500);
        // Only "at least one refusal" is required here, because this test takes no count before
        // the tap.
        assertTrue(chatRefusals() > 0);
        assertNoChatScreen(main);

        // After the refusal, the settings entry must still lead to SettingActivity, which shows
        // the tab still takes taps.
        main.findViewById(R.id.mine_setting).performClick();
        AppHost.settle();
        AppHost.follow(main, SettingActivity.class);
    }

    @Test
    public void productServiceUserChatAndTheMessageListAreRefusedToo() {
        AppHost.signIn("c4a7c4a7c4a7c4a7c4a7c4a7c4a7c4a7");
        ProductDetailActivity product = AppHost.launch(ProductDetailActivity.class, new Intent().putExtra("gid", "1001"));
        AppHost.run(500);
        // The count is taken after the product has loaded, so only refusals caused by the service
        // tap make it grow.
        int before = chatRefusals();
        product.findViewById(R.id.view_talk_service).performClick();
        AppHost.run(500);
        assertTrue(chatRefusals() > before);
        assertNoChatScreen(product);

        MyCenterActivity center = AppHost.launch(MyCenterActivity.class, new Intent().putExtra("uid", "2"));
        AppHost.run(500);
        center.findViewById(R.id.my_center_letter).performClick();
        AppHost.run(500);
        // The letter button first shows a SimpleDialog, and a refusal is already logged by then.
        // Confirming the dialog must show the payment toast and log one more refusal than the
        // count taken just before.
        SimpleDialog pay = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        int refused = chatRefusals();
        assertTrue(refused > 0);
        pay.btn_confirm.performClick();
        AppHost.run(500);
        assertEquals("支付成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(chatRefusals() > refused);
        assertNoChatScreen(center);

        MessageActivity messages = AppHost.launch(MessageActivity.class, null);
        AppHost.run(500);
        refused = chatRefusals();
        messages.findViewById(R.id.message_list_head).performClick();
        AppHost.run(500);
        assertTrue(chatRefusals() > refused);
        // This check is stricter than assertNoChatScreen: no activity at all may be started.
        // getLatestDialog() is dereferenced without a null check, so an earlier dialog in this
        // test must exist.
        assertNull(shadowOf(messages).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
