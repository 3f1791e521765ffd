package com.galledex.mall;

import android.view.View;
import android.widget.RadioButton;

import com.galledex.mall.activity.NavigateActivity;
import com.galledex.mall.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the mall server stand-in, runs the app from its launcher
 * under Robolectric (its Android host here), skips the splash as a person would, and prints what
 * the main screen shows, tab by tab. Not one of the tests: run it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final int[] TABS = {R.id.rb_home, R.id.rb_category, R.id.rb_forum, R.id.rb_cart, R.id.rb_mine};

    @AfterClass
    public static void stop() {
        AppHost.stopServer();
    }

    @Test
    public void start() throws Exception {
        System.out.println("mall server stand-in at " + AppHost.startServer().getBaseUrl());
        SplashActivity splash = AppHost.launch(SplashActivity.class, null);
        splash.findViewById(R.id.tv_pass).performClick();
        AppHost.settle();
        NavigateActivity main = AppHost.follow(splash, NavigateActivity.class);
        AppHost.run(1000);
        for (int tab : TABS) {
            RadioButton button = (RadioButton) main.findViewById(tab);
            if (button.getVisibility() != View.VISIBLE) {
                continue;
            }
            button.performClick();
            AppHost.run(1500);
            System.out.println("=== tab " + button.getText());
            for (String text : AppHost.visibleTexts(main.findViewById(R.id.layout_home_content))) {
                System.out.println("  " + text);
            }
        }
    }
}
