/*
 * Sizes Fresco SimpleDraweeView targets and ViewPagers by a width-to-height ratio, then starts the
 * image load. Most show methods look up a ratio under a key in the remote online config, fall back
 * to a per-screen default built by computeRatio, pass the result to setAspectRatio and then call
 * displayImage. A few use a fixed ratio and never read the config. The pager methods turn the
 * ratio into an explicit pixel height based on screen width. Callers reach all of this through the
 * single eagerly created instance.
 */
package com.galledex.mall.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 按配置的宽高比设置控件尺寸，并通过 Fresco 加载图片
 */
public class AspectRatioLoader {
    /**
     * Keys into the online config; each value is expected as "width-height", e.g. "16-5".
     */
    private static final String productListRatio = "AR_ProductList";
    private static final String productDetailRatio = "AR_ProductDetail";
    private static final String homeBannerRatio = "AR_HomeBanner";
    private static final String homeSecKillRatio = "AR_HomeSecKill";
    private static final String categoryLeftRatio = "AR_CategoryLeft";
    private static final String categoryBannerRatio = "AR_CategoryBanner";
    private static final String categorySmallMenuRatio = "AR_CategorySmallMenu";
    private static final String categoryHomeBroadRatio = "AR_CategoryHomeBroad";
    private static final String categoryHomeGridRatio = "AR_CategoryHomeGrid";

    /**
     * Same "width-height" format as the keys above.
     */
    private static final String productListTipRatio = "AR_ProductListTip";
    private static final String productDetailTipRatio = "AR_ProductDetailTip";
    private static final String launchDialogRatio = "AR_LaunchDialog";
    private static final String freeTopRatio = "AR_FreeTop";
    private static final String showTopRatio = "AR_ShowTop";

    /**
     * Created when the class loads, so getInstance needs no locking and returns the same object on
     * every call.
     */
    private static final AspectRatioLoader instance = new AspectRatioLoader();

    public static AspectRatioLoader getInstance() {
        return instance;
    }

    /**
     * Leaves whatever aspect ratio the view already has and only starts the load.
     */
    public void loadImage(SimpleDraweeView target, Uri imageUri) {
        displayImage(target, imageUri);
    }

    public void showLaunchDialogImage(Context context, SimpleDraweeView target, Uri imageUri) {
        // setAspectRatio takes width divided by height: 13/12 ≈ 1.083, so a 600 px wide view ends
        // up about 554 px tall.
        target.setAspectRatio(readAspectRatio(context, launchDialogRatio, computeRatio(13, 12)));
        displayImage(target, imageUri);
    }

