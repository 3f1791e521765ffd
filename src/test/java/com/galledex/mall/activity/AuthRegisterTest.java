/*
 * Robolectric tests of the sign-up screen against the stub server. Each test starts signed out
 * through AuthSignIn.freshApp. The first follows the full path from the account tab through the
 * login link, reading the SMS code from the server's record exactly as a user would receive it,
 * and ends signed in. The second runs each form check in turn and then the server's refusals: a
 * wrong code and an already registered phone. Accounts created here stay in the shared store for
 * the rest of the class.
 */
package com.galledex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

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
import org.robolectric.shadows.ShadowToast;

/** Signing up: RegActivity from the login screen's link, its SMS code, its checks and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class AuthRegisterTest {

    /**
     * Static and shared by both tests; a registration made in one test is still in the store for
     * the other.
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
        // Without this, a token left from an earlier test class would make the app start signed in
        // and change what the screens show.
        AuthSignIn.freshApp();
    }

    private static void type(RegActivity reg, String mobile, String code, String password) {
        ((EditText) reg.findViewById(R.id.et_registered_account)).setText(mobile);
        ((EditText) reg.findViewById(R.id.et_registered_code)).setText(code);
        ((EditText) reg.findViewById(R.id.et_registered_password)).setText(password);
    }

    /** Taps the view and gives the toast it brings, waiting for the server where it asks it. */
    private static String tap(RegActivity reg, int id) {
        // Reset so that the latest toast is null until this click shows one; otherwise the wait
        // would return at once with an older toast.
        ShadowToast.reset();
        reg.findViewById(id).performClick();
        // If no toast comes within the 5 s wait, null is returned and the caller's assertEquals
        // fails on it.
        AuthSignIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aNewUserSignsUpFromTheLoginScreenAndIsSignedIn() {
        NavigateActivity main = AppHost.launch(NavigateActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_mine)).performClick();
        AppHost.run(500);
        main.findViewById(R.id.mine_login_liner).performClick();
        LoginActivity login = AppHost.follow(main, LoginActivity.class);
        login.findViewById(R.id.login_register_text).performClick();
        RegActivity reg = AppHost.follow(login, RegActivity.class);

        // the agreement link opens the agreement page
        reg.findViewById(R.id.tv_agreement).performClick();
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        // The link only starts WebWrapActivity; the test reads the intent and never launches that
        // screen.
        assertEquals(WebWrapActivity.class.getName(), agreement.getComponent().getClassName());

        // the code button asks the server for an SMS and counts down
        type(reg, "13900000001", "", "");
        assertEquals("获取验证码成功", tap(reg, R.id.btn_reg_sendcode));
        Button send = (Button) reg.findViewById(R.id.btn_reg_sendcode);
        // The pattern accepts any label from 50 to 59 seconds, showing that the countdown has
        // begun after a successful send.
        assertTrue(send.getText().toString(), send.getText().toString().matches("5\\d 秒"));
        // The stub's record of the last code it sent to this phone; null would mean no SMS was
        // requested.
        String code = server.getSms().lastCode("13900000001");
        assertNotNull(code);

        type(reg, "13900000001", code, "abcdef");
        assertEquals("注册成功", tap(reg, R.id.btn_reg));
        assertTrue(reg.isFinishing());
        User user = server.getStore().userByName("13900000001");
        // The store keeps the password as it was typed on the form.
        assertEquals("abcdef", user.password);
        // Registration also signs the user in: the app stores the token that the server issued for
        // the new account.
        assertEquals(user.token, ConfigPrefs.getInstance().getToken());
        assertEquals("13900000001", ConfigPrefs.getInstance().getUname());
    }

    @Test
    public void theFormAndTheServerRefuseWhatCannotBeRegistered() {
        RegActivity reg = AppHost.launch(RegActivity.class, null);
        type(reg, "", "123456", "abcdef");
        // Checks run in order mobile, code, password, and only the first failure is shown; the
        // password needs at least six characters.
        assertEquals("手机号不能为空", tap(reg, R.id.btn_reg));
        type(reg, "13900000002", "", "abcdef");
        assertEquals("验证码不能为空", tap(reg, R.id.btn_reg));
        type(reg, "13900000002", "123456", "abc");
        assertEquals("密码至少6位", tap(reg, R.id.btn_reg));
        type(reg, "12345", "", "");
        // The send-code button checks the phone's format itself, so "12345" is refused before any
        // request is made.
        assertEquals("输入手机号不合法", tap(reg, R.id.btn_reg_sendcode));

        // a wrong SMS code
        type(reg, "13900000002", "000000", "abcdef");
        // A code that was never sent is refused by the server: no user is created and the form
        // stays open.
        assertEquals("输入的验证码错误", tap(reg, R.id.btn_reg));
        assertNull(server.getStore().userByName("13900000002"));
        assertFalse(reg.isFinishing());

        // a phone that already has an account: both the code button and the register button say so
        type(reg, AuthSignIn.TEST_ACCOUNT, "", "");
        // The send-code button asks the server first, so an existing account is refused before any
        // SMS goes out.
        assertEquals("该手机号码已经注册过了~", tap(reg, R.id.btn_reg_sendcode));
        type(reg, AuthSignIn.TEST_ACCOUNT, "123456", "abcdef");
        assertEquals("该手机号码已经注册过了~", tap(reg, R.id.btn_reg));
        // The refused registration leaves the existing account's password untouched.
        assertEquals("123456", server.getStore().userByName(AuthSignIn.TEST_ACCOUNT).password);
    }
}
