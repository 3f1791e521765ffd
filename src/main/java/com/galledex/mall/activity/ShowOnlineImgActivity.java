/*
 * Full-screen pager of remote images: the launching intent gives a URL list under "path" and a
 * start index under "position", and each page is an ImageView filled by a Volley ImageLoader. The
 * loader is backed by an in-memory LRU bitmap cache. Tapping any image closes the activity. The
 * activity owns its request queue and stops it in onDestroy.
 */
package com.galledex.mall.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.volley.RequestQueue;
import com.galledex.mall.control.network.core.volley.toolbox.ImageLoader;
import com.galledex.mall.control.network.core.volley.toolbox.Volley;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ShowOnlineImgActivity extends Activity  {

	private List<String> mImgUrl;
	private ViewPager mViewPager;
	private ImageLoader mImageLoader;
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before any content view is set, hence before
		// initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}
	private void initView() {
		setContentView(R.layout.act_uploadimage);
		mViewPager = (ViewPager) findViewById(R.id.act_upload_viewPager);
		
		// A queue private to this screen, stopped in onDestroy.
		mQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
	}
	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
	private void initData() {
		Intent i = getIntent();
		// A missing list leaves mImgUrl null, and the adapter then reports zero pages.
		mImgUrl = i.getStringArrayListExtra("path");
		int position = i.getIntExtra("position", 0);
		mViewPager.setAdapter(new MyAdapter());
		mViewPager.setCurrentItem(position);

	}
	
	/**
	 * 指定ImageCache
	 */
	public class BitmapCache implements ImageLoader.ImageCache {
		/**
		 * Capacity is in bytes because sizeOf returns the byte size: 10485760 is 10 MiB, so with
		 * 1000x1000 ARGB_8888 bitmaps (4,000,000 bytes each) two fit and a third evicts the least
		 * recently used.
		 */
		private LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(10485760){

				@Override
				protected int sizeOf(String key, Bitmap value) {
				return bitmapByteSize(key,value) ;
			}

			protected int bitmapByteSize(String key, Bitmap bitmap){
				return bitmap.getRowBytes()*bitmap.getHeight();
			}
		};

		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		public BitmapCache() {
		}
	
		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		/**
		 * get the bitmap by a url,用作从mImageLoader(缓存)中获取bitmap
		 */
		public Bitmap getBitmap(String url) {
			return memoryCache.get(url);
		}
		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		public void putBitmap(String url, Bitmap bitmap) {
			memoryCache.put(url, bitmap);
		}
	}
	
	public class MyAdapter extends PagerAdapter{

		//1返回图片的个数
		@Override
		public int getCount() {
			return mImgUrl!=null ? mImgUrl.size() :  0;
		}

		//2是否设置view生成的对象
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself as the page key, so identity is enough.
			return arg0 == arg1;
		}
		
		//3销毁对象
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		//4初始化对象
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Shows the rotate icon while loading and the delete icon if the load fails.
			final ImageView imageView = new ImageView(ShowOnlineImgActivity.this);
			//生成预加载和失败加载的监听器
			ImageLoader.ImageListener imageListener = 
					ImageLoader.getImageListener(imageView, android.R.drawable.ic_menu_rotate,android.R.drawable.ic_delete);
			//加载URL的图片获取监听器
			mImageLoader.get(mImgUrl.get(position),imageListener);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					finish();	
				}
			});
			container.addView(imageView);
			return imageView;
		}
	}
	
}
