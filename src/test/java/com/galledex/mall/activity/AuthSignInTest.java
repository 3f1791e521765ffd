/*
 * Robolectric tests of signing in with a password and with an SMS code, of signing out from the
 * settings, and of changing the password, all run against the stub server. Every test starts
 * signed out through AuthSignIn.freshApp. The helpers reach the login screen from the account tab,
 * tap a view and return the toast it brings, and list the actions the application has broadcast.
 * Tests check ConfigPrefs, the broadcasts and the server store. One test seeds the store's sms_log
 * so that the server asks for the picture code before sending an SMS.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.stubserver.MallServer;
import com.galledex.mall.utils.CaptchaManager;
import com.galledex.mall.view.VerifyDialog;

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

/** Signing in (password and SMS tabs), signing out from the settings and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class AuthSignInTest {

    /**
     * Shared by every test in the class, so a password change or new account made by one test
     * stays in the store for the others.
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

    @Before
    public void signedOut() {
        // Clears the app's singletons before each test, so no token from an earlier test leaves
        // the app signed in.
        AuthSignIn.freshApp();
    }

    private static NavigateActivity mineTab() {
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        // Lets the tab switch finish so the account fragment's views exist before a caller clicks
        // them.
        AppHost.run(500);
        return main;
    }

    private static LoginActivity loginFromMine() {
        NavigateActivity main = mineTab();
        main.findViewById(R.id.mine_login_liner).performClick();
        return AppHost.follow(main, LoginActivity.class);
    }

    /** Taps the view and gives the toast it brings, waiting for the server where it asks it. */
    private static String tap(Activity screen, int id) {
        // Cleared so the wait below ends on this click's toast, not on an older one; null comes
        // back when no toast appears within 5 s.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        AuthSignIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The application shadow records every broadcast sent in this test's application; only the
     * actions are kept, for contains checks such as "login".
     */
    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void passwordSignInStoresTheTokenAndUserTellsTheTabsAndReturns() {
        NavigateActivity main = mineTab();
        main.findViewById(R.id.mine_login_liner).performClick();
        // peek leaves the intent queued for follow and keeps it, so it can be handed back as the
        // login screen's result below.
        Intent asked = shadowOf(main).peekNextStartedActivity();
        LoginActivity login = AppHost.follow(main, LoginActivity.class);
        type(login, R.id.login_normal_user_num, AuthSignIn.TEST_ACCOUNT);
        type(login, R.id.login_normal_password, AuthSignIn.TEST_PASSWORD);
        login.findViewById(R.id.login_normal_login_btn).performClick();
        AuthSignIn.await(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The stored token must equal the one the server now holds for the account, not merely be
        // non-empty.
        assertEquals(server.getStore().userByName(AuthSignIn.TEST_ACCOUNT).token, ConfigPrefs.getInstance().getToken());
        assertEquals("1", ConfigPrefs.getInstance().getUid());
        assertEquals("测试用户", ConfigPrefs.getInstance().getUserInfoName());
        assertTrue(broadcasts().contains("login"));
        // back on the account tab, which shows the signed-in user
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        AuthSignIn.await(() -> AppHost.visibleTexts(main.findViewById(R.id.layout_home_content)).contains("测试用户"));
        assertTrue(AppHost.visibleTexts(main.findViewById(R.id.layout_home_content)).contains("测试用户"));
    }

    @Test
    public void smsSignInWithTheCodeTheButtonAsksFor() {
        LoginActivity login = loginFromMine();
        type(login, R.id.login_fast_phone_num, "13800000003");
        assertEquals("验证码请求成功", tap(login, R.id.login_fast_get_verify_code_btn));
        TextView button = (TextView) login.findViewById(R.id.login_fast_get_verify_code_btn);
        assertTrue(button.getText().toString(), button.getText().toString().matches("5\\d 秒"));

        // The code is taken from the server's SMS record for the phone, exactly as a user would
        // receive it.
        type(login, R.id.login_fast_input_verify_code, server.getSms().lastCode("13800000003"));
        login.findViewById(R.id.login_fast_login_btn).performClick();
        AuthSignIn.await(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(server.getStore().userByName("13800000003").token, ConfigPrefs.getInstance().getToken());
        // None of the three seed accounts (uids 1 to 3) uses this phone; after signing in by SMS
        // it has uid 4 in the store.
        assertEquals("4", ConfigPrefs.getInstance().getUid());
        assertTrue(broadcasts().contains("login"));
    }

    @Test
    public void signOutClearsTheTokenAndScreensThatNeedAUserSendToLogin() {
        // Signs in through the real login screen first, so settings has a session to end.
        AuthSignIn.signIn();
        NavigateActivity main = mineTab();
        main.findViewById(R.id.mine_setting).performClick();
        SettingActivity settings = AppHost.follow(main, SettingActivity.class);
        settings.findViewById(R.id.quit).performClick();
        AppHost.settle();

        assertTrue(settings.isFinishing());
        assertFalse(ConfigPrefs.getInstance().isLoggedIn());
        // After sign-out the user id reads as an empty string rather than null.
        assertEquals("", ConfigPrefs.getInstance().getUserid());
        assertTrue(broadcasts().contains("logout"));
        main.findViewById(R.id.fragment_mine_messge).performClick();
        // follow fails unless the message entry, which needs a user, started the login screen.
        AppHost.follow(main, LoginActivity.class);
    }

    @Test
    public void changePasswordFromTheProfileIsCheckedAndStoredByTheServer() {
        // Uses the third seed account; the new password stays in the shared store, while the other
        // tests sign in with the default account.
        AuthSignIn.signIn("13800000002", "abc123");
        NavigateActivity main = mineTab();
        // Once signed in, the same account row opens the profile instead of the login screen.
        main.findViewById(R.id.mine_login_liner).performClick();
        MyInfoActivity info = AppHost.follow(main, MyInfoActivity.class);
        info.findViewById(R.id.my_info_password_layout).performClick();
        ChangePasswordActivity change = AppHost.follow(info, ChangePasswordActivity.class);

        type(change, R.id.et_password, "abc");
        // A password under six characters is refused on the form; the server keeps the old one.
        assertEquals("密码不能少于6位", tap(change, R.id.btn_confirm));
        type(change, R.id.et_password, "newpass1");
        assertEquals("密码修改成功", tap(change, R.id.btn_confirm));
        assertTrue(change.isFinishing());
        // The server stores the new password exactly as typed.
        assertEquals("newpass1", server.getStore().userByName("13800000002").password);
    }

    @Test
    public void signInRefusalsAndTheSocialButtonsAreTold() {
        LoginActivity login = AppHost.launch(LoginActivity.class, null);
        type(login, R.id.login_normal_user_num, "");
        // Both fields are empty here, and one message covers them.
        assertEquals("用户名和密码不能为空", tap(login, R.id.login_normal_login_btn));
        type(login, R.id.login_normal_user_num, AuthSignIn.TEST_ACCOUNT);
        type(login, R.id.login_normal_password, "wrong1");
        // A wrong password gets a toast from the server's refusal, and the screen stays open.
        assertEquals("登录失败，用户名或密码错误", tap(login, R.id.login_normal_login_btn));

        type(login, R.id.login_fast_phone_num, "12345");
        // The SMS tab checks the phone's format before any request is made.
        assertEquals("输入手机号不合法", tap(login, R.id.login_fast_get_verify_code_btn));
        type(login, R.id.login_fast_phone_num, "13800000003");
        type(login, R.id.login_fast_input_verify_code, "");
        assertEquals("手机号码和验证码不能为空", tap(login, R.id.login_fast_login_btn));
        type(login, R.id.login_fast_input_verify_code, "000000");
        // A code that was never sent is refused by the server.
        assertEquals("登录失败，请检查验证码和手机号是否正确", tap(login, R.id.login_fast_login_btn));

        // social sign-in goes through the share/sign-in stand-in: no account app is there
        assertEquals("您尚未安装微信", tap(login, R.id.tv_weixin));
        assertEquals("授权错误", tap(login, R.id.tv_weibo));
        assertFalse(login.isFinishing());
        // None of the refusals above signed anyone in.
        assertFalse(ConfigPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void theCodeButtonAsksForThePictureCodeWhenTheServerWantsIt() {
        // two codes sent to this phone earlier today: the server now wants the picture code
        for (int i = 0; i < 2; i++) {
            JSONObject sent = new JSONObject();
            sent.put("mobile", "13800000001");
            // The time is in seconds, one hour before now, as the server reads it.
            sent.put("time", System.currentTimeMillis() / 1000 - 3600);
            server.getStore().table("sms_log").add(sent);
        }
        LoginActivity login = AppHost.launch(LoginActivity.class, null);
        type(login, R.id.login_fast_phone_num, "13800000001");
        // The button does not send an SMS; it asks for the picture code and opens a VerifyDialog
        // over the login screen.
        assertEquals("请填写图形验证码", tap(login, R.id.login_fast_get_verify_code_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerifyDialog && dialog.isShowing());
        // The picture is loaded without blocking the UI, so the test waits until the ImageView
        // holds a drawable before reading the code.
        AuthSignIn.await(() -> ((ImageView) dialog.findViewById(R.id.iv_showCode)).getDrawable() != null);
        String first = pictureCode();
        // The server's stored code and the one CaptchaManager holds for checking are the same.
        assertEquals(first, CaptchaManager.getInstance().getCode());

        // a wrong entry is told and brings a new picture
        ((EditText) dialog.findViewById(R.id.editText_moblie)).setText("????");
        assertEquals("验证码错误", tap(dialog, R.id.button_confirm));
        // A wrong entry replaces the picture: the test waits until the server's code has changed
        // and CaptchaManager holds the new one.
        AuthSignIn.await(() -> !first.equals(pictureCode()) && pictureCode().equals(CaptchaManager.getInstance().getCode()));
        ((EditText) dialog.findViewById(R.id.editText_moblie)).setText(pictureCode().toLowerCase());
        assertEquals("验证码请求成功", tap(dialog, R.id.button_confirm));
        // A correct entry closes the dialog and goes on to send the SMS, which the server then
        // records.
        assertFalse(dialog.isShowing());
        assertNotNull(server.getSms().lastCode("13800000001"));
    }

    private static String pictureCode() {
        // Reads the picture code the server has stored for this phone.
        return server.getStore().find("image_codes", "mobile", "13800000001").getString("code");
    }

    /**
     * A Dialog is not an Activity, so its views need this separate overload; it works the same way
     * as the Activity version.
     */
    private static String tap(Dialog dialog, int id) {
        ShadowToast.reset();
        dialog.findViewById(id).performClick();
        AuthSignIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
