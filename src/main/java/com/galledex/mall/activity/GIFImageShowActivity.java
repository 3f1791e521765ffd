/*
 * Shows full-screen images from a list of URLs in a pager, starting at a given index. A counter
 * shows the current page number over the total, and tapping any image closes the screen.
 * launchActivity puts the list and the index into the intent. onCreate removes the title bar,
 * inflates the layout and then reads the extras. The inner adapter creates one SimpleDraweeView
 * per page and loads it through AspectRatioLoader.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.utils.AspectRatioLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class GIFImageShowActivity extends Activity {
    private ViewPager mViewPager;
    private List<String> mImgUrl;
    private TextView pic_position, pic_size;

    public static void launchActivity(Context context, ArrayList<String> imgs, int position) {
        Intent i = new Intent(context, GIFImageShowActivity.class);
        i.putExtra("position", position);
        i.putStringArrayListExtra("imgpath", imgs);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, which initView calls, so it
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
        // initData uses the views that initView found, so it must run second.
        initData();
    }

    private void initView() {
        setContentView(R.layout.act_uploadimage);
        mViewPager = (ViewPager) findViewById(R.id.act_upload_viewPager);
        pic_position = (TextView) findViewById(R.id.pic_position);
        pic_size = (TextView) findViewById(R.id.pic_size);
    }

    private void initData() {
        Intent intent = getIntent();
        // The image list extra is required, because mImgUrl.size() is called on it right away.
        mImgUrl = intent.getStringArrayListExtra("imgpath");
        int position = intent.getIntExtra("position", 0);

        pic_size.setText("/" + mImgUrl.size());
        // The counter is one-based: position 0 shows 1 next to /N, for example 1/5 for five
        // images.
        pic_position.setText((position + 1) + "");
        mViewPager.setAdapter(new MyAdapter());
        // The adapter is set first so that the start index can be applied; ViewPager clamps an
        // index past the end to the last page.
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step as the user swipes.
                pic_position.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mImgUrl != null ? mImgUrl.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so a page is matched by identity.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page that the pager no longer keeps, undoing the addView in
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView img = new SimpleDraweeView(GIFImageShowActivity.this);
            GenericDraweeHierarchy hierarchyImg = img.getHierarchy();
            // FIT_CENTER scales the whole image into the page without cropping.
            hierarchyImg.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            img.setHierarchy(hierarchyImg);
            AspectRatioLoader.getInstance().showProductDetailImage(GIFImageShowActivity.this,img,Uri.parse(mImgUrl.get(position)));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Tapping the image closes the viewer.
                    finish();
                }
            });
            container.addView(img);
            return img;
        }
    }
}
