package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The image picker of the show and long-article editors. It works like SelectPhotosActivity, but
 * the caller gives the total it takes, so max minus picSize images can be chosen. The chosen paths
 * come back as the "pathList" string list with RESULT_OK.
 */
public class SelectShowImgActivity extends SelectPhotosActivity {

    /**
     * @param picSize images the caller already holds
     * @param max     images the caller takes in total
     */
    public static void actionSelectShowImgActivity(Activity activity, int requestCode, int picSize, int max) {
        Intent intent = new Intent(activity, SelectShowImgActivity.class);
        intent.putExtra(EXTRA_PIC_SIZE, picSize);
        intent.putExtra(EXTRA_MAX_SIZE, max);
        activity.startActivityForResult(intent, requestCode);
    }
}
