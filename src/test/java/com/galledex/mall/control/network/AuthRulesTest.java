/*
 * Runs ApiClient against the stub server to check how the stored token gates and signs requests.
 * It also checks the texts ErrorMessages gives for REG, LOGIN and AUTH_CODE error codes. Each test
 * begins from AuthSignIn.freshApp() and fetches the network client again. One RecordingCallBack
 * collects every answer: next() clears it before each request, and answered() waits for its finish
 * flag.
 */
package com.galledex.mall.control.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galledex.mall.AppHost;
import com.galledex.mall.Mall;
import com.galledex.mall.activity.AuthSignIn;
import com.galledex.mall.control.MallController;
import com.galledex.mall.control.network.exception.ErrorMessages;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Token;
import com.galledex.mall.entity.UserInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules signing in rests on: the stored token and its sign, and ErrorMessages' REG/LOGIN/AUTH_CODE texts. */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest {

    /**
     * Shared by every request in a test, so next() must run before each one. Otherwise an earlier
     * finished flag would satisfy answered() at once and the asserts would read stale values.
     */
    private final RecordingCallBack callBack = new RecordingCallBack();

    private ApiClient api;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    @Before
    public void setUp() {
        AuthSignIn.freshApp();
        api = MallController.getInstance(Mall.getInstance()).getNetwork();
    }

    /** Forgets the last answer, then lets the next one in. */
    private void next() {
        callBack.result = null;
        callBack.error = null;
        callBack.finished = false;
    }

    private void answered() {
        // Waits, through AuthSignIn.await, until onHandlerFinish has set the flag.
        AuthSignIn.await(() -> callBack.finished);
    }

    @Test
    public void theServersTokenSignedWithItsTimeLetsAUserThroughAndABadTokenIsForgotten() {
        api.login(AuthSignIn.TEST_ACCOUNT, AuthSignIn.TEST_PASSWORD, callBack);
        answered();
        // Stores the token the login answered with, so the following getUserInfo call is signed
        // with it.
        ConfigPrefs.getInstance().setToken(((Token) callBack.result).getToken());
        next();
        api.getUserInfo(callBack);
        answered();
        assertNull(callBack.error);
        assertEquals("1", ((UserInfo) callBack.result).getUid());

        // a token too short to sign is not sent, and the app forgets it
        ConfigPrefs.getInstance().setToken("0123456789");
        next();
        api.getUserInfo(callBack);
        // Uses AppHost.settle() instead of answered(), because this request is expected never to
        // finish. answered() would wait for a flag that is never set.
        AppHost.settle();
        assertFalse(callBack.finished);
        assertFalse(ConfigPrefs.getInstance().isLoggedIn());

        // a token the server doesn't know (or a sign outside its clock's window): code 1 signs out
        ConfigPrefs.getInstance().setToken("0123456789abcdef0123456789abcdef");
        next();
        api.getUserInfo(callBack);
        answered();
        // Code 1 is both the error delivered and the code that clears the stored token, so
        // isLoggedIn() turns false.
        assertEquals(1, callBack.error.getCode());
        assertEquals("登录已失效,请重新登录", callBack.error.message);
        assertFalse(ConfigPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void errorMessagesWordTheSignUpSignInAndCodeRefusals() {
        ErrorMessages messages = ErrorMessages.getInstance();
        // For REG, code 2 has its own text and code 3 has another; the empty second argument is
        // passed in every call.
        assertEquals("验证码不对", messages.getMessage("REG", "", 2));
        assertEquals("注册失败,未知错误", messages.getMessage("REG", "", 3));
        assertEquals("登录失败，用户名或密码错误", messages.getMessage("LOGIN", "", 2));
        assertEquals("登录失败，用户名或密码错误", messages.getMessage("LOGIN", "", 7));
        assertEquals("您已经注册过了", messages.getMessage("AUTH_CODE", "", 6));
        assertEquals("未知错误，发送失败", messages.getMessage("AUTH_CODE", "", 5));
        // the shared codes come first, whatever the operation
        assertEquals("登录已失效,请重新登录", messages.getMessage("REG", "", 1));
        assertEquals("出错了,请稍后重试", messages.getMessage("LOGIN", "", 10));
        // An unknown code gives an empty string rather than null.
        assertEquals("", messages.getMessage("AUTH_CODE", "", 9999));
        // FAST_LOGIN gets an empty text for code 2, while REG and LOGIN each word their own code
        // 2.
        assertTrue(messages.getMessage("FAST_LOGIN", "", 2).isEmpty());
    }
}