    public void showShowTopImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, showTopRatio, computeRatio(5, 8)));
        displayImage(target, imageUri);
    }

    public void showFreeTopImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, freeTopRatio, computeRatio(3, 4)));
        displayImage(target, imageUri);
    }

    public void showProductDetailTipImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, productDetailTipRatio, computeRatio(11, 10)));
        displayImage(target, imageUri);
    }

    public void showProductListTipImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, productListTipRatio, computeRatio(11, 10)));
        displayImage(target, imageUri);
    }

    public void showCategoryHomeBroadImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, categoryHomeBroadRatio, computeRatio(2, 1)));
        displayImage(target, imageUri);
    }

    public void showCategoryHomeGridImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, categoryHomeGridRatio, computeRatio(1, 1)));
        displayImage(target, imageUri);
    }

    public void showProductListImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, productListRatio, computeRatio(4, 5)));
        displayImage(target, imageUri);
    }

    public void showProductListTallImage(Context context, SimpleDraweeView target, Uri imageUri) {
        // Reads the same AR_ProductList key as showProductListImage, so the 4:7 default applies
        // only while that key is unset or unparsable; once it is set, both methods use the
        // configured ratio.
        target.setAspectRatio(readAspectRatio(context, productListRatio, computeRatio(4, 7)));
        displayImage(target, imageUri);
    }


    public void showProductDetailImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, productDetailRatio, computeRatio(1, 1)));
        displayImage(target, imageUri);
    }

    public void showHomeSecKillImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, homeSecKillRatio, computeRatio(3, 4)));
        displayImage(target, imageUri);
    }

    public void showCategoryLeftImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, categoryLeftRatio, computeRatio(4, 3)));
        displayImage(target, imageUri);
    }

    public void showCategoryLeftSquareImage(Context context, SimpleDraweeView target, Uri imageUri) {
        // Fixed 1:1 with no config lookup, so this shape cannot be changed remotely.
        target.setAspectRatio(computeRatio(1, 1));
        displayImage(target, imageUri);
    }

    public void showCategoryBannerImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, categoryBannerRatio, computeRatio(20, 9)));
        displayImage(target, imageUri);
    }

    public void showCategorySmallMenuImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, categorySmallMenuRatio, computeRatio(5, 4)));
        displayImage(target, imageUri);
    }

    public void applyProductDetailPagerRatio(Context context, ViewPager viewPager) {
        // Uses the same key and default as showProductDetailImage, so the pager and the detail
        // images follow one configured ratio.
        setPagerHeight(context, viewPager, readAspectRatio(context, productDetailRatio, computeRatio(1, 1)));
    }

    public void applyHomeBannerPagerRatio(Context context, ViewPager viewPager) {
        // The 16:5 default is 3.2; on a 1080 px wide screen setPagerHeight makes the pager 337 px
        // tall (1080 / 3.2 = 337.5, truncated by the int cast).
        setPagerHeight(context, viewPager, readAspectRatio(context, homeBannerRatio, computeRatio(16, 5)));
    }

    public void showHomeBannerImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(readAspectRatio(context, homeBannerRatio, computeRatio(16, 5)));
        displayImage(target, imageUri);
    }

    public void showWideBannerImage(Context context, SimpleDraweeView target, Uri imageUri) {
        // Fixed 18:5 (3.6), wider than the 16:5 home banner default; no config key is read.
        target.setAspectRatio(computeRatio(18, 5));
        displayImage(target, imageUri);
    }

    public void showSquareImage(Context context, SimpleDraweeView target, Uri imageUri) {
        target.setAspectRatio(computeRatio(1, 1));
        displayImage(target, imageUri);
    }

    // 配置值格式为 "宽-高"，读取或解析失败时使用默认比例
    private float readAspectRatio(Context context, String keyRatio, float defaultRatio) {
        // The lookup runs on every call. A null value makes split throw inside the try, as do a
        // value without "-" (array[1] is out of bounds) and non-digit text; each of these leaves
        // defaultRatio.
        String keyRatioStr = com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(context, keyRatio);
        float ratio = defaultRatio;
        try {
            String[] array = keyRatioStr.split("-");
            // Only the first two parts are used: "20-9" gives about 2.22, and "3-4-5" gives 0.75
            // with the third part ignored. Text with spaces, such as " 3-4", fails Integer.valueOf
            // and falls back.
            int width = Integer.valueOf(array[0]);
            int height = Integer.valueOf(array[1]);
            // Multiplying by 1f forces float division; int division would turn 4-5 into 0.
            ratio = width * 1f / height;
        } catch (Exception ex) {
        }
        return ratio;
    }

    private void setPagerHeight(Context context, ViewPager viewPager, float ratio) {
        // The cast requires the pager's layout params to be MarginLayoutParams or a subclass. Any
        // other type throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        // Uses the full screen width, not the pager's own width, so the height matches the ratio
        // only for a pager that spans the screen.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        params.height=(int) (screenWidth/ratio);
        // Setting the params again requests a new layout, so the new height takes effect.
        viewPager.setLayoutParams(params);
    }

    public void displayImage(SimpleDraweeView target, Uri imageUri) {
        // Progressive rendering lets progressive JPEGs appear in stages while they download.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setProgressiveRenderingEnabled(true)
                .build();
        // Passing the view's current controller lets Fresco reuse it for the new request.
        // Auto-play starts animated images once they have loaded.
        DraweeController controller = Fresco.
                newDraweeControllerBuilder().
                setImageRequest(imageRequest).
                setOldController(target.getController()).setAutoPlayAnimations(true).build();
        target.setController(controller);
    }

    private float computeRatio(int width, int height) {
        // Every default goes through here, e.g. (4, 5) gives 0.8 and (20, 9) gives about 2.22.
        return width * 1f / height;
    }

    public void showResourceImage(SimpleDraweeView target, int resourceId) {
        Uri uri = Uri.parse("res://drawable/" + resourceId);
        target.setImageURI(uri);
    }
}
