/*
 * Full-screen viewer that pages through the image file paths passed in the "path" extra, starting
 * at the "position" index; tapping an image closes it.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.galledex.mall.R;
import com.galledex.mall.utils.BitmapUtils;

import java.util.List;

/**
 * 放大显示的图片页
 */
public class ShowUploadImageActivity extends Activity {

	private ViewPager mViewPager;
	private List<String> mImgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The title bar is removed above before initView sets the content view, because a window
		// feature must be requested before any content is set.
		super.onCreate(savedInstanceState);
		// initView must run before initData, which hands the adapter to the pager found here.
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.act_uploadimage);
		mViewPager = (ViewPager) findViewById(R.id.act_upload_viewPager);
	}

	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Zero pages when the extra was missing.
			return (mImgUrl != null) ? mImgUrl.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity check
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ShowUploadImageActivity.this);
			// Each page decodes its bitmap from the path when it is created, and destroyItem
			// removes the view when the pager discards the page.
			iv.setImageBitmap(BitmapUtils.loadBitmap(mImgUrl.get(position)));
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}});
			
			
			container.addView(iv);
			return iv;
		}
	}
	private void initData() {

		Intent extras = getIntent();
		mImgUrl = extras.getStringArrayListExtra("path");
		// Without a "position" extra, the viewer opens at the first image.
		int position = extras.getIntExtra("position", 0);
		mViewPager.setAdapter(new MyAdapter());
		mViewPager.setCurrentItem(position);
	}

}
