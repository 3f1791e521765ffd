/*
 * Opens a full-screen pager over review image URLs, starting at the chosen image. launchActivity
 * passes the list and index as extras, and onCreate builds a URL adapter from them and positions
 * the pager.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galledex.mall.R;
import com.common.view.touchgallery.GalleryWidget.BasePagerAdapter;
import com.common.view.touchgallery.GalleryWidget.GalleryViewPager;
import com.common.view.touchgallery.GalleryWidget.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailCommentActivity extends StandardActivity {
	private List<String> mUrls = null;
	private int mCurrentIndex = -1;
	private GalleryViewPager mViewPager;

	public static void launchActivity(final Context _context, ArrayList<String> _url_list, int _index) {
		Intent intent = new Intent(_context, ProductDetailCommentActivity.class);
		intent.putExtra("index", _index);
		intent.putStringArrayListExtra("urls", _url_list);
		_context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle bundle) {
		setContentView(R.layout.act_product_detail_comment_pictures);
		super.onCreate(bundle);
		// The title bar gets a translucent gray background so it sits over the images.
		titleContent.setBackgroundColor(getResources().getColor(R.color.transparent_light_gray));
		Intent intent = getIntent();
		// A missing index starts at the first image.
		mCurrentIndex = intent.getIntExtra("index", 0);
		mUrls = intent.getStringArrayListExtra("urls");
		UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(ProductDetailCommentActivity.this, mUrls);
		pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
			@Override
			public void onItemChange(int currentPosition) {
			}
		});

		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// The offscreen limit equals the image count, so each page stays loaded once created and
		// swiping back does not reload it.
		mViewPager.setOffscreenPageLimit(mUrls.size());
		mViewPager.setAdapter(pagerAdapter);
		// The index is applied after the adapter is set, since the pager has no pages before that.
		mViewPager.setCurrentItem(mCurrentIndex);
	}

}
