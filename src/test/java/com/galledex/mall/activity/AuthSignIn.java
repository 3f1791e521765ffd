package com.galledex.mall.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;

import com.galledex.mall.AppHost;
import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Signs in the way a person does: the login screen's password tab (LoginNormal), which stores the
 * server's token, the user name and uid in ConfigPrefs and closes the screen once the user's data
 * has come. Needs AppHost.startServer() first. Seed accounts: 13800000000 / 123456 (uid 1),
 * 13800000001 / 654321 (uid 2), 13800000002 / abc123 (uid 3).
 */
public final class AuthSignIn {

    public static final String TEST_ACCOUNT = "13800000000";
    public static final String TEST_PASSWORD = "123456";

    private AuthSignIn() {
    }

    /**
     * Robolectric gives each test a new application with empty preferences, but the app's
     * singletons that hold the previous one's (ConfigPrefs, the screens' shared toast helper) live
     * on in the class loader: let them go so this test starts signed out, as the app does.
     */
    public static void freshApp() {
        forget(ConfigPrefs.class, "instance");
        forget(BaseActivity.class, "toastUtils");
        forget(BaseFragment.class, "toastUtils");
    }

    private static void forget(Class<?> type, String staticField) {
        try {
            Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as the seed test account (uid 1). */
    public static void signIn() {
        signIn(TEST_ACCOUNT, TEST_PASSWORD);
    }

    public static void signIn(String account, String password) {
        LoginActivity login = AppHost.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_normal_user_num)).setText(account);
        ((EditText) login.findViewById(R.id.login_normal_password)).setText(password);
        login.findViewById(R.id.login_normal_login_btn).performClick();
        await(login::isFinishing);
        assertTrue("sign-in as " + account + " did not finish", login.isFinishing());
        assertTrue(ConfigPrefs.getInstance().isLoggedIn());
    }

    /**
     * Turns the main looper (without moving its clock) until the condition holds or 5 s have
     * passed: quicker than AppHost.settle when the answer is known to come.
     */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
