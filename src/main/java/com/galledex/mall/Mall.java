package com.galledex.mall;

import android.app.Application;
import android.content.Context;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.plugin.push.PushUtils;

/**
 * The application. It sets up, before any screen: Fresco (pictures), the push agent with its
 * notification click handler, and the IM kit of the signed-in account (chat, customer service).
 */
public class Mall extends Application {
    /**
     * App key of the IM service account.
     */
    private static final String IM_APP_KEY = "YOUR_IM_APP_KEY";

    private static Mall instance;
    private static YWIMKit mIMKit;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the preference stores read the application through getInstance.
        instance = this;
        Fresco.initialize(this);
        PushUtils.init(this);
        YWAPI.init(this, IM_APP_KEY);
        initALBC();
    }

    public static Mall getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The IM kit of the account set up by the last initALBC.
     */
    public static YWIMKit getMIMKit() {
        return mIMKit;
    }

    /**
     * Sets the IM kit up for the saved user id: at start, and again after each sign-in so chat
     * runs as the new account. Before any sign-in the id is "".
     */
    public void initALBC() {
        mIMKit = YWAPI.getIMKitInstance(ConfigPrefs.getInstance().getUserid(), IM_APP_KEY);
    }
}
