/*
 * Drives the account tab of NavigateActivity against a server that is started once for the class.
 * While signed out, it checks the placeholder name and the zero score, and that two entries lead
 * to the login screen. It then signs in through that login screen and rebuilds the tab to check
 * the user's name, score, default address and unread badge. Each entry's click is matched to the
 * screen it starts. The profile intent is then replayed to launch MyInfoActivity.
 */
package com.galledex.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.activity.AddressManagerActivity;
import com.galledex.mall.activity.CouponListActivity;
import com.galledex.mall.activity.LoginActivity;
import com.galledex.mall.activity.MessageActivity;
import com.galledex.mall.activity.MyFavoriteActivity;
import com.galledex.mall.activity.MyInfoActivity;
import com.galledex.mall.activity.MyPointsActivity;
import com.galledex.mall.activity.NavigateActivity;
import com.galledex.mall.activity.OrderListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The account tab: sign-in offer when signed out; the user, counts and entries when signed in. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    /**
     * One server serves every test in the class. It must be up before any activity is launched,
     * because the tab's signed-in figures come from it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    /**
     * Launches a fresh NavigateActivity and switches it to the account tab by clicking the tab's
     * radio button. AppHost.run follows so that the tab's content is in place before callers read
     * it.
     */
    private static NavigateActivity mineTab() {
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        AppHost.run(1000);
        return main;
    }

    /**
     * Throws if the id names no view or a view that is not a TextView.
     */
    private static String text(NavigateActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutOffersSignInSignedInShowsTheUserAndOpensEachEntry() {
        NavigateActivity main = mineTab();
        // Signed out, the name slot holds the sign-in prompt and the score reads 0.
        assertEquals("点击登录", text(main, R.id.fragment_mine_username));
        assertEquals("0", text(main, R.id.tv_score));
        // While signed out, the header and the favourites entry both open the login screen instead
        // of their own screens. The first login screen is kept and used to sign in.
        main.findViewById(R.id.mine_login_liner).performClick();
        LoginActivity login = AppHost.follow(main, LoginActivity.class);
        main.findViewById(R.id.mine_fav).performClick();
        AppHost.follow(main, LoginActivity.class);

        ((EditText) login.findViewById(R.id.login_normal_user_num)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_normal_password)).setText("123456");
        login.findViewById(R.id.login_normal_login_btn).performClick();
        AppHost.run(1000);
        // A finishing login screen after the click and the run shows that the sign-in was
        // accepted.
        assertTrue(login.isFinishing());

        // A new NavigateActivity is launched so that the tab is built again in the signed-in
        // state.
        main = mineTab();
        assertEquals("测试用户", text(main, R.id.fragment_mine_username));
        assertEquals("500", text(main, R.id.tv_score));
        assertEquals("北京市北京市朝阳区建国路88号", text(main, R.id.tv_address_checked));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_message_count).getVisibility());
        assertEquals("2", text(main, R.id.tv_message_count)); // two unread messages

        // entries and screens are parallel arrays: clicking entries[i] must start screens[i], so
        // the two orders must stay in step.
        int[] entries = {R.id.mine_login_liner, R.id.fragment_mine_messge, R.id.fragment_mine_score,
                R.id.fragment_mine_youhui, R.id.mine_fav, R.id.mine_default_address, R.id.fragment_mine_order};
        Class<?>[] screens = {MyInfoActivity.class, MessageActivity.class, MyPointsActivity.class,
                CouponListActivity.class, MyFavoriteActivity.class, AddressManagerActivity.class,
                OrderListActivity.class};
        // Keeps the intent from the header, which now opens the profile instead of login.
        Intent profile = null;
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Started intents are taken in order. If a click started nothing, next is null and the
            // check below throws.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (i == 0) {
                profile = next;
            }
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The points screen also gets the score as the int extra integral, which must match
            // the 500 shown on the tab.
            if (screens[i] == MyPointsActivity.class) {
                assertEquals(500, next.getIntExtra("integral", 0));
            }
        }
        // the profile screen shows the user MineFragment handed on
        MyInfoActivity info = AppHost.launch(MyInfoActivity.class, profile);
        // The profile is checked through every visible text in its window, not by view id.
        List<String> shown = AppHost.visibleTexts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("测试用户") && shown.contains("爱逛街的测试用户"));
    }
}
